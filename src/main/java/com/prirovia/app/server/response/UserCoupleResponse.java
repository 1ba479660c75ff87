/*
 * Carries only an int code and no payload; an unset code reads 0.
 */
package com.prirovia.app.server.response;

public class UserCoupleResponse {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
