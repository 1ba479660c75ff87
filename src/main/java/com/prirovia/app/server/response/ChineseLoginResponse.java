/*
 * Holds a login reply: code, msg, and a nested record of five strings. Nothing is validated, so
 * every field can be null.
 */
package com.prirovia.app.server.response;

public class ChineseLoginResponse {

    /**
     * code defaults to 0 and data to null until set; read data only after checking it is non-null.
     */
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each field is a String returned as stored, including both identifiers, so no numeric parsing
     * happens here.
     */
    public static class DataBean {

        /**
         * qdtoken is kept as given; nothing here stores or refreshes it.
         */
        private String qdtoken;
        private String image;
        /**
         * user_id and id are two separate fields; setting one leaves the other untouched.
         */
        private String user_id;
        private String id;
        private String phone;

        public String getQdtoken() {
            return qdtoken;
        }

        public void setQdtoken(String qdtoken) {
            this.qdtoken = qdtoken;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
