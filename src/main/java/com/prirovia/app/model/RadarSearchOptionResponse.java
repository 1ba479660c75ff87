/*
 * Holds a list of search option groups, where each DataDTO has a key, a value, a title and a list
 * of option strings.
 */
package com.prirovia.app.model;

import java.util.List;

public class RadarSearchOptionResponse {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        private String key;
        /**
         * value holds one String, and nothing here checks that it equals one of the option
         * entries.
         */
        private String value;
        private String title;
        /**
         * Null until set; a null list and an empty list are both possible.
         */
        private List<String> option;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getOption() {
            return option;
        }

        public void setOption(List<String> option) {
            this.option = option;
        }
    }
}
