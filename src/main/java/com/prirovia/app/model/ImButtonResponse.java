/*
 * Holds a reply made of a code plus a DataBean with an int type, an order number string and an int
 * status.
 */
package com.prirovia.app.model;

public class ImButtonResponse {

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

    public static class DataBean {

        private int type;
        /**
         * The snake_case name carries through to getOrder_number and setOrder_number, so renaming
         * the field alone leaves those accessor names unchanged.
         */
        private String order_number;
        /**
         * An int defaulting to 0; the DataBean in SelectWxResponse pairs type and status as ints
         * the same way.
         */
        private int status;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
