package com.prirovia.app.server.response;

import java.util.List;

/**
 * Scrolling texts of the radar list: here msg is a list of entries, not a message, and a
 * random delay in seconds is drawn between rand and randend.
 */
public class GetaddressResponse {

    private List<GetAddressBean> msg;
    /**
     * rand is the lower bound and randend the upper; for example 3 and 8 give a delay of 3 to 8
     * seconds. Both are 0 when absent, and nothing here checks that rand <= randend.
     */
    private int rand;
    private int randend;

    public List<GetAddressBean> getMsg() {
        return msg;
    }

    public void setMsg(List<GetAddressBean> msg) {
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

    public static class GetAddressBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
