/*
 * Holds a list of DataBean entries, each with one content string; there is no code field to read a
 * status from.
 */
package com.prirovia.app.server.response;

import java.util.List;

public class RollResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
