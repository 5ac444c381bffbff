package com.daltaria.exue_comprehensive.model;

/**
 * One meal; content lists dishes separated by 、.
 */
public class RecipesUseData {
//    "day":[{"type":"早餐","pic":"url","content":"xxx、xxxx、xx"}]
    public String type;//早餐 午餐 晚餐																													
    public String content;//xxx、xxxx、xx
    public String pic;//图片																																								
}
