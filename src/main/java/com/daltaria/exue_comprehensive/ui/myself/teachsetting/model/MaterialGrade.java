/*
 * Public-field data holder for a grade entry with its code, name, short code and creation time.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.model;

public class MaterialGrade{

    public String code;
    public String name;
    public String createTime;
    public String shortCode;
}
