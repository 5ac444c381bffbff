/*
 * Static helpers that open the named preferences file in private mode on every call and read or
 * write one boolean key.
 */
package com.daltaria.uilibrary.tools;

import android.content.Context;

/**
 * Reads and writes single values in a named private SharedPreferences file.
 */
public class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    public static boolean getBooleanContent(Context context, String fileName, String key, boolean defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBooleanContent(Context context, String fileName, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
