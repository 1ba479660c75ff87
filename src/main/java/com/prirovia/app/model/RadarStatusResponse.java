/*
 * Holds a single DataDTO with text for two buttons, an int type, two string lists, one image
 * string and a nested UpDTO that carries a pay status. There is no code field.
 */
package com.prirovia.app.model;

import java.util.List;

public class RadarStatusResponse {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private String button;
        /**
         * button and button1 are separate fields rather than a list, so a third button would need
         * a new field.
         */
        private String button1;
        private int type;
        /**
         * message and image are independent lists, and nothing here keeps their sizes equal.
         * Pairing them by index therefore needs a bound check; with 3 messages and 2 images, index
         * 2 has no image.
         */
        private List<String> message;
        private List<String> image;
        /**
         * img is a single String kept beside the image list; neither one replaces the other.
         */
        private String img;
        private UpDTO up;

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getButton1() {
            return button1;
        }

        public void setButton1(String button1) {
            this.button1 = button1;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<String> getMessage() {
            return message;
        }

        public void setMessage(List<String> message) {
            this.message = message;
        }

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public UpDTO getUp() {
            return up;
        }

        public void setUp(UpDTO up) {
            this.up = up;
        }

        public static class UpDTO {

            /**
             * A String, not an int, so compare it with equals.
             */
            private String pay_status;

            public String getPay_status() {
                return pay_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }
        }
    }
}
