/*
 * Collects profile values to be sent rather than received: a user id, nickname, chun_id, age,
 * birthday and sex, each a plain string set by the caller. Nothing here validates or formats them,
 * so the caller decides how age and birthday are written and keeps them consistent.
 */
package com.prirovia.app.server.response;

/**
 * Profile form sent by addPersonal (a request bean, kept in this package by the callers).
 */
public class SubmitUserInfoRequest {

    private String user_id;
    private String nickname;
    private String chun_id;
    /**
     * age and birthday are held separately; setting one does not update the other.
     */
    private String age;
    private String birthday;
    private String sex;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getChun_id() {
        return chun_id;
    }

    public void setChun_id(String chun_id) {
        this.chun_id = chun_id;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
