package com.daltaria.xiaoxin.buryingpoint;

/**
 * Tracking record of a share: what was shared and from which module.
 */
public class Share {
    public String contentID;
    public String contentType;
    public String contentTitle;
    public String moduleName;
}
