package com.prirovia.app.model;

/**
 * Reply whose data is a single text (a phone number, a WeChat id).
 */
public class StringResponse {

    private int code;
    private String msg;
    /**
     * The text itself; left null when the reply carries no data.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
