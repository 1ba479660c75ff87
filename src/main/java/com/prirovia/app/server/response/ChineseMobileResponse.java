/*
 * Holds a mobile verification reply as five Strings: resultCode with its resultDesc text, authType
 * with authTypeDes, and phonetimes. Nothing is parsed or validated.
 */
package com.prirovia.app.server.response;

public class ChineseMobileResponse {

    /**
     * resultCode is a String here, unlike the int code of the other response classes, so
     * comparisons need equals rather than ==.
     */
    private String resultCode;
    private String authType;
    private String authTypeDes;
    private String resultDesc;
    private String phonetimes;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthTypeDes() {
        return authTypeDes;
    }

    public void setAuthTypeDes(String authTypeDes) {
        this.authTypeDes = authTypeDes;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getPhonetimes() {
        return phonetimes;
    }

    public void setPhonetimes(String phonetimes) {
        this.phonetimes = phonetimes;
    }
}
