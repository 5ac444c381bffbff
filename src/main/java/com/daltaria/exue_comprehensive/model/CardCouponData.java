/*
 * Holds one page of a user's bonuses or coupons. curPage gives the page number, and userBonus
 * holds one entry per bonus.
 */
package com.daltaria.exue_comprehensive.model;

import java.util.List;

public class CardCouponData {

    /**
     * curPage : 1
     * userBonus : [{"accessTime":"无限制","bonusId":"272","name":"通用型红包","price":"100","status":"3","useTime":"有效期1个月"},{"accessTime":"无限制","bonusId":"271","name":"通用型红包","price":"100","status":"3","useTime":"有效期1个月"},{"accessTime":"无限制","bonusId":"274","name":"小课堂专属优惠券","price":"100","status":"3","useTime":"有效期一个月"},{"accessTime":"无限制","bonusId":"267","name":"通用型红包","price":"100","status":"3","useTime":"有效期1个月"}]
     */

    public int curPage;
    /**
     * Stays null until populated; callers should check it before iterating.
     */
    public List<UserBonusBean> userBonus;

    /**
     * Every field is a String, even price and status, so numeric comparison or arithmetic needs
     * parsing first.
     */
    public static class UserBonusBean {
        /**
         * accessTime : 无限制
         * bonusId : 272
         * name : 通用型红包
         * price : 100
         * status : 3
         * useTime : 有效期1个月
         */

        public String accessTime;
        public String bonusId;
        public String name;
        public String price;
        public String status;
        public String useTime;
    }
}
