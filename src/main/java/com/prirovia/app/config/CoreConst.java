package com.prirovia.app.config;

/**
 * Membership state shared between the main screen and the VIP screen.
 */
public class CoreConst {

    /**
     * While set, every return of MainActivity to the foreground re-queries membership; it is
     * cleared once the server reports VIP.
     */
    public static boolean isToOpenVip;

    /**
     * Membership as last reported by the server (type 1 = VIP).
     */
    public static boolean isVip;

    /**
     * Promotion text shown on the VIP screen when not empty.
     */
    public static String openingVip;
}
