/*
 * Carries a status code and a setRefresh int; getSetRefresh and setSetRefresh are the accessors
 * named after that field, and both values default to 0.
 */
package com.prirovia.app.server.response;

public class BannertwoResponse {

    private int code;
    private int setRefresh;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSetRefresh() {
        return setRefresh;
    }

    public void setSetRefresh(int setRefresh) {
        this.setRefresh = setRefresh;
    }
}
