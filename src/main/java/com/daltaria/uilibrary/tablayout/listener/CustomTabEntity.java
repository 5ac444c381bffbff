package com.daltaria.uilibrary.tablayout.listener;

/**
 * One tab of a tab layout.
 */
public interface CustomTabEntity {
    String getTabTitle();
}
