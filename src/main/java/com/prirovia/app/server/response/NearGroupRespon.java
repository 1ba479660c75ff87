/*
 * Describes one nearby group as a nested DataBean whose image, distance, group name and category
 * name are plain strings; the outer class declares nothing else, so only the nested type carries
 * data.
 */
package com.prirovia.app.server.response;

public class NearGroupRespon {

    public static class DataBean {

        private String image;
        /**
         * distance is text, so sorting by it needs a numeric parse first; compared as strings,
         * "10" comes before "9".
         */
        private String distance;
        private String group_name;
        private String cate_name;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }
    }
}
