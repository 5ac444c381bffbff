/*
 * Holds one gift entry: a picture reference and its text content.
 */
package com.daltaria.exue_comprehensive.model;

public class GiftData {
//    "sendgift": [{"pic":"url","content":"xxx"}]
    public String pic;
    public String content;
}
