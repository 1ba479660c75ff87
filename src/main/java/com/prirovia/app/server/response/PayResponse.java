/*
 * Holds a payment reply whose code sits at the top level and whose title, money and balance sit
 * inside one DataBean; a caller reaches the amounts through getData, which is null until set.
 */
package com.prirovia.app.server.response;

public class PayResponse {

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

        private String title;
        /**
         * money and balance are both strings, so subtracting one from the other needs a numeric
         * parse of each first.
         */
        private String money;
        private String balance;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
