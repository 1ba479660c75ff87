package com.prirovia.app.server.response;

/**
 * Plain reply of the calls that only report a status: code (1 = done unless the caller
 * checks another value) and msg, the text shown to the user.
 */
public class BaseResponse {

    /**
     * An absent code reads as 0, which is not 1, so a reply without one counts as not done.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
