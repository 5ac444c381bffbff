package com.daltaria.commonlibrary.base;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.UserPreference;

/**
 * What the application offers to code that has no injection: the preferences and the database.
 */
public interface BaseAppInterface {
    PublicPreference getPublicPreference();

    UserPreference getUserPreference();

    DaoSession getDaoSession();
}
