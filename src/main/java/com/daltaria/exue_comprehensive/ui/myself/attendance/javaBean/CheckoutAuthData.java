package com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean;

/**
 * 考勤状态
 */

public class CheckoutAuthData {

    /**
     * chekin : true
     * checkout : true
     */

    public String checkin;
    /**
     * Held as strings, so the sample's true arrives as text, not as a boolean.
     */
    public String checkout;


}
