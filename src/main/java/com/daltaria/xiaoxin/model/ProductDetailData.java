package com.daltaria.xiaoxin.model;

import com.daltaria.exue_comprehensive.model.CommodityData;
import com.daltaria.exue_comprehensive.model.GiftData;

import java.util.List;

/**
 * One points-mall item with its description ("commodity") and the gifts that come with it ("sendgift").
 */
public class ProductDetailData {
    public String pId;
    public String sName;
    public String sImgs;
    public int sPrice;
    public int sRemainCount;
    public List<CommodityData> commodity;
    public List<GiftData> sendgift;
}
