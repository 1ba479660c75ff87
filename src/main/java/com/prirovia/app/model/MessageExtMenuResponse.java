/*
 * Holds a code and a list of DataDTO entries. Each entry pairs an int type with a msg string, an
 * image string and a nested TypeDataDTO holding a latitude and longitude.
 */
package com.prirovia.app.model;

import java.util.List;

public class MessageExtMenuResponse {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        /**
         * An int defaulting to 0, so a switch on it should treat 0 as possibly unset.
         */
        private int type;
        private String msg;
        private String image;
        /**
         * Null for entries that never received it; only entries whose data is set carry
         * coordinates.
         */
        private TypeDataDTO data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public TypeDataDTO getData() {
            return data;
        }

        public void setData(TypeDataDTO data) {
            this.data = data;
        }

        public static class TypeDataDTO {

            /**
             * Coordinates are Strings such as "31.23". Double.parseDouble turns them into numbers,
             * and it throws NumberFormatException on non-numeric text and NullPointerException on
             * null.
             */
            private String latitude;
            private String longitude;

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
        }
    }
}
