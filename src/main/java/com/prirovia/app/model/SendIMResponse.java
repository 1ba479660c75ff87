/*
 * Holds the parsed reply to SealAction.sendMessage: a numeric code, type and status at the top
 * level, and a nested DataBean whose only field is the order number as text. A key missing from
 * the JSON leaves its int field at Java's default 0 and data null.
 */
package com.prirovia.app.model;

/**
 * Reply of sending a chat message; type and status sit at the top level.
 */
public class SendIMResponse {

    private int code;
    private int type;
    private int status;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The underscore in the field name mirrors the JSON key order_number.
         */
        private String order_number;

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }
    }
}
