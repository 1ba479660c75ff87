/*
 * Holds an approval reply: an int code, a msg string and a DataBean of nine String attributes, all
 * exposed through plain getters and setters with no validation or conversion.
 */
package com.prirovia.app.server.response;

public class ApproveResponse {

    /**
     * code starts at 0, and data and msg stay null until set, so a reader of getData must handle
     * null.
     */
    private int code;
    private DataBean data;
    private String msg;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Each field name here starts with a capital, and each setter parameter has the same name as
     * its field. The this. prefix is what makes the assignment reach the field; without it the
     * parameter would be assigned to itself and the field would stay null.
     */
    public static class DataBean {

        private String Education;
        private String Height;
        private String Estate;
        private String Identity;
        private String Institution;
        private String Deposit;
        private String Company;
        private String Car;
        private String Assets;

        public String getEducation() {
            return Education;
        }

        public void setEducation(String Education) {
            this.Education = Education;
        }

        public String getHeight() {
            return Height;
        }

        public void setHeight(String Height) {
            this.Height = Height;
        }

        public String getEstate() {
            return Estate;
        }

        public void setEstate(String Estate) {
            this.Estate = Estate;
        }

        public String getIdentity() {
            return Identity;
        }

        public void setIdentity(String Identity) {
            this.Identity = Identity;
        }

        public String getInstitution() {
            return Institution;
        }

        public void setInstitution(String Institution) {
            this.Institution = Institution;
        }

        public String getDeposit() {
            return Deposit;
        }

        public void setDeposit(String Deposit) {
            this.Deposit = Deposit;
        }

        public String getCompany() {
            return Company;
        }

        public void setCompany(String Company) {
            this.Company = Company;
        }

        public String getCar() {
            return Car;
        }

        public void setCar(String Car) {
            this.Car = Car;
        }

        public String getAssets() {
            return Assets;
        }

        public void setAssets(String Assets) {
            this.Assets = Assets;
        }
    }
}
