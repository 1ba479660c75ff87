/*
 * Holds a poster reply as a numeric code and one DataBean whose only member, flop, is a string
 * returned as stored.
 */
package com.prirovia.app.server.response;

public class PosterContentResponse {

    /**
     * Defaults to 0 when never set.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String flop;

        public String getFlop() {
            return flop;
        }

        public void setFlop(String flop) {
            this.flop = flop;
        }
    }
}
