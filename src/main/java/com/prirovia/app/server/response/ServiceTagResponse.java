package com.prirovia.app.server.response;

import java.util.List;

/**
 * Service categories; code 0 means success here. An entry may hold several categories
 * joined by "、 ".
 */
public class ServiceTagResponse {

    /**
     * Left at 0 when never set, which reads the same as success.
     */
    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
