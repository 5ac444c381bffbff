package com.daltaria.exue_comprehensive.model;

/**
 * select check infor model
 */

public class Check {
    public String name;//result的名称
    public boolean isSelected;//是否选中
    public int number;

    /**
     * isSelected starts false until a caller sets it.
     */
    public Check(String name, int number) {
        this.name = name;
        this.number = number;
    }
}
