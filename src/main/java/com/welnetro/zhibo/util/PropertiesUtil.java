/*
 * Reads and writes simple values in one private preferences file through a shared instance, with
 * SpKey naming the stored keys.
 */
package com.welnetro.zhibo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnetro.zhibo.F;

public class PropertiesUtil {
    private static final PropertiesUtil instance = new PropertiesUtil();

    public static class SpKey {
        public static final String ROOM_ID = "room_id";
        public static final String HOT_LIST_TIP = "hot_list_tip";
        public static final String AUTH_BEFORE = "auth_before";
    }

    public static PropertiesUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        // Opened on each call from F.APPLICATION, which must be set before any access.
        return F.APPLICATION.getSharedPreferences("aiai", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        // apply writes to disk in the background, but a following get in this process already sees
        // the new value.
        sp().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
