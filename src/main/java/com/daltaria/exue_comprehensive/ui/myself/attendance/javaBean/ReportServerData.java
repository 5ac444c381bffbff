package com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean;

/**
 * 出勤重新获取
 */

public class ReportServerData {

    /**
     * renew : 1
     */

    public int renew;

}
