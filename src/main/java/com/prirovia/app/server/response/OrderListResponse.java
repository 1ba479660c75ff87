/*
 * Carries an order list reply: a numeric code and a list of Data entries, each describing one
 * order through status strings, a price, project text, a picture field, a service time and a
 * nested AddressBean. Every accessor just reads or writes one field, so nothing is parsed,
 * defaulted or checked, and an order whose address was never set has address null. Readers go from
 * getData to each Data and, for contact details, on to getAddress.
 */
package com.prirovia.app.server.response;

import java.util.ArrayList;

/**
 * Order list reply; data is an ArrayList because the caller keeps it as one.
 */
public class OrderListResponse {

    /**
     * Stays 0 until setCode runs, so an unset code cannot be told apart from a real 0.
     */
    private int code;
    /**
     * setData keeps the list reference it is given, so changes made through getData alter that
     * same list.
     */
    private ArrayList<Data> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String id;
        /**
         * status, pay_status, accept_status and serve_status are four separate strings; nothing
         * here combines them, so a caller deciding what to show must read each one and compare it
         * as text.
         */
        private String status;
        private String pay_status;
        private String accept_status;
        private String serve_status;
        /**
         * price stays text; for example "12.50" must be parsed before prices are summed, since
         * joining two strings gives "12.5012.50".
         */
        private String price;
        private String project_title;
        private String project_desc;
        private String tech_headface;
        private String serve_time;
        /**
         * address is an object of its own, so getAddress().getLinkman() throws a
         * NullPointerException when the order has no address set.
         */
        private AddressBean address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getAccept_status() {
            return accept_status;
        }

        public void setAccept_status(String accept_status) {
            this.accept_status = accept_status;
        }

        public String getServe_status() {
            return serve_status;
        }

        public void setServe_status(String serve_status) {
            this.serve_status = serve_status;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProject_title() {
            return project_title;
        }

        public void setProject_title(String project_title) {
            this.project_title = project_title;
        }

        public String getProject_desc() {
            return project_desc;
        }

        public void setProject_desc(String project_desc) {
            this.project_desc = project_desc;
        }

        public String getTech_headface() {
            return tech_headface;
        }

        public void setTech_headface(String tech_headface) {
            this.tech_headface = tech_headface;
        }

        public String getServe_time() {
            return serve_time;
        }

        public void setServe_time(String serve_time) {
            this.serve_time = serve_time;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        /**
         * AddressBean reuses the name address for its own text field, so getAddress on Data
         * returns this bean while getAddress on the bean returns the address text.
         */
        public static class AddressBean {

            private String address;
            private String number;
            private String linkman;
            private String sex;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getLinkman() {
                return linkman;
            }

            public void setLinkman(String linkman) {
                this.linkman = linkman;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }
        }
    }
}
