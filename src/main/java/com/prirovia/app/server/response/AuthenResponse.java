/*
 * Plain holder for a status code and a nested record of fourteen string fields. No getter or
 * setter checks or converts anything: each returns exactly what was last stored.
 */
package com.prirovia.app.server.response;

public class AuthenResponse {

    /**
     * Java's default leaves code at 0 and data at null until they are set, so a caller must check
     * data before reading any DataBean field.
     */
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
     * Every field is a String, including the measurement-like ones, so any numeric use needs
     * parsing by the caller; null and empty text are both possible and are not told apart here.
     */
    public static class DataBean {

        /**
         * The underscore form of id_number is kept in both the field and its accessor names
         * (getId_number, setId_number), so the three stay consistent.
         */
        private String id_number;
        private String education;
        private String estate;
        private String car;
        private String institution;
        private String deposit;
        /**
         * height, weight, bust, waistline and hip carry no unit or number format; whatever text
         * was stored is returned unchanged.
         */
        private String height;
        private String weight;
        private String bust;
        private String waistline;
        private String hip;
        /**
         * company, place and assets are also free text; an absent value reads as null, not as an
         * empty string.
         */
        private String company;
        private String place;
        private String assets;

        public String getId_number() {
            return id_number;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getEstate() {
            return estate;
        }

        public void setEstate(String estate) {
            this.estate = estate;
        }

        public String getCar() {
            return car;
        }

        public void setCar(String car) {
            this.car = car;
        }

        public String getInstitution() {
            return institution;
        }

        public void setInstitution(String institution) {
            this.institution = institution;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getBust() {
            return bust;
        }

        public void setBust(String bust) {
            this.bust = bust;
        }

        public String getWaistline() {
            return waistline;
        }

        public void setWaistline(String waistline) {
            this.waistline = waistline;
        }

        public String getHip() {
            return hip;
        }

        public void setHip(String hip) {
            this.hip = hip;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getAssets() {
            return assets;
        }

        public void setAssets(String assets) {
            this.assets = assets;
        }
    }
}
