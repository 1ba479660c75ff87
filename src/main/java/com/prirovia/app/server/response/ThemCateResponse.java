package com.prirovia.app.server.response;

import java.util.List;

/**
 * Themes and categories, kept in CoreCacheData; no member of the items is read.
 */
public class ThemCateResponse {

    private List<CateBean> cate;
    private List<ThemeBean> theme;

    public List<CateBean> getCate() {
        return cate;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
    }

    public List<ThemeBean> getTheme() {
        return theme;
    }

    public void setTheme(List<ThemeBean> theme) {
        this.theme = theme;
    }

    /**
     * CateBean and ThemeBean have no fields, so each item carries no data; only the list sizes
     * remain.
     */
    public static class CateBean {
    }

    public static class ThemeBean {
    }
}
