/*
 * Groups the meal entries shown for one calendar day.
 */
package com.daltaria.exue_comprehensive.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecipesDayData {
    public Date time;
    /**
     * Starts as an empty list, so callers can add entries without a null check; time stays null
     * until set.
     */
    public List<RecipesUseData> list = new ArrayList<>();
}
