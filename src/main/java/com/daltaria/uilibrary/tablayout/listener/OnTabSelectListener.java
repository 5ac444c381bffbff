package com.daltaria.uilibrary.tablayout.listener;

/**
 * Tab taps: onTabSelect for a tab that was not the current one, onTabReselect for the current one.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
