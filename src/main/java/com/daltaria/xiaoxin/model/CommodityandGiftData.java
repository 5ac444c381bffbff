package com.daltaria.xiaoxin.model;

import java.util.List;

/**
 * One page of points-mall items (gifts or goods) and where it sits in the whole list.
 */
public class CommodityandGiftData {
    public List<ListBean> list;
    public Pagination pagination;

    public static class ListBean {
        public String pId;
        public String sName;
        public String sTagTxt;
        public String sImgs;
        /**
         * Cash part of the price, e.g. "0.00" when the item costs points only.
         */
        public String sNewCash;
        public String sOldCash;
        public int sPrice;
        public int sRemainCount;
    }

    public static class Pagination {
        /**
         * The page this answer holds, counted from 1.
         */
        public int page;
        /**
         * Number of items over all pages.
         */
        public int total;
    }
}
