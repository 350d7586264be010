/*
 * Wraps one private SharedPreferences file chosen by name; reads take a default for missing keys,
 * and each write opens its own editor.
 */
package cn.galrilix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file.
 */
public class SharePreferenceUtil {

    private SharedPreferences mSharedPreferences;

    public SharePreferenceUtil(Context context, String name) {
        mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLongValue(String key, long defValue) {
        return mSharedPreferences.getLong(key, defValue);
    }

    public void writeLongValue(String key, long value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    public void writeBooleanValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key of this file only.
     */
    public void clear() {
        mSharedPreferences.edit().clear().apply();
    }
}
