/*
 * Holds one attendance period with the same field names as MyAttendanceDetailsData, but sEndDate
 * and checkInfo are untyped Object. The accessors capitalize the letter after get or set (getPId,
 * getSType). Fields are private and reachable only through these pairs. No method parses or checks
 * any value.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean;

/**
 * 考勤时段item
 */
public class TeaAttendancePeriod {


    /**
     * pId : 7be007d26249792eba2538321feb0a8b
     * fSchoolId : 58400a6cd4a0a7c3f3f1444922b8ca22
     * sType : 2
     * sStartDate : 20180903
     * sEndDate : null
     * sPosition : 热门图书
     * sStartTime : 13:12:00
     * sEndTime : 20:13:00
     * sClassStartTime : 11:00
     * sClassEndTime : 20:10
     * sMiddleTime : 22:00
     * classStartTime : null
     * classEndTime : null
     * id : 7be007d26249792eba2538321feb0a8b
     * checkInfo : null
     */

    private String pId;
    private String fSchoolId;
    private String sType;
    /**
     * A compact digit string in the sample, unlike the dashed form in MyAttendanceDetailsData's
     * sample. Parsing code must not assume one format.
     */
    private String sStartDate;
    /**
     * Typed Object because the sample value is null. Check its type before casting.
     */
    private Object sEndDate;
    /**
     * Free text in the sample, shown as is.
     */
    private String sPosition;
    /**
     * Includes seconds in the sample, while sClassStartTime and sMiddleTime do not. Time parsing
     * must accept both forms.
     */
    private String sStartTime;
    private String sEndTime;
    private String sClassStartTime;
    private String sClassEndTime;
    private String sMiddleTime;
    private String classStartTime;
    private String classEndTime;
    /**
     * Holds the same value as pId in the sample, but the two fields are mapped independently.
     */
    private String id;
    /**
     * Untyped, so unlike MyAttendanceDetailsData there is no typed access to check-in times or
     * statuses. Callers must inspect the runtime type.
     */
    private Object checkInfo;

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getFSchoolId() {
        return fSchoolId;
    }

    public void setFSchoolId(String fSchoolId) {
        this.fSchoolId = fSchoolId;
    }

    public String getSType() {
        return sType;
    }

    public void setSType(String sType) {
        this.sType = sType;
    }

    public String getSStartDate() {
        return sStartDate;
    }

    public void setSStartDate(String sStartDate) {
        this.sStartDate = sStartDate;
    }

    /**
     * Returns Object. A null result is the sample's case.
     */
    public Object getSEndDate() {
        return sEndDate;
    }

    public void setSEndDate(Object sEndDate) {
        this.sEndDate = sEndDate;
    }

    public String getSPosition() {
        return sPosition;
    }

    public void setSPosition(String sPosition) {
        this.sPosition = sPosition;
    }

    public String getSStartTime() {
        return sStartTime;
    }

    public void setSStartTime(String sStartTime) {
        this.sStartTime = sStartTime;
    }

    public String getSEndTime() {
        return sEndTime;
    }

    public void setSEndTime(String sEndTime) {
        this.sEndTime = sEndTime;
    }

    public String getSClassStartTime() {
        return sClassStartTime;
    }

    public void setSClassStartTime(String sClassStartTime) {
        this.sClassStartTime = sClassStartTime;
    }

    public String getSClassEndTime() {
        return sClassEndTime;
    }

    public void setSClassEndTime(String sClassEndTime) {
        this.sClassEndTime = sClassEndTime;
    }

    public String getSMiddleTime() {
        return sMiddleTime;
    }

    public void setSMiddleTime(String sMiddleTime) {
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
     * Returns the raw Object with no conversion.
     */
    public Object getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(Object checkInfo) {
        this.checkInfo = checkInfo;
    }
}
