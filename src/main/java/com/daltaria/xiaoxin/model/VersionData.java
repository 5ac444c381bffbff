package com.daltaria.xiaoxin.model;

/**
 * The latest published version, the lowest one still allowed, and where to download it.
 */
public class VersionData {
    public String sVersion;
    public String sMinVersion;
    public String sUrl;
}
