/*
 * Holds an invitation-earnings reply made of a numeric code and one DataBean, which carries
 * summary figures and a list of DetailBean rows, all as strings. Every accessor only reads or
 * writes its own field, with no parsing, defaulting or checks, so a value that was never set stays
 * null, or 0 for code.
 */
package com.prirovia.app.server.response;

import java.util.List;

public class InvitationResponse {

    /**
     * Stays 0 until setCode is called, so an unset code reads the same as a real code of 0.
     */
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
         * money, total and vipNum are kept as text; a caller that adds or compares them must parse
         * them first, and a null or non-numeric string makes that parse fail.
         */
        private String money;
        private String total;
        private String vipNum;
        /**
         * setDetail stores the given list itself, not a copy, so later changes to that list show
         * through getDetail; the field is null until set.
         */
        private List<DetailBean> detail;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getVipNum() {
            return vipNum;
        }

        public void setVipNum(String vipNum) {
            this.vipNum = vipNum;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public static class DetailBean {

            /**
             * Each row keeps every value, price and time included, as an unparsed string.
             */
            private String orderid;
            private String price;
            private String phone;
            private String time;
            private String vip;

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getVip() {
                return vip;
            }

            public void setVip(String vip) {
                this.vip = vip;
            }
        }
    }
}
