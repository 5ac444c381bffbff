/*
 * Holds one displayed week: a range label plus its day cells.
 */
package com.daltaria.exue_comprehensive.model;

import java.util.Date;
import java.util.List;

public class RecipesWeekData {
//    "week":"时间","days":[{"date":"9/9","weekName":"周一","timestamp":"时间戳","click":true}]			
    public String week;//时间 1.1 - 1.2																
    public List<Day> days;
    /**
     * One day cell. click marks the selected cell, and position holds the cell's own index in
     * days.
     */
    public static class Day{
        public String date;//9/9																					
        public String weekName;//周一																				
        /**
         * Stored as a Date even though the JSON sample gives a timestamp string, so it must be
         * converted when filled.
         */
        public Date timestamp;//时间戳																					
        public boolean click;//是否被点击																				
        public int position;//这是数组内的位置
    }
}
