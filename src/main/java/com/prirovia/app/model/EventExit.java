/*
 * Has no fields, so an instance carries nothing beyond its class.
 */
package com.prirovia.app.model;

public class EventExit {
    public EventExit(){

    }
}
