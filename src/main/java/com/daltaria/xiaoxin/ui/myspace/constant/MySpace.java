package com.daltaria.xiaoxin.ui.myspace.constant;

/**
 * Constants of the space tab.
 */
public class MySpace {
    /**
     * Which app the space pages run in; this teacher app is "exue_comprehensive" (blue theme).
     */
    public static final String EXUECOMPREHENSIVE = "exue_comprehensive";
}
