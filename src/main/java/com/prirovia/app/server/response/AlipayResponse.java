package com.prirovia.app.server.response;

/**
 * Alipay order reply, parsed from the raw JSON text; on code 1 data is the signed order info
 * handed to PayTask.
 */
public class AlipayResponse {

    private int code;
    private String msg;
    /**
     * Pass it to PayTask exactly as received. The order info is signed, so any change invalidates
     * it.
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
