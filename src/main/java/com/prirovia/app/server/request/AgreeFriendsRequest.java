/*
 * Wraps one friend id, stored in the field id but read and written through getFriendId and
 * setFriendId.
 */
package com.prirovia.app.server.request;

/**
 * 同意添加好友请求体
 */
public class AgreeFriendsRequest {

    private String id;

    public AgreeFriendsRequest(String friendId) {
        this.id = friendId;
    }

    public String getFriendId() {
        return id;
    }

    public void setFriendId(String friendId) {
        this.id = friendId;
    }
}
