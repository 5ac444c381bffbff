package com.daltaria.modellibrary.model;

/**
 * One stored upload: accessUrl is where the server serves the file back.
 */
public class UpLoadData {
    public String accessUrl;
    public String fileName;
}
