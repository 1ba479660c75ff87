package com.prirovia.app.model;

/**
 * Reply whose data is a number (for meetings: -1 no address, 0 no time, 1 ready to order).
 */
public class IntDataResponse {

    private int code;
    private String msg;
    /**
     * A missing key leaves 0, which reads as "no time" rather than as an error.
     */
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
