/*
 * Wraps one public, mutable image URL string set at construction.
 */
package com.prirovia.app.model;

public class EventMsgHeader {
    public String imgUrl;

    public EventMsgHeader(String url) {
        this.imgUrl = url;
    }
}
