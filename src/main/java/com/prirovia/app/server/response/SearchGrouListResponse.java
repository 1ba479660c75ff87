/*
 * Holds one group search hit as a nested DataBean with an image and a name; the outer class
 * declares nothing of its own.
 */
package com.prirovia.app.server.response;

public class SearchGrouListResponse {

    public static class DataBean {

        private String image;
        private String name;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
