/*
 * Holds a code, a message and im_data, a nested bean that carries one im_id string.
 */
package com.prirovia.app.model;

public class ImServiceResponse {

    private int code;
    private String msg;
    /**
     * Null until set, so getIm_data().getIm_id() throws NullPointerException in that case and
     * needs a null check first.
     */
    private ImDataBean im_data;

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

    public ImDataBean getIm_data() {
        return im_data;
    }

    public void setIm_data(ImDataBean im_data) {
        this.im_data = im_data;
    }

    public static class ImDataBean {

        private String im_id;

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }
    }
}
