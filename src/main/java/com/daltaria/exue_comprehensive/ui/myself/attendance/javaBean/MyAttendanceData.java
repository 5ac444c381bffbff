/*
 * The constructor fixes the week, year, month and day strings, and only the select flag can change
 * afterwards, through setSelect. Being Serializable with String and boolean fields, an instance
 * can be written with Java serialization.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean;

import java.io.Serializable;

/**
 * One day of the week strip on the teacher's attendance screen. Month and day are not zero
 * padded.
 */
public class MyAttendanceData implements Serializable {
    private String week;
    private String year;
    private String month;
    private String day;
    /**
     * Whether this day is the picked one; the one field with a setter.
     */
    private boolean select;

    public MyAttendanceData(String week, String year, String month, String day, boolean select) {
        this.week = week;
        this.year = year;
        this.month = month;
        this.day = day;
        this.select = select;
    }

    public String getWeek() {
        return week;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
