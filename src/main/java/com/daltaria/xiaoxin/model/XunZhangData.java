package com.daltaria.xiaoxin.model;

/**
 * A medal that can be exchanged for points.
 */
public class XunZhangData {
    public String pId;
    public String sName;
    public String sImgs;
    public int sPrice;
    public int sRemainCount;
    /**
     * Red packet, in yuan, that comes with the medal.
     */
    public String sBonusPrice;
}
