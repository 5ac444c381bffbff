/*
 * Holds one commodity entry: a picture reference and its text content.
 */
package com.daltaria.exue_comprehensive.model;

public class CommodityData {
//    "commodity": [{"pic":"url","content":"xxx"}]
    public String pic;
    public String content;
}
