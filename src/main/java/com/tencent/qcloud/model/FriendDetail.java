package com.tencent.qcloud.model;

/**
 * What the profile screen shows of one user.
 */
public class FriendDetail {
    public String imId;
    public String pic;
    public String username;
    public String exueCode;
    public String provinceName;
    public String cityName;
    public String areaName;
}
