/*
 * Data holder for a subject id and name, plus a selection flag that starts unselected.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.model;

public class SchoolSubject {

    public String subjectId;
    public String subjectName;

    public boolean isSelect = false;
}
