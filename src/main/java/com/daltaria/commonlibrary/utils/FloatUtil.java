package com.daltaria.commonlibrary.utils;

import java.math.BigDecimal;

/**
 * Money amounts.
 */
public class FloatUtil {

    /**
     * The number with two decimals, rounded half up, e.g. "3.5" gives "3.50"; empty or unreadable
     * text gives "0.00".
     */
    public static String dealwithDouble(String value) {
        if (StringUtils.isEmpty(value)) {
            return "0.00";
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }
}
