/*
 * Holds six display strings for one person entry, all filled by the constructor. Tag, icon, job
 * and describe can also be replaced through setters, and every field has a getter.
 */
package com.prirovia.app.model;

public class People {
    private String icon;
    private String tag;
    private String job;
    private String describe;
    private String price;
    private String distance;

    /**
     * Arguments arrive as tag then icon, the reverse of the field order, so swapping them at a
     * call site still compiles without error.
     */
    public People(String tag, String icon, String job, String describe, String price, String distance) {
        this.tag = tag;
        this.icon = icon;
        this.job = job;
        this.describe = describe;
        this.price = price;
        this.distance = distance;

    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setDescribe(String describe) {
        this.describe = describe;

    }

    public void setPrice() {
        this.price = this.price;

    }

    public void setDistance() {
        this.distance = this.distance;
    }

    public String getTag() {
        return tag;
    }

    public String getIcon() {
        return icon;
    }

    public String getJob() {
        return job;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPrice() {
        return price;
    }

    public String getDistance() {
        return distance;
    }
}
