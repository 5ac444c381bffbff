package com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean;

/**
 * 学生出勤时的数据
 */

public class StudentAttendanceDetailsData{

    /**
     * image : http://photos.example/birthday/1535359233110201807.jpg
     * name : 王*明
     * sCheckInImg : https://files.example/app/v2/file/safe/1539521427132Screenshot_2018-10-11-15-35-52-45.png
     * fAttendanceTime : test
     * sTotalStatus : 3
     * sType : 1
     * sCheckOutStatus : 1 (5:未打卡;6:缺勤;7:已刷脸,已签退;8:已经被代签)
     * sCreateTime : 2018-10-27 10:35:07
     * fStudentId : 58400a6cd4a0a7c3f3f1444922b8ca22
     * sCheckOutImg : https://files.example/app/v2/file/safe/1539521428723Screenshot_2018-10-11-15-37-15-76.png
     * sCheckOutTime : 0
     * sUpdateTime : 2018-10-27 10:35:07
     * sIsLeave : 2
     * pId : 1a858efc13250c9df7b40474f66dc3ee
     * sCheckInStatus : 5 (1:表示正常;2:表示迟到;3:表示请假;4:已刷脸,已签到)
     * sDate : 20180922
     * sCreator : amdin
     */

    public String image;
    public String name;
    public String sCheckInImg;
    public String fAttendanceTime;
    public int sTotalStatus;
    public String sType;
    /**
     * Codes 5 to 8 are listed in the sample comment above. As an int, an absent value becomes 0,
     * which is outside that list.
     */
    public int sCheckOutStatus;
    public String sCreateTime;
    public String fStudentId;
    public String sCheckOutImg;
    public int sCheckOutTime;
    public String sUpdateTime;
    /**
     * A String, while every other status field here is an int.
     */
    public String sIsLeave;
    public String pId;
    public int sCheckInStatus;
    public String sDate;
    public String sCreator;
    public int sCheckInTime;
    /**
     * Not in the sample payload. Stays null unless the server sends it or other code sets it.
     */
    public String checkInTimeStr;
    public String checkOutTimeStr;


}
