/*
 * Holds one row of a cellular device's settings list: an id, a title given either as text or as a
 * resource id, optional detail text, a cell type, and a disabled flag with its hint. Each
 * constructor sets only its own subset of fields and leaves the rest at their defaults.
 */
package com.aldevia.trailcamgo.model;

public class CellularDevSettingItem {

    public enum SETTING_TYPE {
        UPLOAD_FREQ,
        WORK_MODE,
        PHOTO_OR_VIDEO,
        PHOTO_RESOLUTION,
        PHOTO_BURST,
        VIDEO_RESOLUTION,
        VIDEO_LENGTH,
        PIR_SENSITIVITY,
        DETECTION_DELAY,
        TIME_ZONE,
        DATE_FORMAT,
        TIME_FORMAT,
        OPERATION_MODE,
        FILLLIGHT_TYPE
    }

    public int mSettingId;
    /**
     * Stays -1 when the String-title constructor is used, because that constructor fills mTitle
     * instead.
     */
    public int mTitleResId = -1;
    public String mTitle;
    public String mDetailString;
    public boolean mDisabled = false;
    public int mDisableHintRedId;
    public int mCellType = 0;

    public CellularDevSettingItem(int id, String title) {
        mSettingId = id;
        mTitle = title;
    }

    public CellularDevSettingItem(int id, int titleResId) {
        mSettingId = id;
        mTitleResId = titleResId;
    }

    public CellularDevSettingItem(int id, int name_id, int cellType, String info) {
        mSettingId = id;
        mTitleResId = name_id;
        mCellType = cellType;
        mDetailString = info;
    }


    public CellularDevSettingItem(int id, int titleResId, boolean disabled, int disableHintResId) {
        mSettingId = id;
        mTitleResId = titleResId;
        mDisabled = disabled;
        mDisableHintRedId = disableHintResId;
    }


}
