/*
 * Carries an int code, a text msg and a DataBean of the fields for a WeChat Pay app request, each
 * with a plain getter and setter. The only logic is mapping packageX to the key package through
 * fastjson's JSONField, which is placed on the field and on both accessors.
 */
package com.prirovia.app.server.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * WeChat Pay order reply. Unlike the other replies, success is code 200; data holds the signed
 * fields of the PayReq.
 */
public class WeChatResponse {

    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp is the only numeric field in DataBean and is held as a long; an unset one
         * reads 0, while the text fields read null.
         */
        private long timestamp;
        /**
         * "package" is a Java keyword, so the JSON key is mapped onto packageX.
         */
        @JSONField(name = "package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * The getter and setter carry the same name as the field because fastjson may bind through
         * accessors, and from their names it would otherwise derive packageX. If any of the three
         * loses the annotation, reads or writes can use the wrong key.
         */
        @JSONField(name = "package")
        public String getPackageX() {
            return packageX;
        }

        @JSONField(name = "package")
        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
