/*
 * Public-field data holder pairing a teaching material's id with its display name.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.model;

public class BookName {

    public String materialId;
    public String materialName;
}
