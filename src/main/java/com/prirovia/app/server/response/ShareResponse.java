/*
 * Holds share content under a numeric code; each accessor only stores or returns its one string,
 * so a value never set reads as null and an unset code as 0.
 */
package com.prirovia.app.server.response;

/**
 * Share content; title, url and image sit at the top level.
 */
public class ShareResponse {

    private int code;
    private String title;
    private String url;
    private String image;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
