/*
 * Holds a payment list reply: a code, a message, a balance string and a list of DataBean entries
 * that each carry only a price.
 */
package com.prirovia.app.server.response;

import java.util.List;

public class PayListResponse {

    private int code;
    private String msg;
    /**
     * balance sits beside data at the top level and is text, so it must be parsed before any
     * arithmetic.
     */
    private String balance;
    private List<DataBean> data;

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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
