/*
 * Holds an upload's unit number and chapter label as strings.
 */
package com.daltaria.exue_comprehensive.model;

public class UploadMaterialData {

    /**
     * unitNum : 7
     * chapter1 : Module 5
     */

    public String unitNum;
    public String chapter1;
}
