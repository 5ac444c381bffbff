package com.daltaria.xiaoxin.model;

/**
 * A verification code made for one phone number.
 */
public class IdentifyingCodeData {
    public String sCaptcha;
    public String sUserPhone;
}
