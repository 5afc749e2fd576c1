/*
 * Describes one entry in a device settings list: an id, whether it opens a sub-menu or acts as a
 * button, its name, value, icon and a tip flag. The Drawable icon cannot go through Java
 * serialization, so clone detaches it around the copy and then reattaches it to both the original
 * and the result.
 */
package com.aldevia.trailcamgo.model;

import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SettingItemInfo  implements Serializable {
    public static final int SETTING_ITEM_TYPE_SUB_MENU = 0;
    public static final int SETTING_ITEM_TYPE_BUTTON = 1;

    /**
     * Ids for the settings list run from 0 to 11, while the DEV_INFO ids below reuse 1 to 7. An id
     * therefore has meaning only together with the list it came from.
     */
    public static final int SETTING_ITEM_ID_WORK_MODE = 0;
    public static final int SETTING_ITEM_ID_PHOTO_OR_VIDEO = 1;
    public static final int SETTING_ITEM_ID_WORK_TIME = 2;
    public static final int SETTING_ITEM_ID_MOTION_DETECTION = 3;
    public static final int SETTING_ITEM_ID_AUDIO_DISPLAY = 4;
    public static final int SETTING_ITEM_ID_DEV_LANGUAGE = 5;
    public static final int SETTING_ITEM_ID_SECURITY = 6;
    public static final int SETTING_ITEM_ID_FACTORY_RESET = 7;
    public static final int SETTING_ITEM_ID_LIGHT_LED = 8;
    public static final int SETTING_ITEM_WORK_DATE = 9;
    public static final int SETTING_ITEM_POWER_FREQUENCY = 10;
    public static final int SETTING_ITEM_EV_COMPENSATION = 11;

    public static final int DEV_INFO_SETTING_ITEM_ID_DEV_NAME = 1;
    public static final int DEV_INFO_SETTING_ITEM_ID_MODEL_NAME = 2;
    public static final int DEV_INFO_SETTING_ITEM_ID_DEV_ID = 3;
    public static final int DEV_INFO_SETTING_ITEM_ID_TEMPERATURE = 4;
    public static final int DEV_INFO_SETTING_ITEM_ID_BATTERY_PERCENT = 5;
    public static final int DEV_INFO_SETTING_ITEM_ID_FW_VER = 6;
    public static final int DEV_INFO_SETTING_ITEM_ID_MCU_VER = 7;


    public int id;
    public int type;
    public String name;
    public String value;
    public Drawable icon;
    public boolean showTip;

    /**
     * Deep copy through serialization. The icon is not serialized; the copy shares the same icon.
     * Every other field value must be serializable or null for the copy
     * to work; otherwise the exception is printed and null is returned.
     */
    @Override
    public SettingItemInfo clone() {
        Object object = null;
        //copto
        ObjectOutputStream oos = null;
        ByteArrayOutputStream bao = null;
        //copfrom
        ObjectInputStream ois = null;
        ByteArrayInputStream bis = null;

        // The icon is cleared before writing because writeObject would otherwise throw
        // NotSerializableException on the Drawable.
        Drawable savedIcon = icon;
        icon = null;
        try {
            //copto
            bao = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bao);
            //将所需要复制的对象写入流中
            oos.writeObject(SettingItemInfo.this);
            //copfrom
            bis = new ByteArrayInputStream(bao.toByteArray());
            ois = new ObjectInputStream(bis);
            //返回生成的新对象
            object = ois.readObject();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // This runs on success and failure alike, so the original never keeps a null icon
            // after clone returns.
            icon = savedIcon;
        }
        // The guard is needed because object stays null when either exception was caught, and
        // assigning the icon then would throw NullPointerException.
        if (object != null) {
            ((SettingItemInfo) object).icon = savedIcon;
        }
        return (SettingItemInfo) object;
    }
}
