/*
 * Callback through which a fragment hands an attendance report summary and a show flag to its
 * host.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces;

import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceReportData;

/**
 * 出勤fragment 与activity交互的接口
 */

public interface OnShowAttendanceReportListener {
    void showAttendanceReport(StudentAttendanceReportData bean, boolean isShow);
}
