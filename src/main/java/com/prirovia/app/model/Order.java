/*
 * Carries one order's text values, an int type, a list of operation status strings and a nested
 * AddressDTO, each behind a getter and setter. Java serialization writes the whole object graph,
 * so every field must be serializable. Strings and the int are, AddressDTO implements Serializable
 * itself, and op_status works only when the runtime list, an ArrayList for instance, is
 * serializable.
 */
package com.prirovia.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One order of the order tabs. Serializable, with its address, because it is passed to the
 * evaluation screen as an Intent extra.
 */
public class Order implements Serializable {

    private String project_title;
    private String copywriting_status;
    private String serve_time;
    private String price;
    private String tech_headface;
    private String im_id;
    private String project_id;
    /**
     * A String, so two orders match by number only through equals; Order itself does not override
     * equals or hashCode.
     */
    private String order_number;
    /**
     * An int that defaults to 0 when unset.
     */
    private int type;
    private String paya_status;
    /**
     * Declared as List, which is not Serializable as a type; if the list's class is not
     * serializable, writing the Order throws NotSerializableException.
     */
    private List<String> op_status;
    private AddressDTO address;

    public String getProject_title() {
        return project_title;
    }

    public void setProject_title(String project_title) {
        this.project_title = project_title;
    }

    public String getCopywriting_status() {
        return copywriting_status;
    }

    public void setCopywriting_status(String copywriting_status) {
        this.copywriting_status = copywriting_status;
    }

    public String getServe_time() {
        return serve_time;
    }

    public void setServe_time(String serve_time) {
        this.serve_time = serve_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTech_headface() {
        return tech_headface;
    }

    public void setTech_headface(String tech_headface) {
        this.tech_headface = tech_headface;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPaya_status() {
        return paya_status;
    }

    public void setPaya_status(String paya_status) {
        this.paya_status = paya_status;
    }

    public List<String> getOp_status() {
        return op_status;
    }

    public void setOp_status(List<String> op_status) {
        this.op_status = op_status;
    }

    public AddressDTO getAddress() {
        return address;
    }

    public void setAddress(AddressDTO address) {
        this.address = address;
    }

    /**
     * Must stay Serializable, because a non-serializable class in the address field would make
     * serializing the enclosing Order fail. Being static, it holds no reference to an outer Order,
     * so only its two Strings are written.
     */
    public static class AddressDTO implements Serializable {

        private String address;
        private String number;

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
    }
}
