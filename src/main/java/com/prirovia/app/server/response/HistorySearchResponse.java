/*
 * Holds a status code and a list of entries, each with one keyword string.
 */
package com.prirovia.app.server.response;

import java.util.List;

public class HistorySearchResponse {

    private int code;
    /**
     * Null until set; it is the caller who tells a missing list apart from an empty one.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Same shape as HotSearchResponse.KeyWordEntity but a separate type, so the two are not
     * interchangeable.
     */
    public static class DataBean {

        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
