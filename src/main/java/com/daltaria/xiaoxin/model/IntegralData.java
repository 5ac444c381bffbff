package com.daltaria.xiaoxin.model;

/**
 * The teacher's points balance.
 */
public class IntegralData {
    public int integral;
}
