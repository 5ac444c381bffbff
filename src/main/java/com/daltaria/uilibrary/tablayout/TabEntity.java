package com.daltaria.uilibrary.tablayout;

import com.daltaria.uilibrary.tablayout.listener.CustomTabEntity;

/**
 * A tab that has only a title.
 */
public class TabEntity implements CustomTabEntity {

    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
