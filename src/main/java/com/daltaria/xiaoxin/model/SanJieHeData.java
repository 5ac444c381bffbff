package com.daltaria.xiaoxin.model;

/**
 * The parents' page for the teacher's region.
 */
public class SanJieHeData {
    public String url;
}
