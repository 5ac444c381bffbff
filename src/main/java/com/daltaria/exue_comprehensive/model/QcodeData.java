package com.daltaria.exue_comprehensive.model;

/**
 * code holds the scanned text and defaults to empty rather than null.
 */
public class QcodeData {
//    {"code":"打开二维码扫一扫 网址图片等"}
    public String code = "";
}
