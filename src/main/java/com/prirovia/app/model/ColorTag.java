package com.prirovia.app.model;

/**
 * A profile tag drawn in its own colour ("#RRGGBB").
 */
public class ColorTag {

    /**
     * Held as text in "#RRGGBB" form, e.g. "#FF8800"; it is not parsed here.
     */
    private String color;
    private String value;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
