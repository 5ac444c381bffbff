/*
 * Data holder for a textbook edition; toString returns allVersionName, so string rendering of an
 * item shows only that field.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.model;

public class BookVersion {

    public String pressName;
    public String sId;
    public String editionName;
    public String allVersionName;

    @Override
    public String toString() {
        return allVersionName;
    }
}
