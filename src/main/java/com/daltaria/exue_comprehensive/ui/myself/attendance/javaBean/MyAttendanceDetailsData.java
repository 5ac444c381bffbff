/*
 * Holds one attendance period as received from the server: schedule fields as plain strings, plus
 * an optional nested CheckInfoBean with check-in and check-out times and integer statuses. Every
 * field is private and has a getter and setter pair. Nothing here parses or validates values. The
 * accessor names keep the field's lowercase prefix after get or set, as in getpId and getsType.
 * Bean-based JSON mappers derive property names from accessors, so renaming them can change which
 * keys get mapped.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean;

/**
 * 考勤时段item
 */
public class MyAttendanceDetailsData {

    /**
     * pId : 1
     * fSchoolId : test
     * sType : 1
     * sStartDate : 2018-0525
     * sEndDate : null
     * sPosition : test
     * sStartTime : 09:00:00
     * sEndTime : 10:00:00
     * sClassStartTime : 11:00:00
     * sClassEndTime : 11:00
     * sMiddleTime : 11:00:00
     * classStartTime : null
     * classEndTime : null
     * id : 1
     * checkInfo : null
     */

    private String pId;
    /**
     * School identifier, kept as an opaque string.
     */
    private String fSchoolId;
    /**
     * Period type, kept as a string rather than a number, so comparisons must be string
     * comparisons.
     */
    private String sType;
    private String sStartDate;
    /**
     * May be null, as the sample shows. Callers must check before using it.
     */
    private String sEndDate;
    private String sPosition;
    /**
     * Time values are strings with mixed formats in the sample, with and without seconds, so any
     * parsing must accept both forms.
     */
    private String sStartTime;
    private String sEndTime;
    private String sClassStartTime;
    private String sClassEndTime;
    private String sMiddleTime;
    /**
     * Separate from sClassStartTime and null in the sample. Both fields exist side by side and are
     * mapped independently.
     */
    private String classStartTime;
    private String classEndTime;
    private String id;
    /**
     * Null in the sample. Code reading check-in times or statuses must test for null first.
     */
    private CheckInfoBean checkInfo;

    /**
     * The lowercase p after get must stay as it is to keep the accessor pair matched to this field
     * name.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getfSchoolId() {
        return fSchoolId;
    }

    public void setfSchoolId(String fSchoolId) {
        this.fSchoolId = fSchoolId;
    }

    public String getsType() {
        return sType;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }

    public String getsStartDate() {
        return sStartDate;
    }

    public void setsStartDate(String sStartDate) {
        this.sStartDate = sStartDate;
    }

    public String getsEndDate() {
        return sEndDate;
    }

    public void setsEndDate(String sEndDate) {
        this.sEndDate = sEndDate;
    }

    public String getsPosition() {
        return sPosition;
    }

    public void setsPosition(String sPosition) {
        this.sPosition = sPosition;
    }

    public String getsStartTime() {
        return sStartTime;
    }

    public void setsStartTime(String sStartTime) {
        this.sStartTime = sStartTime;
    }

    public String getsEndTime() {
        return sEndTime;
    }

    public void setsEndTime(String sEndTime) {
        this.sEndTime = sEndTime;
    }

    public String getsClassStartTime() {
        return sClassStartTime;
    }

    public void setsClassStartTime(String sClassStartTime) {
        this.sClassStartTime = sClassStartTime;
    }

    public String getsClassEndTime() {
        return sClassEndTime;
    }

    public void setsClassEndTime(String sClassEndTime) {
        this.sClassEndTime = sClassEndTime;
    }

    public String getsMiddleTime() {
        return sMiddleTime;
    }

    public void setsMiddleTime(String sMiddleTime) {
        this.sMiddleTime = sMiddleTime;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(String classEndTime) {
        this.classEndTime = classEndTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the nested bean itself, so changes made through it show up in this object.
     */
    public CheckInfoBean getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(CheckInfoBean checkInfo) {
        this.checkInfo = checkInfo;
    }

    /**
     * Check-in and check-out state for one period. Times are nullable strings and statuses are
     * ints.
     */
    public static class CheckInfoBean {
        /**
         * checkinTime : null
         * checkinStatus : 0
         * checkoutTime : null
         * checkoutStatus : 0
         */

        private String checkinTime;
        /**
         * A primitive int, so it reads 0 when the value is never set, the same as the sample
         * value.
         */
        private int checkinStatus;
        /**
         * Null in the sample until a check-out is recorded.
         */
        private String checkoutTime;
        /**
         * Like checkinStatus, defaults to 0 when never set.
         */
        private int checkoutStatus;

        public String getCheckinTime() {
            return checkinTime;
        }

        public void setCheckinTime(String checkinTime) {
            this.checkinTime = checkinTime;
        }

        public int getCheckinStatus() {
            return checkinStatus;
        }

        public void setCheckinStatus(int checkinStatus) {
            this.checkinStatus = checkinStatus;
        }

        public String getCheckoutTime() {
            return checkoutTime;
        }

        public void setCheckoutTime(String checkoutTime) {
            this.checkoutTime = checkoutTime;
        }

        public int getCheckoutStatus() {
            return checkoutStatus;
        }

        public void setCheckoutStatus(int checkoutStatus) {
            this.checkoutStatus = checkoutStatus;
        }
    }
}
