/*
 * Wraps the private preferences file "app_config": each getter returns the stored value or the
 * caller's default, and each add writes one key with apply(), so the value reads back at once
 * while the disk write happens in the background.
 */
package com.cc.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes over the app's one preferences file.
 */
public class SharedPreferencesUtil {

    private final SharedPreferences prefs;

    public SharedPreferencesUtil(Context context) {
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public void addInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void addBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
}
