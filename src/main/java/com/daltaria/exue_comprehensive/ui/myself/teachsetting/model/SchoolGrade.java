package com.daltaria.exue_comprehensive.ui.myself.teachsetting.model;

public class SchoolGrade {

    /**
     * classId  班级id
     * gradeId 班级年级id
     * gradeName 请选择年级名字
     * className 班级名字
     * schoolType 0-班级年级  1-班级
     */

    public String classId;
    public String gradeId;
    public String gradeName;
    public String className;
    public String schoolType;

    @Override
    public String toString() {
        // Only the exact string "0" selects gradeName; null or any other value selects className.
        return "0".equals(schoolType) ? gradeName : className;
    }
}
