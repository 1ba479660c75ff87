package com.prirovia.app.server.response;

/**
 * One phone contact of the contact list; sendOk marks an invitation already sent.
 */
public class MobileFriends {

    private String name;
    /**
     * Defaults to false, so a new contact starts as not yet invited.
     */
    private boolean sendOk;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSendOk() {
        return sendOk;
    }

    public void setSendOk(boolean sendOk) {
        this.sendOk = sendOk;
    }
}
