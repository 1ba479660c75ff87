/*
 * Holds a reply with no status code; data leads to balance, which holds income and spending.
 */
package com.prirovia.app.server.response;

public class FinancialResponse {

    /**
     * Each level (data, then balance) starts as null, so a caller must check both before reading
     * an amount.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private BalanceBean balance;

        public BalanceBean getBalance() {
            return balance;
        }

        public void setBalance(BalanceBean balance) {
            this.balance = balance;
        }

        /**
         * income and spending are strings, so any arithmetic on them needs parsing first.
         */
        public static class BalanceBean {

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
