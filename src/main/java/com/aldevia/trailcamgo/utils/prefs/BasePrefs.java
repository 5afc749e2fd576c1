/*
 * Wraps the static SharedPreferences helpers in PrefsUnity behind instance methods bound to one
 * Context, so subclasses can read and write typed values by key without passing the context each
 * time. The one-argument getters forward to the two-argument ones with fixed defaults, and every
 * call reaches the single preference file that PrefsUnity names.
 */
package com.aldevia.trailcamgo.utils.prefs;

import android.content.Context;

import java.util.Set;

public abstract class BasePrefs {

    /**
     * Passed to every PrefsUnity call, each of which calls getSharedPreferences on it.
     */
    protected Context mContext;

    public BasePrefs(Context context) {
        mContext = context;
    }

    /**
     * 以下是对share get数据操作的方法
     */

    public Boolean getBoolean(String key, boolean defaultValue) {
        // Boxes PrefsUnity's primitive result, so the returned Boolean is never null.
        return PrefsUnity.getBoolean(mContext, key, defaultValue);
    }

    public Boolean getBoolean(String key) {
        return getBoolean(key,false);
    }

    public String getString(String key, String defaultValue) {
        return PrefsUnity.getString(mContext,key,defaultValue);
    }

    public String getString(String key) {
        return getString(key,"");
    }

    public Integer getInt(String key, int defaultValue) {
        return PrefsUnity.getInt(mContext,key,defaultValue);
    }

    public Integer getInt(String key) {
        // A missing int reads as -1 here, unlike PrefsUnity's own one-argument getInt, which falls
        // back to 0.
        return getInt(key,-1);
    }

    public Long getLong(String key, long defaultValue) {
        return PrefsUnity.getLong(mContext,key,defaultValue);
    }

    public Long getLong(String key) {
        return getLong(key,0L);
    }

    public Float getFloat(String key, float defaultValue) {
        return PrefsUnity.getFloat(mContext,key,defaultValue);
    }

    public Float getFloat(String key) {
        return getFloat(key,0f);
    }

    /**
     * 以下是对share put数据操作的方法
     */

    public void putString(String key, String value) {
        PrefsUnity.putString(mContext,key,value);
    }

    public void putBoolean(String key, boolean value) {
        PrefsUnity.putBoolean(mContext,key,value);
    }

    public void putInt(String key, int value) {
        PrefsUnity.putInt(mContext,key,value);
    }

    public void putStringSet(String key, Set<String> value) {
        PrefsUnity.putStringSet(mContext,key,value);
    }

    public Set<String> getStringSet(String key, Set<String> value) {
        // The second argument is the default for an absent key; no exception is caught on this
        // path, so a non-set value stored under the key raises ClassCastException to the caller.
        return PrefsUnity.getStringSet(mContext,key,value);
    }

    public void putFloat(String key, float value) {
        PrefsUnity.putFloat(mContext,key,value);
    }

    public void putLong(String key, long value) {
        PrefsUnity.putLong(mContext,key,value);
    }

    public void removeString(String key) {
        // Removal is by key alone, so each remove method deletes the entry whatever type it was
        // stored as.
        PrefsUnity.remove(mContext,key);
    }

    public void removeBoolean(String key) {
        PrefsUnity.remove(mContext,key);
    }

    private void removeInteger(String key) {
        PrefsUnity.remove(mContext,key);
    }

    private void removeFloat(String key) {
        PrefsUnity.remove(mContext,key);
    }

    private void removeLong(String key) {
        PrefsUnity.remove(mContext,key);
    }

    public void removeAll() {
        // Clears every entry in the shared file, including all values PrefsMethod keeps, not just
        // those of one subclass.
        PrefsUnity.removeAll(mContext);
    }
}
