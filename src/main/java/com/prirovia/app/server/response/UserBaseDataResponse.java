/*
 * Holds a reply made of an int code and one DataBean of profile attributes, each kept as a String
 * with a plain getter and setter and no checks or conversion. A code that is never set reads 0 and
 * data reads null, so callers must test data before reading through it.
 */
package com.prirovia.app.server.response;

public class UserBaseDataResponse {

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

    /**
     * Every attribute is text, even length and income, so nothing here parses or validates values,
     * and an unset one is null. The same attributes minus gender appear in
     * UserDetailResponse.DataBean.BaseBean, so a change to one set may need the other.
     */
    public static class DataBean {

        private String gender;
        /**
         * The underscore stays in the accessor names too, as in getMarital_status, so the field
         * and its accessors keep matching names.
         */
        private String marital_status;
        private String education;
        private String occupation;
        private String length;
        private String shape;
        private String income;
        private String house;
        private String car;

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(String marital_status) {
            this.marital_status = marital_status;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getShape() {
            return shape;
        }

        public void setShape(String shape) {
            this.shape = shape;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getCar() {
            return car;
        }

        public void setCar(String car) {
            this.car = car;
        }
    }
}
