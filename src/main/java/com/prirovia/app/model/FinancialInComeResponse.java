/*
 * Carries an income and spending statement: a code, then a DataDTO holding a list of DetailDTO
 * entries and one BalanceDTO pair of totals. Every amount, status, time and type is kept as a
 * String, so a caller that sums or compares values must parse them first. Nothing here computes;
 * each class is only fields with getters and setters.
 */
package com.prirovia.app.model;

import java.util.List;

public class FinancialInComeResponse {

    /**
     * Defaults to 0 until setCode runs, so an unset code cannot be told apart from a real 0.
     */
    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        /**
         * May be null or empty, since nothing here creates the list; a loop over it has to allow
         * for both.
         */
        private List<DetailDTO> detail;
        private BalanceDTO balance;

        public List<DetailDTO> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailDTO> detail) {
            this.detail = detail;
        }

        public BalanceDTO getBalance() {
            return balance;
        }

        public void setBalance(BalanceDTO balance) {
            this.balance = balance;
        }

        public static class DetailDTO {

            private String orderid;
            /**
             * Price text as given, e.g. "12.50"; no number type, rounding or currency handling is
             * applied here.
             */
            private String price;
            private String status;
            private String time;
            private String type;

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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        public static class BalanceDTO {

            /**
             * Income and spending are separate strings, so any net figure has to be worked out by
             * the caller after parsing, e.g. income "100" minus spending "30" gives 70.
             */
            private String income;
            private String spending;

            public String getIncome() {
                return income;
            }

            public void setIncome(String income) {
                this.income = income;
            }

            public String getSpending() {
                return spending;
            }

            public void setSpending(String spending) {
                this.spending = spending;
            }
        }
    }
}
