/*
 * Blank tests that treat null and whitespace-only strings alike, so "  " counts as blank.
 */
package com.welnetro.zhibo.util;

public class StringUtil {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
