/*
 * Data holder for a subject summary; toString yields summaryName, and isSelect is a selection flag
 * that starts false.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.model;

public class MySubject {

    public String summaryName;
    public String createTime;
    public String summaryCode;
    public String summaryKey;
    public String summaryMark;


    public boolean isSelect = false;

    @Override
    public String toString() {
        return summaryName;
    }
}
