/*
 * Plain record for one chat entry: ids, sender name, head image, content, time and an unread
 * count. All are Strings with matching getters and setters and no validation, and each field stays
 * null until it is set.
 */
package com.prirovia.app.model;

public class IMMessage {


    private String im_id;
    private String project_id;
    private String user_id;
    private String name;
    private String headface;
    private String im_content;
    /**
     * Stored as unparsed text; nothing here converts it to a time value.
     */
    private String im_time;
    /**
     * The unread count is a String, so callers must parse it before doing arithmetic, and it may
     * be null or non-numeric.
     */
    private String not_read_count;

    public String getNot_read_count() {
        return not_read_count;
    }

    public void setNot_read_count(String not_read_count) {
        this.not_read_count = not_read_count;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadface() {
        return headface;
    }

    public void setHeadface(String headface) {
        this.headface = headface;
    }

    public String getIm_content() {
        return im_content;
    }

    public void setIm_content(String im_content) {
        this.im_content = im_content;
    }

    public String getIm_time() {
        return im_time;
    }

    public void setIm_time(String im_time) {
        this.im_time = im_time;
    }
}
