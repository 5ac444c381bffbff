/*
 * Carries an attendance report summary split into five categories (normal, late, missing, leave
 * and unbind), plus a report id and a total. The class and all five nested beans implement
 * Serializable, so the whole report can travel as a Serializable extra. A nested field of a
 * non-serializable type would make writing the outer object throw NotSerializableException. No
 * explicit serialVersionUID is declared, so the runtime derives one from the class structure, and
 * any field change breaks reading older serialized forms. The five nested beans have identical
 * fields and differ only in the checkStatus value seen in the sample.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean;

import java.io.Serializable;

/**
 * 家长出勤考勤类型
 */

public class StudentAttendanceReportData implements Serializable {


    /**
     * studentReportId : test
     * late : {"num":0,"checkStatus":-1,"fClassId":null,"fSchoolId":null,"fAttendanceTime":null,"sDate":null,"sCreateTime":null,"sCreator":null,"pId":null,"sUpdateTime":null,"sTotalNum":null,"searchDate":null,"sType":null,"studentReportId":null,"sNomalNum":null,"sLateNum":null,"sLeaveNum":null,"sMissingNum":null,"sUnbindNum":null}
     * missing : {"num":0,"checkStatus":-2,"fClassId":null,"fSchoolId":null,"fAttendanceTime":null,"sDate":null,"sCreateTime":null,"sCreator":null,"pId":null,"sUpdateTime":null,"sTotalNum":null,"searchDate":null,"sType":null,"studentReportId":null,"sNomalNum":null,"sLateNum":null,"sLeaveNum":null,"sMissingNum":null,"sUnbindNum":null}
     * nomal : {"num":0,"checkStatus":-4,"fClassId":null,"fSchoolId":null,"fAttendanceTime":null,"sDate":null,"sCreateTime":null,"sCreator":null,"pId":null,"sUpdateTime":null,"sTotalNum":null,"searchDate":null,"sType":null,"studentReportId":null,"sNomalNum":null,"sLateNum":null,"sLeaveNum":null,"sMissingNum":null,"sUnbindNum":null}
     * leave : {"num":0,"checkStatus":-3,"fClassId":null,"fSchoolId":null,"fAttendanceTime":null,"sDate":null,"sCreateTime":null,"sCreator":null,"pId":null,"sUpdateTime":null,"sTotalNum":null,"searchDate":null,"sType":null,"studentReportId":null,"sNomalNum":null,"sLateNum":null,"sLeaveNum":null,"sMissingNum":null,"sUnbindNum":null}
     * unbind : {"num":0,"checkStatus":-5,"fClassId":null,"fSchoolId":null,"fAttendanceTime":null,"sDate":null,"sCreateTime":null,"sCreator":null,"pId":null,"sUpdateTime":null,"sTotalNum":null,"searchDate":null,"sType":null,"studentReportId":null,"sNomalNum":null,"sLateNum":null,"sLeaveNum":null,"sMissingNum":null,"sUnbindNum":null}
     * total : 0
     */

    public String studentReportId;

    /**
     * A primitive int that reads 0 when absent. Nothing here ties it to the sum of the category
     * counts.
     */
    public int total;
    /**
     * Any category can be null when the server omits it, so consumers must check each one before
     * reading num.
     */
    public NomalBean nomal;
    /**
     * Late category. Its sample checkStatus is -1.
     */
    public LateBean late;
    /**
     * Missing category. Its sample checkStatus is -2, the same value UnCardNowFragment sends as
     * its not-clocked-in filter.
     */
    public MissingBean missing;
    /**
     * Leave category. Its sample checkStatus is -3, and it is the only nested type with accessor
     * methods.
     */
    public LeaveBean leave;
    /**
     * Unbind category. Its sample checkStatus is -5.
     */
    public UnbindBean unbind;


    /**
     * Normal-attendance bucket. It has only public fields and no accessors, unlike LeaveBean.
     */
    public static class NomalBean implements Serializable {
        /**
         * num : 0
         * checkStatus : -4
         * fClassId : null
         * fSchoolId : null
         * fAttendanceTime : null
         * sDate : null
         * sCreateTime : null
         * sCreator : null
         * pId : null
         * sUpdateTime : null
         * sTotalNum : null
         * searchDate : null
         * sType : null
         * studentReportId : null
         * sNomalNum : null
         * sLateNum : null
         * sLeaveNum : null
         * sMissingNum : null
         * sUnbindNum : null
         */

