/*
 * Tests whether a whole string is a mainland mobile number; null gives false, and a +86 prefix or
 * spaces fail.
 */
package com.prirovia.app.server.utils;

import java.util.regex.Pattern;

public class AMUtils {

    /**
     * 中国大陆手机号：11 位数字，以 1 开头，第二位 3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
