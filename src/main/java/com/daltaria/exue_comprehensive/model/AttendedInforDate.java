/*
 * Holds one attendance count entry for a type, like AttendedInfor.
 */
package com.daltaria.exue_comprehensive.model;

public class AttendedInforDate {
    public int personCount = 0;
    public String type = "";
    public String className = "";
    public String classId = "";
    public int totalPerson = 0;

    /**
     * The parameter order is (type, personCount), the reverse of AttendedInfor's constructor.
     */
    public AttendedInforDate(String type, int personCount) {
        this.type = type;
        this.personCount = personCount;
    }
}
