/*
 * Holds the reply to adding an order: a numeric code, a message, and a nested DataBean with the
 * order's int type, order string and int status. Each field has a plain getter and setter, and
 * nothing is computed.
 */
package com.prirovia.app.model;

public class AddOrderResponse {

    private int code;
    private String msg;
    /**
     * Stays null until setData runs, so getData().getOrder() throws NullPointerException in that
     * case; code and the DataBean ints default to 0.
     */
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

    public static class DataBean {

        private int type;
        private String order;
        private int status;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
