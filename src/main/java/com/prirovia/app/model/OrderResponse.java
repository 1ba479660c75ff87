/*
 * Holds a code and a list of Order items; the list stays null until setData runs.
 */
package com.prirovia.app.model;

import java.util.List;

public class OrderResponse {

    private int code;
    private List<Order> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Order> getData() {
        return data;
    }

    public void setData(List<Order> data) {
        this.data = data;
    }
}
