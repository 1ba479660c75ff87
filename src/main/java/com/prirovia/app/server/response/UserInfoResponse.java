/*
 * Holds an int code and a DataBean of four text fields, image, image1, nickname and sex, each with
 * a plain getter and setter. An unset code reads 0, and unset text or data reads null.
 */
package com.prirovia.app.server.response;

public class UserInfoResponse {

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

        /**
         * image and image1 are separate fields with no link between them; setting one leaves the
         * other as it was.
         */
        private String image;
        private String image1;
        private String nickname;
        private String sex;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage1() {
            return image1;
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
