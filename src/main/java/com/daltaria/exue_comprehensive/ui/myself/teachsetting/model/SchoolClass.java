/*
 * Data holder for a class whose toString returns classNickName rather than classId or classNum.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.model;

public class SchoolClass {

    public String classId;
    public String classNum;
    public String classNickName;

    @Override
    public String toString() {
        return classNickName;
    }
}
