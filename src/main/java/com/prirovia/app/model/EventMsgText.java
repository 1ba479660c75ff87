package com.prirovia.app.model;

public class EventMsgText {
    public String value;
    /**
     * value is read according to type: 0 name, 1 height, 2 weight, 3 description, 4 QQ, 5 WeChat.
     */
    public int type;//type == 0 修改姓名 type == 1 修改身高 type == 2 修改体重 type == 3 修改描述 4 修改qq 5 修改wx

    public EventMsgText(String value, int type) {
        this.value = value;
        this.type = type;
    }
}
