/*
 * Holds a code and a DataBean that adds a wx string to the type, order id and status trio.
 * AddOrderResponse and ImButtonResponse carry the same trio, though under the field names order
 * and order_number.
 */
package com.prirovia.app.model;

public class SelectWxResponse {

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
        private String orderid;
        private int status;
        /**
         * Null until set; the ints in this bean default to 0.
         */
        private String wx;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }
    }
}