        public int num;
        /**
         * -4 in the sample, which identifies this bucket among the five (-1 to -5).
         */
        public int checkStatus;
        /**
         * The fields from here on are typed Object because every sample value is null. Check the
         * runtime type before casting any of them.
         */
        public Object fClassId;
        public Object fSchoolId;
        public Object fAttendanceTime;
        public Object sDate;
        public Object sCreateTime;
        public Object sCreator;
        public Object pId;
        public Object sUpdateTime;
        /**
         * Per-category counts appear both as these Object fields and as the int num. The two are
         * mapped separately and not kept in step by any code here.
         */
        public Object sTotalNum;
        public Object searchDate;
        public Object sType;
        public Object studentReportId;
        public Object sNomalNum;
        public Object sLateNum;
        public Object sLeaveNum;
        public Object sMissingNum;
        public Object sUnbindNum;

    }

    /**
     * Late bucket, with the same shape as NomalBean.
     */
    public static class LateBean implements Serializable {
        /**
         * num : 0
         * checkStatus : -1
         * fClassId : null
         * fSchoolId : null
         * fAttendanceTime : null
         * sDate : null
         * sCreateTime : null
         * sCreator : null
         * pId : null
         * sUpdateTime : null
         * sTotalNum : null
         * searchDate : null
         * sType : null
         * studentReportId : null
         * sNomalNum : null
         * sLateNum : null
         * sLeaveNum : null
         * sMissingNum : null
         * sUnbindNum : null
         */
        public int num;
        /**
         * -1 in the sample.
         */
        public int checkStatus;
        /**
         * Object-typed like NomalBean's, and null in the sample.
         */
        public Object fClassId;
        public Object fSchoolId;
        public Object fAttendanceTime;
        public Object sDate;
        public Object sCreateTime;
        public Object sCreator;
        public Object pId;
        public Object sUpdateTime;
        public Object sTotalNum;
        public Object searchDate;
        public Object sType;
        public Object studentReportId;
        public Object sNomalNum;
        public Object sLateNum;
        public Object sLeaveNum;
        public Object sMissingNum;
        public Object sUnbindNum;

    }

    /**
     * Missing bucket, with the same shape as NomalBean.
     */
    public static class MissingBean implements Serializable {
        /**
         * num : 0
         * checkStatus : -2
         * fClassId : null
         * fSchoolId : null
         * fAttendanceTime : null
         * sDate : null
         * sCreateTime : null
         * sCreator : null
         * pId : null
         * sUpdateTime : null
         * sTotalNum : null
         * searchDate : null
         * sType : null
         * studentReportId : null
         * sNomalNum : null
         * sLateNum : null
         * sLeaveNum : null
         * sMissingNum : null
         * sUnbindNum : null
         */
        public int num;
        /**
         * -2 in the sample, the value UnCardNowFragment filters on.
         */
        public int checkStatus;
        /**
         * Object-typed and null in the sample. Check the runtime type before any cast.
         */
        public Object fClassId;
        public Object fSchoolId;
        public Object fAttendanceTime;
        public Object sDate;
        public Object sCreateTime;
        public Object sCreator;
        public Object pId;
        public Object sUpdateTime;
        public Object sTotalNum;
        public Object searchDate;
        public Object sType;
        public Object studentReportId;
        public Object sNomalNum;
        public Object sLateNum;
        public Object sLeaveNum;
        public Object sMissingNum;
        public Object sUnbindNum;

    }

    /**
     * Leave bucket. It has the same public fields as the others, plus getters and setters that
     * read and write those fields, so direct field access and accessor access see the same values.
     */
    public static class LeaveBean implements Serializable {
        /**
         * num : 0
         * checkStatus : -3
         * fClassId : null
         * fSchoolId : null
         * fAttendanceTime : null
         * sDate : null
         * sCreateTime : null
         * sCreator : null
         * pId : null
         * sUpdateTime : null
         * sTotalNum : null
         * searchDate : null
         * sType : null
         * studentReportId : null
         * sNomalNum : null
         * sLateNum : null
         * sLeaveNum : null
         * sMissingNum : null
         * sUnbindNum : null
         */
        public int num;
        /**
         * -3 in the sample.
         */
        public int checkStatus;
        /**
         * Object-typed and null in the sample, like the other buckets.
         */
        public Object fClassId;
        public Object fSchoolId;
        public Object fAttendanceTime;
        public Object sDate;
        public Object sCreateTime;
        public Object sCreator;
        public Object pId;
        public Object sUpdateTime;
        public Object sTotalNum;
        public Object searchDate;
        public Object sType;
        public Object studentReportId;
        public Object sNomalNum;
        public Object sLateNum;
        public Object sLeaveNum;
        public Object sMissingNum;
        public Object sUnbindNum;

        /**
         * Named with a capital P after get, unlike getpId in MyAttendanceDetailsData. Bean mappers
         * may derive a different property name from each style.
         */
        public Object getPId() {
            return pId;
        }

