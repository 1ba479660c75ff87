/*
 * Holds a code and a DataBean with an order id string and an int type, the same pair
 * GetKeywordResponse carries but declared in the opposite order.
 */
package com.prirovia.app.model;

public class ProjectGetImDataResponse {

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

        /**
         * orderid is null and type is 0 until they are set.
         */
        private String orderid;
        private int type;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
