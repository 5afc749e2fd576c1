/*
 * Holds one selectable value of a settings menu, a name with an optional icon; the name-only
 * constructor leaves the icon null.
 */
package com.aldevia.trailcamgo.model;

import android.graphics.drawable.Drawable;

public class SettingMenuValueItemInfo {
    public Drawable mIcon;
    public String mName;

    public SettingMenuValueItemInfo(Drawable icon, String name) {
        mIcon = icon;
        mName = name;
    }

    public SettingMenuValueItemInfo(String name) {
        mIcon = null;
        mName = name;
    }
}
