/*
 * Serializable class record with grade, subject type and two subject string lists; serialization
 * succeeds only if the List instances assigned are themselves serializable.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.model;

import java.io.Serializable;
import java.util.List;

public class TeacherClassInfo implements Serializable {
    public String classId;
    public String className;
    public String teacherSubjectType;
    public String grade;
    public List<String> subjectIdList;
    public List<String> subjectNameList;
}
