package com.prirovia.app.utils;

import java.util.ArrayList;
import java.util.Arrays;

public class StringUtil {

    /**
     * null or "".
     */
    public static boolean isEmpty(String s) {
        // Whitespace is not empty: " " gives false.
        return s == null || s.length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a string are not.
     */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static ArrayList<String> getArrayList(String... items) {
        // Copied into an ArrayList because Arrays.asList is fixed-size and callers may add or
        // remove items.
        return new ArrayList<>(Arrays.asList(items));
    }
}
