/*
 * Declares no fields of its own; only the nested ListBean, with title and content, carries data.
 */
package com.prirovia.app.server.response;

public class FanPaiResponse {

    /**
     * Static nested, so it can be created without an outer FanPaiResponse instance.
     */
    public static class ListBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
