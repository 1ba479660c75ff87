/*
 * Declares no fields of its own, only a nested DataBean, so it has no code or data and DataBean is
 * used on its own. DataBean holds five text values, image, nickname, revenue, group and today,
 * with plain getters and setters and no parsing, so any amount must be parsed by the caller.
 */
package com.prirovia.app.server.response;

public class WorkResponse {

    public static class DataBean {

        private String image;
        private String nickname;
        private String revenue;
        private String group;
        private String today;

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

        public String getRevenue() {
            return revenue;
        }

        public void setRevenue(String revenue) {
            this.revenue = revenue;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }
    }
}
