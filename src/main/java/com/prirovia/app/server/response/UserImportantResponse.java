/*
 * Holds one server response envelope: an int code, a message string and a nested Data record.
 * Every Data field is a String, even those that read like amounts, counts or timestamps, so
 * nothing is parsed or checked here. Each setter stores its argument as given, null included, and
 * each getter returns it unchanged. Callers that need numbers or dates must convert the strings
 * themselves.
 */
package com.prirovia.app.server.response;

public class UserImportantResponse {

    /**
     * No values are defined or checked here; whatever integer is set is returned as is, and it
     * stays 0 until setCode is called.
     */
    private int code;
    /**
     * Null until setData is called, so readers of a parsed or new instance should check it before
     * reaching into Data.
     */
    private Data data;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Static nested, so a Data can be created and filled without an enclosing
     * UserImportantResponse instance.
     */
    public static class Data {

        private String id;
        /**
         * Kept apart from id; the class does not tie the two together or check either one.
         */
        private String user_id;
        private String bust;
        private String waist;
        private String hipline;
        /**
         * Stored as text rather than a numeric type, so a caller doing arithmetic must parse it
         * and handle null or non-numeric content.
         */
        private String deposit;
        private String expenses;
        private String personal_net_assets;
        private String house_net_assets;
        private String father_zy;
        private String mother_zy;
        /**
         * A count held as a String; an empty or missing value stays as it was received rather than
         * defaulting to 0.
         */
        private String house_count;
        private String car_price;
        private String love_times;
        private String single_time;
        /**
         * Held as a String rather than a boolean, so whatever text the sender used is kept
         * unchanged.
         */
        private String is_mind_married;
        /**
         * Timestamps are plain strings with no date parsing or format check.
         */
        private String created_at;
        private String updated_at;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Accessor names keep the underscore spelling of their fields, so the get/set property
         * name matches the field name exactly.
         */
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setBust(String bust) {
            this.bust = bust;
        }

        public String getBust() {
            return bust;
        }

        public void setWaist(String waist) {
            this.waist = waist;
        }

        public String getWaist() {
            return waist;
        }

        public void setHipline(String hipline) {
            this.hipline = hipline;
        }

        public String getHipline() {
            return hipline;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setExpenses(String expenses) {
            this.expenses = expenses;
        }

        public String getExpenses() {
            return expenses;
        }

        public void setPersonal_net_assets(String personal_net_assets) {
            this.personal_net_assets = personal_net_assets;
        }

        public String getPersonal_net_assets() {
            return personal_net_assets;
        }

        public void setHouse_net_assets(String house_net_assets) {
            this.house_net_assets = house_net_assets;
        }

        public String getHouse_net_assets() {
            return house_net_assets;
        }

        public void setFather_zy(String father_zy) {
            this.father_zy = father_zy;
        }

        public String getFather_zy() {
            return father_zy;
        }

        public void setMother_zy(String mother_zy) {
            this.mother_zy = mother_zy;
        }

        public String getMother_zy() {
            return mother_zy;
        }

        public void setHouse_count(String house_count) {
            this.house_count = house_count;
        }

        public String getHouse_count() {
            return house_count;
        }

        public void setCar_price(String car_price) {
            this.car_price = car_price;
        }

        public String getCar_price() {
            return car_price;
        }

        public void setLove_times(String love_times) {
            this.love_times = love_times;
        }

        public String getLove_times() {
            return love_times;
        }

        public void setSingle_time(String single_time) {
            this.single_time = single_time;
        }

        public String getSingle_time() {
            return single_time;
        }

        public void setIs_mind_married(String is_mind_married) {
            this.is_mind_married = is_mind_married;
        }

        public String getIs_mind_married() {
            return is_mind_married;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }
    }
}
