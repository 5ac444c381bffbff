package com.daltaria.exue_comprehensive.model;

/**
 * Every field is a String defaulting to empty, even those the notes call int. Codes such as sType,
 * Ssex or sCertificateType must be compared as strings.
 */
public class PersonalData {
    public String pId="";//    20,  //int(64)t_teachers.pId
    public String sExueCode="";//  Integer, 6位纯数字(暂时允许汉字)
    public String sPhone="";//  String手机号码，PC等web端教师隐藏展示规则：3到7位数字隐藏（第四位到第八位）
    public String sType="";//   "1", //String  t_system_config.fType=teacher_sType, 教师职务或类型:1老师,2专职教练,3晨检员,4卫生消毒员
    public String sName="";//  String
    public String Ssex="";//   "0",   //int 0男，1女
    public String sCertificateType="";//  "1", //int 证件类型（0代表身份证，1代表护照，2代表其他）
    public String sCertificateNumber="";//  String证件号码,PC等web端展示规则：5到14隐藏（第六位到第十六位）
    public String sBirth="";//  “XXXX-XX-XX“格式, 一般班主任，老师等都会添加，后期都需要使用这个数据
    public String sMaitalStatus="";//    "1", //int 婚姻情况(0已婚；1未婚)
    public String sProvinceName="";//  户口省份名称
    public String sCityName="";//  户口城市名称
    public String sAreaName="";//  户口镇区名称
    public String sPic="";//    String
    public String sQrCode="";//  "", //String 6位纯数字
    public String loginTime="";//  "17:30",   //String
    public String accessToken="";//  String token
}
