/*
 * Holds one stored row of a user's school and class for greenDAO, which turns every field except
 * isSelected into a column and builds objects through the ten-argument constructor. ClazzManager
 * keys each query on storeUid, filters by schoolId and classId, and orders by id, so id order is
 * the order in which rows were stored.
 */
package com.daltaria.commonlibrary.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * A class of a teacher, stored per user (storeUid). A school without any class is kept as one row
 * with only the school fields set. isSelected marks the row chosen in a list and is not stored.
 */
@Entity
public class Clazz implements Serializable {

    /**
     * A fixed value keeps serialized objects readable after the class is recompiled, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Left null on a new object so that SQLite assigns the next id on insert. ClazzManager's
     * ascending order on this field relies on later inserts getting higher ids.
     */
    @Id(autoincrement = true)
    public Long id;
    public String schoolName;
    public String schoolId;
    public String schoolType;
    public String storeUid;
    public String className;
    public String classId;
    /**
     * ClazzManager fills an empty role with "0", the subject teacher's role.
     */
    public String role;
    public String classNo;
    /**
     * Kept as text; ClazzManager stores "true" or "false" here.
     */
    public String classBlocked;

    /**
     * Not a column, so every object read from the database starts with false, and a selection
     * lasts only as long as the object does.
     */
    @Transient
    public boolean isSelected;

    public Clazz(Long id, String schoolName, String schoolId, String schoolType, String storeUid,
            String className, String classId, String role, String classNo, String classBlocked) {
        this.id = id;
        this.schoolName = schoolName;
        this.schoolId = schoolId;
        this.schoolType = schoolType;
        this.storeUid = storeUid;
        this.className = className;
        this.classId = classId;
        this.role = role;
        this.classNo = classNo;
        this.classBlocked = classBlocked;
    }

    public Clazz() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolType() {
        return this.schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public String getStoreUid() {
        return this.storeUid;
    }

    public void setStoreUid(String storeUid) {
        this.storeUid = storeUid;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassId() {
        return this.classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getClassNo() {
        return this.classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getClassBlocked() {
        return this.classBlocked;
    }

    public void setClassBlocked(String classBlocked) {
        this.classBlocked = classBlocked;
    }
}
