/*
 * Holds a verification state as a numeric code and one Data object with auth_name and face_auth
 * strings.
 */
package com.prirovia.app.server.response;

/**
 * Verification state of the user; code 0 means success here.
 */
public class TechnicianInfoResponse {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String auth_name;
        /**
         * face_auth is a string, not a boolean, so a caller checks it by comparing text, and null
         * means it was never set.
         */
        private String face_auth;

        public String getAuth_name() {
            return auth_name;
        }

        public void setAuth_name(String auth_name) {
            this.auth_name = auth_name;
        }

        public String getFace_auth() {
            return face_auth;
        }

        public void setFace_auth(String face_auth) {
            this.face_auth = face_auth;
        }
    }
}
