/*
 * Holds a list of IMMessage items together with two int counters, not_read_count and order_count.
 */
package com.prirovia.app.model;

import java.util.List;

public class MessageListResponse {

    private List<IMMessage> data;
    /**
     * Both counters default to 0 when unset, so 0 cannot be told apart from a missing value.
     */
    private int not_read_count;
    private int order_count;

    public List<IMMessage> getData() {
        return data;
    }

    public void setData(List<IMMessage> data) {
        this.data = data;
    }

    public int getNot_read_count() {
        return not_read_count;
    }

    public void setNot_read_count(int not_read_count) {
        this.not_read_count = not_read_count;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }
}
