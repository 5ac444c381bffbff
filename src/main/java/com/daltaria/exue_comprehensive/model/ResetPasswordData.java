/*
 * Holds the server's text reply to a password reset.
 */
package com.daltaria.exue_comprehensive.model;

public class ResetPasswordData {
//    "userpassword":{"content":"重置密码成功"}																													
    public String content = "";
}
