package com.daltaria.xiaoxin.model;

/**
 * What an exchange or gift dialog hands on: the chosen quantity and the item it is for.
 */
public class ArrangeData {
    public int num;
    public XunZhangData xunZhangData;
    public CommodityandGiftData.ListBean giftBean;
    public int postion;
}