        public void setPId(Object pId) {
            this.pId = pId;
        }

        /**
         * Returns the Object field as is. A caller must check its runtime type before treating it
         * as a number.
         */
        public Object getSNomalNum() {
            return sNomalNum;
        }

        public void setSNomalNum(Object sNomalNum) {
            this.sNomalNum = sNomalNum;
        }

        public Object getSLateNum() {
            return sLateNum;
        }

        public void setSLateNum(Object sLateNum) {
            this.sLateNum = sLateNum;
        }

        public Object getSLeaveNum() {
            return sLeaveNum;
        }

        public void setSLeaveNum(Object sLeaveNum) {
            this.sLeaveNum = sLeaveNum;
        }

        public Object getSMissingNum() {
            return sMissingNum;
        }

        public void setSMissingNum(Object sMissingNum) {
            this.sMissingNum = sMissingNum;
        }

        public Object getSUnbindNum() {
            return sUnbindNum;
        }

        public void setSUnbindNum(Object sUnbindNum) {
            this.sUnbindNum = sUnbindNum;
        }

        /**
         * Read and written as Object, so no date format is enforced here.
         */
        public Object getSDate() {
            return sDate;
        }

        public void setSDate(Object sDate) {
            this.sDate = sDate;
        }

        public Object getSCreateTime() {
            return sCreateTime;
        }

        public void setSCreateTime(Object sCreateTime) {
            this.sCreateTime = sCreateTime;
        }

        public Object getSCreator() {
            return sCreator;
        }

        public void setSCreator(Object sCreator) {
            this.sCreator = sCreator;
        }

        public Object getFClassId() {
            return fClassId;
        }

        public void setFClassId(Object fClassId) {
            this.fClassId = fClassId;
        }

        public Object getFSchoolId() {
            return fSchoolId;
        }

        public void setFSchoolId(Object fSchoolId) {
            this.fSchoolId = fSchoolId;
        }

        public Object getFAttendanceTime() {
            return fAttendanceTime;
        }

        public void setFAttendanceTime(Object fAttendanceTime) {
            this.fAttendanceTime = fAttendanceTime;
        }

        public Object getSUpdateTime() {
            return sUpdateTime;
        }

        public void setSUpdateTime(Object sUpdateTime) {
            this.sUpdateTime = sUpdateTime;
        }

        /**
         * The counts come back as Object, while getNum returns a primitive int.
         */
        public Object getSTotalNum() {
            return sTotalNum;
        }

        public void setSTotalNum(Object sTotalNum) {
            this.sTotalNum = sTotalNum;
        }

        public Object getSType() {
            return sType;
        }

        public void setSType(Object sType) {
            this.sType = sType;
        }

        public Object getSearchDate() {
            return searchDate;
        }

        public void setSearchDate(Object searchDate) {
            this.searchDate = searchDate;
        }

        /**
         * Returns the int bucket marker, which is -3 in the sample.
         */
        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        /**
         * The only accessor that returns a primitive, so an absent value reads 0.
         */
        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Shares its name with the outer class's String studentReportId, but here it is an Object
         * and null in the sample.
         */
        public Object getStudentReportId() {
            return studentReportId;
        }

        public void setStudentReportId(Object studentReportId) {
            this.studentReportId = studentReportId;
        }
    }

    /**
     * Unbind bucket, with the same shape as NomalBean and no accessors.
     */
    public static class UnbindBean implements Serializable {
        /**
         * num : 0
         * checkStatus : -5
         * fClassId : null
         * fSchoolId : null
         * fAttendanceTime : null
         * sDate : null
         * sCreateTime : null
         * sCreator : null
         * pId : null
         * sUpdateTime : null
         * sTotalNum : null
         * searchDate : null
         * sType : null
         * studentReportId : null
         * sNomalNum : null
         * sLateNum : null
         * sLeaveNum : null
         * sMissingNum : null
         * sUnbindNum : null
         */
        public int num;
        /**
         * -5 in the sample, the lowest of the five bucket markers.
         */
        public int checkStatus;
        /**
         * Object-typed and null in the sample. Check the runtime type before casting.
         */
        public Object fClassId;
        public Object fSchoolId;
        public Object fAttendanceTime;
        public Object sDate;
        public Object sCreateTime;
        public Object sCreator;
        public Object pId;
        public Object sUpdateTime;
        public Object sTotalNum;
        public Object searchDate;
        public Object sType;
        public Object studentReportId;
        public Object sNomalNum;
        public Object sLateNum;
        public Object sLeaveNum;
        public Object sMissingNum;
        public Object sUnbindNum;

    }
}
