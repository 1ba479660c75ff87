package com.prirovia.app.config;

import com.prirovia.app.server.response.ThemCateResponse;

/**
 * Values cached in memory for the running process, filled by one screen and read by others.
 */
public class CoreCacheData {

    /**
     * Wallet balance (余额) as last reported by the server, shown by the wallet and payment screens.
     */
    public static String YU_E;

    /**
     * Server token from the last token login.
     */
    public static String Q_TOKEN;

    /**
     * Theme and category lists from the main screen's first load.
     */
    public static ThemCateResponse themCateResponse;

    /**
     * Poster image URL, set before ShareActivity opens.
     */
    public static String SHARE_IMG;
}
