package com.prirovia.app.server.response;

/**
 * Banner texts of a group: msg holds the texts as one array-like string, shown one after
 * another with a random delay between rand and randend seconds.
 */
public class GroupBannerResponse {

    private int code;
    /**
     * This is one string, not a list: split it into texts before showing them, unlike the list msg
     * of GetaddressResponse.
     */
    private String msg;
    private int rand;
    /**
     * Both bounds read as 0 when absent.
     */
    private int randend;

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

    public int getRand() {
        return rand;
    }

    public void setRand(int rand) {
        this.rand = rand;
    }

    public int getRandend() {
        return randend;
    }

    public void setRandend(int randend) {
        this.randend = randend;
    }
}
