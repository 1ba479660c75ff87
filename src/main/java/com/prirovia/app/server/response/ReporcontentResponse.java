/*
 * Holds a report reason as a nested DataBean of content text and a checked flag; the outer class
 * has no members.
 */
package com.prirovia.app.server.response;

/**
 * Report reasons of the feedback dialog; checked is the client-side selection.
 */
public class ReporcontentResponse {

    public static class DataBean {

        private String content;
        /**
         * A boolean field starts false, so every reason begins unselected.
         */
        private boolean checked;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
