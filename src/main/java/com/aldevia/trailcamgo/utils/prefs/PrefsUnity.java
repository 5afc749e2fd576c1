/*
 * Static helpers that read and write single values in one app-private SharedPreferences file, used
 * by BasePrefs. The file name is built once from the first context's package name and cached.
 * Reads other than getStringSet catch any exception, print it and return a fixed fallback of "", 0
 * or false instead of the caller's default. Writes commit with apply and catch nothing.
 */
package com.aldevia.trailcamgo.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class PrefsUnity {

    /**
     * Cached file name; null until the first access, then fixed for the rest of the process.
     */
    private static String SP_FILE = null;

    /**
     * 获取SP实例
     *
     * @param context
     * @return
     */
    private static SharedPreferences getSharedPreference(Context context) {
        if (SP_FILE == null) {
            // For example, a package named a.b gives the file "SP_a.b".
            SP_FILE = "SP_" + context.getPackageName();
        }
        // MODE_PRIVATE restricts the file to this app.
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
    }

    /**
     * 获取Editor 实例
     *
     * @param context
     * @return
     */
    private static SharedPreferences.Editor getEditor(Context context) {
        // Each call returns a fresh editor, so a change takes effect only when it is made and
        // applied on that same editor in one chain.
        return getSharedPreference(context).edit();
    }

    /**
     * get数据操作
     */
    public static String getString(Context context, String key, String defaultValue) {
        try {
            return getSharedPreference(context).getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            // A stored value of another type throws ClassCastException; this path then returns ""
            // even when the caller passed another default, such as null.
            return "";
        }
    }

    public static String getString(Context context, String key) {
        try {
            return getSharedPreference(context).getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {
        try {
            return getSharedPreference(context).getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to 0, not defaultValue: reading an int from a key that holds a string
            // returns 0 even when a caller default of -1 was given.
            return 0;
        }
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        try {
            return getSharedPreference(context).getFloat(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, 0);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        try {
            return getSharedPreference(context).getLong(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        try {
            return getSharedPreference(context).getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * No try block here, so a ClassCastException from a non-set value reaches the caller.
     */
    public static Set<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        return getSharedPreference(context).getStringSet(key, defaultValue);
    }

    /**
     * putData数据操作
     */

    public static void putStringSet(Context context, String key, Set<String> value) {
        getEditor(context).clear();
        getEditor(context).putStringSet(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background,
        // returning no success flag.
        getEditor(context).putString(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getEditor(context).putInt(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).apply();
    }

    /**
     * 移除某个Key值已经对应的值
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        // Deletes the key whatever type it holds; a missing key is left as is.
        getEditor(context).remove(key).apply();
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void removeAll(Context context) {
        // Empties the whole file, every key at once.
        getEditor(context).clear().apply();
    }

    /**
     * Returns all entries of the file, keyed by name.
     */
    public static Map<String, ?> getAll(Context context) {
        return getSharedPreference(context).getAll();
    }
}
