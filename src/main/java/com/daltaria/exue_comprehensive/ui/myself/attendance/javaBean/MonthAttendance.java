package com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean;

/**
 * 老师月考勤统计: number of attendance periods in the month and how many of them were normal,
 * late, left early or missing a card swipe.
 */
public class MonthAttendance {
    private int total;
    private int nomal;
    private int late;
    private int leave;
    private int missing;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNomal() {
        return nomal;
    }

    public void setNomal(int nomal) {
        this.nomal = nomal;
    }

    public int getLate() {
        return late;
    }

    public void setLate(int late) {
        this.late = late;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getMissing() {
        return missing;
    }

    public void setMissing(int missing) {
        this.missing = missing;
    }
}
