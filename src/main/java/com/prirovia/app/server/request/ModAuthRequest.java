/*
 * Carries a group id and a user id, spelled gruop_id and user_id; the no-argument constructor
 * leaves both null for later setter calls.
 */
package com.prirovia.app.server.request;

public class ModAuthRequest {

    private String gruop_id;
    private String user_id;

    public ModAuthRequest(String gruop_id, String user_id) {
        this.gruop_id = gruop_id;
        this.user_id = user_id;
    }

    public ModAuthRequest() {
    }

    public String getGruop_id() {
        return gruop_id;
    }

    public void setGruop_id(String gruop_id) {
        this.gruop_id = gruop_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
