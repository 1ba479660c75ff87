/*
 * Wraps one public, mutable tags string set at construction.
 */
package com.prirovia.app.model;

public class EventMsgTags {
    public String tags;

    public EventMsgTags(String tags) {
        this.tags = tags;
    }
}
