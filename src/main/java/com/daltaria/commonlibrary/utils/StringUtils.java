package com.daltaria.commonlibrary.utils;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for a mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileRight(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
