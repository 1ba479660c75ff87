/*
 * Holds one question as a code and a flat list of strings whose meaning depends on position;
 * nothing here checks the list's size.
 */
package com.prirovia.app.server.response;

import java.util.List;

/**
 * One question: data is [title, tip, option, option, ...].
 */
public class QuestionResponse {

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
