/*
 * Holds an int code and a DataBean with type and price. list and balance sit at the top level
 * beside data rather than inside it.
 */
package com.prirovia.app.server.response;

import java.util.List;

/**
 * Membership state: data.type 1 active, 2 expired, 3 created but not expired; list holds the
 * counters shown on the membership screen.
 */
public class VipResponse {

    private int code;
    private DataBean data;
    private List<String> list;
    /**
     * balance, like price, is text, so any amount needs parsing before arithmetic.
     */
    private String balance;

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

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public static class DataBean {

        /**
         * An unset type reads 0, which is none of the values 1, 2 or 3, so a reader that switches
         * on type needs a default case.
         */
        private int type;
        private String price;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
