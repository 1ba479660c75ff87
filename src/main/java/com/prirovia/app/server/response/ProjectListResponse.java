/*
 * Carries a list of projects under a numeric code; each Data entry holds a picture, a name, a
 * price and a project id as strings.
 */
package com.prirovia.app.server.response;

import java.util.List;

public class ProjectListResponse {

    private int code;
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

    public static class Data {

        private String head_face;
        private String name;
        private String price;
        /**
         * project_id is declared last but its accessors come first; declaration order has no
         * effect on how the fields are read or written.
         */
        private String project_id;

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
