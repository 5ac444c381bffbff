/*
 * Holds one attendance count entry for a type, with class fields filled in separately.
 */
package com.daltaria.exue_comprehensive.model;

/**
 * 考情
 */

public class AttendedInfor {
    public int personCount = 0;
    public String type = "";
    public String className = "";
    public String classId = "";
    public int totalPerson = 0;

    /**
     * Only personCount and type are set here; className, classId and totalPerson keep their
     * defaults until assigned directly.
     */
    public AttendedInfor(int personCount, String type) {
        this.personCount = personCount;
        this.type = type;
    }
}
