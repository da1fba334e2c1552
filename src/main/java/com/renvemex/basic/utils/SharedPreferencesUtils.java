/*
 * Wraps one named private preferences file. newInstance opens the file and creates a single editor
 * that lasts as long as the object, and get, save, remove and clear all read or write through that
 * pair. Each write is applied at once with apply, so every call persists on its own. The write
 * methods return this, so calls can be chained.
 */
package com.renvemex.basic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private final SharedPreferences sp;
    private final SharedPreferences.Editor editor;

    /**
     * edit() is not followed by apply here because each write method applies its own change, so
     * the lint warning for an uncommitted edit is suppressed.
     */
    @SuppressLint("CommitPrefEdits")
    private SharedPreferencesUtils(String fileName) {
        sp = SharedPreferencesUtils.getSharedPreferences(fileName);
        editor = sp.edit();
    }

    private static SharedPreferences getSharedPreferences(String fileName) {
        return Utils.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils newInstance(String fileName) {
        return new SharedPreferencesUtils(fileName);
    }

    public SharedPreferencesUtils clear() {
        if (editor != null) {
            editor.clear().apply();
        }
        return this;
    }

    /**
     * 获取保存的值
     */
    public <T> T get(String key, T defaultObject) {
        // The runtime type of the default chooses the getter, so the caller must pass a default of
        // the stored type. A null default, or a type outside these five such as Double, is
        // returned as is without reading the file.
        if (defaultObject instanceof String) {
            return (T) sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultObject));
        } else if (defaultObject instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultObject));
        } else if (defaultObject instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultObject));
        } else if (defaultObject instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultObject));
        }
        return defaultObject;
    }

    /**
     * 删除数据
     */
    public SharedPreferencesUtils remove(String key) {
        if (editor != null) {
            editor.remove(key).apply();
        }
        return this;
    }

    /**
     * 保存数据
     */
    public <T> SharedPreferencesUtils save(String key, T value) {
        // A null value deletes the key instead of storing it. A value of any type not handled
        // below falls through, and nothing is written.
        if (value == null) {
            editor.remove(key).apply();
        } else if (value instanceof String) {
            editor.putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value).apply();
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value).apply();
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value).apply();
        }
        return this;
    }
}
