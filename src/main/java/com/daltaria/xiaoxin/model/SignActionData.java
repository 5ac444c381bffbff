package com.daltaria.xiaoxin.model;

/**
 * Result of a daily sign-in: points gained and the balance after it.
 */
public class SignActionData {
    public int integral;
    public int total;
}
