package com.daltaria.xiaoxin.calendar.model;

/**
 * One day of the month calendar. The solar array holds year, month (1 to 12) and day of month,
 * in that order.
 */
public class DateBean {

    private int[] solar;

    public DateBean(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }

    public int[] getSolar() {
        return solar;
    }
}
