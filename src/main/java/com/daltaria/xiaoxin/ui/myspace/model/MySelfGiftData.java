package com.daltaria.xiaoxin.ui.myspace.model;

/**
 * Gifts the teacher holds.
 */
public class MySelfGiftData {

    public static class InfoBean {
        /**
         * The gift in the points mall.
         */
        public String pId;
        public String picture;
        public String productName;
        /**
         * Points for one piece.
         */
        public String price;
        /**
         * Pieces held.
         */
        public String count;
    }
}
