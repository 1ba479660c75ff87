/*
 * Carries a login reply as a single DataBean that holds the qdtoken, user identifiers and profile
 * fields, all as strings. The class has no code field, so a caller cannot read a status from this
 * object and has only the data to go on. data is null until setData is called, and reading any
 * member through getData before then throws a NullPointerException.
 */
package com.prirovia.app.server.response;

public class LoginResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * qdtoken, user_id and chun_id are separate string fields; nothing here ties them together
         * or checks that any of them is present.
         */
        private String qdtoken;
        private String user_id;
        private String advert_image;
        private String url;
        private String title;
        private String nickname;
        private String image;
        private String chun_id;
        private String password;
        private String approve;
        /**
         * sex and age are strings, so a numeric age must be parsed by the caller and any sex value
         * is compared as text.
         */
        private String sex;
        private String age;

        public String getQdtoken() {
            return qdtoken;
        }

        public void setQdtoken(String qdtoken) {
            this.qdtoken = qdtoken;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAdvert_image() {
            return advert_image;
        }

        public void setAdvert_image(String advert_image) {
            this.advert_image = advert_image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getChun_id() {
            return chun_id;
        }

        public void setChun_id(String chun_id) {
            this.chun_id = chun_id;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getApprove() {
            return approve;
        }

        public void setApprove(String approve) {
            this.approve = approve;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }
    }
}
