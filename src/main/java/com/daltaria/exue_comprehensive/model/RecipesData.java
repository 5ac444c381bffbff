/*
 * Holds one weekly cookbook for a school. The header fields describe the cookbook, and
 * cookbookDetails holds one entry per weekday. Each entry carries breakfast, lunch and dinner text
 * and picture fields.
 */
package com.daltaria.exue_comprehensive.model;

import java.util.List;

public class RecipesData {

    /**
     * pId : 120
     * schoolName :
     * creatorName :
     * createTime :
     * suitTime :
     * cookbookDetails : [{"pId":"72","fCookbookId":"120","sWeekday":"周一","sBreakfastContent":"牛奶、面包","sBreakfastPic":"","sLunchContent":"炒西蓝花","sLunchPic":"","sDinnerContent":"番茄鸡蛋面","sDinnerPic":""},{"pId":"73","fCookbookId":"120","sWeekday":"周二","sBreakfastContent":"粥、豆浆","sBreakfastPic":"","sLunchContent":"清炒油菜","sLunchPic":"","sDinnerContent":"炒饭、紫菜汤","sDinnerPic":""}]
     */

    public String pId;
    public String schoolName;
    public String creatorName;
    public String createTime;
    public String suitTime;
    /**
     * In the sample, each detail's fCookbookId, 120, matches this outer pId, 120, which links the
     * days back to their cookbook.
     */
    public List<CookbookDetailsBean> cookbookDetails;

    /**
     * A single weekday row. Every meal has a content string and a separate picture string, and
     * either may be empty.
     */
    public static class CookbookDetailsBean {
        /**
         * pId : 72
         * fCookbookId : 120
         * sWeekday : 周一
         * sBreakfastContent : 牛奶、面包
         * sBreakfastPic :
         * sLunchContent : 炒西蓝花
         * sLunchPic :
         * sDinnerContent : 番茄鸡蛋面
         * sDinnerPic :
         */

        public String pId;
        public String fCookbookId;
        public String sWeekday;
        public String sBreakfastContent;
        public String sBreakfastPic;
        public String sLunchContent;
        public String sLunchPic;
        public String sDinnerContent;
        public String sDinnerPic;
    }
}
