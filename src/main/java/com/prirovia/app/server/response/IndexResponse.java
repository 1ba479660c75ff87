/*
 * Holds a status code and a list of Data entries. Each entry has four strings and two string
 * lists, and none of them is checked.
 */
package com.prirovia.app.server.response;

import java.util.List;

public class IndexResponse {

    private int code;
    /**
     * Null until set; each element is a Data entry as defined below.
     */
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without an outer IndexResponse instance.
     */
    public static class Data {

        private String head_face;
        private String name;
        private String desc;
        /**
         * project_id is text, so any numeric use needs parsing by the caller.
         */
        private String project_id;
        /**
         * authList and tips are null until set; their getters return the stored list itself, not a
         * copy.
         */
        private List<String> authList;
        private List<String> tips;

        public String getHead_face() {
            return head_face;
        }

        public void setHead_face(String head_face) {
            this.head_face = head_face;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public List<String> getAuthList() {
            return authList;
        }

        public void setAuthList(List<String> authList) {
            this.authList = authList;
        }

        public List<String> getTips() {
            return tips;
        }

        public void setTips(List<String> tips) {
            this.tips = tips;
        }
    }
}
