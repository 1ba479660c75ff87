/*
 * Describes one nearby user as a nested DataBean holding a list of role strings and plain string
 * values for distance, picture, name and sex. The outer class has no fields of its own and only
 * hosts the nested type, so callers work with NearFriendRespon.DataBean directly.
 */
package com.prirovia.app.server.response;

import java.util.List;

public class NearFriendRespon {

    public static class DataBean {

        /**
         * role is null until set and may be empty; setRole keeps the caller's list rather than a
         * copy.
         */
        private List<String> role;
        private String distance;
        private String image;
        private String nickname;
        private String sex;

        public List<String> getRole() {
            return role;
        }

        public void setRole(List<String> role) {
            this.role = role;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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
