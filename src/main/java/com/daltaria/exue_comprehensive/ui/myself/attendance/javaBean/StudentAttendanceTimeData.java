package com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean;

/**
 * Each trailing AA- comment pairs a field with a name and, for the times, a desc/show/type
 * descriptor.
 */
public class StudentAttendanceTimeData {


    /**
     * pId : 1
     * fSchoolId : test
     * sType : 1
     * startDate : null
     * endDate : null
     * position : test
     * startTime : 09:00:00
     * endTime : 10:00:00
     * sClassStartTime : 11:00:00
     * sClassEndTime : 11:00
     * sMiddleTime : 11:00:00
     */

    public String pId;
    public String fSchoolId;
    public String sType;
    public String sStartDate;//AA-sStartDate
    /**
     * Object accepts any JSON type. The sample value is null.
     */
    public Object sEndDate;//AA-sEndDate
    public String sPosition;//AA-sPosition
    public String sStartTime; // AA-{"desc":"开始时间","show":"true","type":"hhmmss"}
    public String sEndTime; // AA-{"desc":"结束时间","show":"true","type":"hhmmss"}
    public String sClassStartTime; // AA-{"desc":"开始时间","show":"true","type":"hhmmss"}
    public String sClassEndTime; // AA-{"desc":"结束时间","show":"true","type":"hhmmss"}
    /**
     * The only descriptor here marked show false.
     */
    public String sMiddleTime;  // AA-{"desc":"签退时间","show":"false","type":"hhmmss"}
    /**
     * Object, like sEndDate, so readers must cast or convert whatever value arrives.
     */
    public Object date; //class-{"desc":"开始时间","show":"true","type":"hhmmss"} // AA-sDate
    public String classStartTime; //AA-sClassStartTime
    public String classEndTime; //AA-sClassEndTime
    public String middleTime;//AA-sMiddleTime

}
