package com.daltaria.xiaoxin.model;

/**
 * Today's sign-in of the teacher; the server sends none when the teacher has not signed in today.
 */
public class SignData {
    public String sSignDate;
    public int integral;
}
