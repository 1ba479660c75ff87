/*
 * Holds a status code and a list of KeyWordEntity objects, each with one keyword string.
 */
package com.prirovia.app.server.response;

import java.util.List;

public class HotSearchResponse {

    private int code;
    /**
     * Null until set; an empty list and a missing list are separate cases for the caller.
     */
    private List<KeyWordEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<KeyWordEntity> getData() {
        return data;
    }

    public void setData(List<KeyWordEntity> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer HotSearchResponse instance.
     */
    public static class KeyWordEntity {

        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
