package com.daltaria.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What is kept for the app whoever is signed in: the last user's id and token, whether to log in
 * automatically, and whether the area table has been filled.
 */
public class PublicPreference {

    private static final String NAME = "public_preference";
    private static final String AUTO_LOGIN = "auto_login";
    private static final String IS_INSERT_PROVINCE_INFO = "is_insert_province_info";
    private static final String TOKEN = "token";
    private static final String UID = "uid";

    private final SharedPreferences preferences;

    public PublicPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 1 to log in automatically at start, 0 (the default) to log in by hand.
     */
    public int getAutoLogin() {
        return preferences.getInt(AUTO_LOGIN, 0);
    }

    public void storeAutoLogin(int autoLogin) {
        preferences.edit().putInt(AUTO_LOGIN, autoLogin).apply();
    }

    public boolean getIsInsertProvinceInfo() {
        return preferences.getBoolean(IS_INSERT_PROVINCE_INFO, false);
    }

    public void storeIsInsertProvinceInfo(boolean isInsert) {
        preferences.edit().putBoolean(IS_INSERT_PROVINCE_INFO, isInsert).apply();
    }

    public String getToken() {
        return preferences.getString(TOKEN, "");
    }

    public void storeToken(String token) {
        preferences.edit().putString(TOKEN, token).apply();
    }

    public String getUid() {
        return preferences.getString(UID, "");
    }

    public void storeUid(String uid) {
        preferences.edit().putString(UID, uid).apply();
    }
}
