/*
 * Carries the user's addresses as a list of Data entries under a numeric code. Each entry holds an
 * id, the address text, a number, coordinates, a default flag and an is_im flag, and accessors
 * only store or return fields.
 */
package com.prirovia.app.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * The user's addresses. Data is Serializable (and only that, so putExtra is not ambiguous):
 * it is passed to the address screen as an Intent extra. is_im marks the address already attached
 * to the current chat.
 */
public class UserAddressResponse {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String id;
        private String address;
        private String number;
        /**
         * latitude and longitude are strings, so a map or distance call must parse them to double
         * first; a null value makes Double.parseDouble throw a NullPointerException and an empty
         * one a NumberFormatException.
         */
        private String latitude;
        private String longitude;
        /**
         * is_default is text while is_im is a boolean, so the two flags are tested differently:
         * one by string comparison, the other directly.
         */
        private String is_default;
        private boolean is_im;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        /**
         * The getter is named isIs_im because bean naming adds "is" to a boolean field already
         * called is_im.
         */
        public boolean isIs_im() {
            return is_im;
        }

        public void setIs_im(boolean is_im) {
            this.is_im = is_im;
        }
    }
}
