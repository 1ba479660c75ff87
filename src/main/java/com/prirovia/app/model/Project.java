package com.prirovia.app.model;

/**
 * One cell of the profile tab's preview grids (favourites, history, who viewed me).
 */
public class Project {

    private String icon;
    private String title;
    private String price;

    /**
     * Values are fixed here; there are no setters.
     */
    public Project(String icon, String title, String price) {
        this.icon = icon;
        this.title = title;
        this.price = price;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
