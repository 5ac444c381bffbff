package com.daltaria.modellibrary.model;

/**
 * Content of a successful teach/userinfo/doLogin: the signed-in teacher's profile and the token
 * the later calls carry in the AccessToken header.
 */
public class TeachLoginData {
    public String userId;
    public String accessToken;
    public String sExueCode;
    public String sPhone;
    public String sName;
    public String sCertificateType;
    public String sCertificateNumber;
    public String sBirth;
    public String sMaritalStatus;
    public String sProvinceName;
    public String provinceId;
    public String sCityName;
    public String cityId;
    public String sAreaName;
    public String areaId;
    public String sPic;
    public String sQrCode;
    public String loginTime;
    public String ssex;
    /**
     * "1" until the teacher has changed the password handed out with the account.
     */
    public String isFirstLogin;
}
