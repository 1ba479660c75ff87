/*
 * Holds what one button entry shows: an id, a title, a button label and two int values for its
 * background and text colour. The constructor sets all five at once, and each can be changed
 * afterwards through its setter.
 */
package com.prirovia.app.server.response;

public class VipOrShareBean{
    private int id;
    private String title;
    private String btnValue;
    private int btnBg;
    private int btnTextColor;

    /**
     * There is no no-argument constructor, so every instance must be built with all five values
     * supplied.
     */
    public VipOrShareBean(int id, String title, String btnValue, int btnBg, int btnTextColor) {
        this.id=id;
        this.title = title;
        this.btnValue = btnValue;
        this.btnBg = btnBg;
        this.btnTextColor=btnTextColor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBtnTextColor() {
        return btnTextColor;
    }

    public void setBtnTextColor(int btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBtnValue() {
        return btnValue;
    }

    public void setBtnValue(String btnValue) {
        this.btnValue = btnValue;
    }

    public int getBtnBg() {
        return btnBg;
    }

    public void setBtnBg(int btnBg) {
        this.btnBg = btnBg;
    }

}
