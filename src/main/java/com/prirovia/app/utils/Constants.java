package com.prirovia.app.utils;

/**
 * Process-wide values set by one screen and read by others.
 */
public class Constants {

    /**
     * True only when the profile's image1 is exactly "1"; without it the user is sent to complete
     * the profile photos first.
     */
    public static boolean isHasAvatar;

    /**
     * Last located coordinates (bd09ll).
     */
    public static double lat;
    /**
     * Both stay 0.0 until a screen sets them.
     */
    public static double lng;
}
