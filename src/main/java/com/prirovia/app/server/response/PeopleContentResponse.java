/*
 * Carries a list of people entries under a numeric code; each PeopleEntity joins a person's
 * picture, name and description with a project id, title, category and price, plus a distance and
 * two string lists. Accessors only store and return references, so the lists handed out by
 * getAuthList and getTips are the bean's own and edits to them persist.
 */
package com.prirovia.app.server.response;

import java.util.List;

public class PeopleContentResponse {

    private int code;
    private List<PeopleEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<PeopleEntity> getData() {
        return data;
    }

    public void setData(List<PeopleEntity> data) {
        this.data = data;
    }

    public static class PeopleEntity {

        /**
         * id and project_id are two separate string fields with no link enforced here; one being
         * set says nothing about the other.
         */
        private String id;
        private String project_id;
        private String head_face;
        private String name;
        private String desc;
        private String title;
        private String category;
        /**
         * price and distance stay as text, so "3.2" and "12" compare as strings unless the caller
         * parses them.
         */
        private String price;
        private String distance;
        /**
         * authList and tips are null until set, so a caller looping over them must check for null
         * first; a missing list and an empty one differ here.
         */
        private List<String> authList;
        private List<String> tips;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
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
