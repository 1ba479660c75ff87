/*
 * Holds a service notice as a numeric code and one DataBean whose content string is returned as
 * stored; data is null until set.
 */
package com.prirovia.app.server.response;

public class ServiceNoticeResponse {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
