/*
 * Collects what is known about one trail camera: identity and access password, signal, firmware
 * versions, storage, batteries and charging, temperature, location, date and time formats, plan
 * usage and SIM data. Wi-Fi and cellular details sit in two nested objects that start null. clone
 * makes a deep copy through Java serialization, so the nested objects in the copy are separate
 * from the original's.
 */
package com.aldevia.trailcamgo.model;

import com.aldevia.arlink.ArDevInfoParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class TrailCamDevInfo implements Serializable {
    /**
     * DEV_TYPE_WIFI and DEV_TYPE_CELLULAR have the same values as in DevTypeInfo, which also
     * defines a type 2.
     */
    public static final int DEV_TYPE_WIFI = 0;
    public static final int DEV_TYPE_CELLULAR = 1;

    public static final int CELLULAR_PLANS_TYPE_STANDARD = 1;
    public static final int CELLULAR_PLANS_TYPE_ADVANCED = 2;
    public static final int CELLULAR_PLANS_TYPE_UNLIMITED = 3;

    public int mDevType = DEV_TYPE_WIFI;
    public String mDevId;
    public String mDevName;
    public String mAccessPsw;
    public String mModelName;

    public int mCellularSignalStrength = 0; //当前信号强度
    public int mFwVerCode = 0;
    public int mBleVerCode = 0;

    public int mSdTotalMB = 0;
    public int mSdFreeMB = 0;

    public int mBatType = 0;
    public int mMainBatPercent = 0;
    public int mEmergencyBatPercent = 0;
    public int mCurBatType = 0;

    public boolean mIsCharging = false; //true:charging  false:not charging
    public boolean mIsSolarCharging = false; //true:solar_charging false:solar_not_charging

    public int mTemperature = 0;
    public long mLastUpdateTimeUtcMs = 0; //上一次更新时间 UTC ms 值

    public String mProductPicUrl;
    public int mProductId = 0;

    public double mLongitude = 0.0d;
    public double mLatitude = 0.0d;

    public int mDateFormat = 2;
    public int mTimeFormat = 0;

    /**
     * Both start null, so code that reads either one must check for null first.
     */
    public ArDevInfoParam mWiFiCamDevInfo = null;
    public CellularDevInfo mCellularCamDevInfo = null;

    public String mCellularIccid;
    public int mPlansType;
    public int mPlansStatus;
    public long mPlansValidTime;
    public long mliveUsing;
    public long mliveTotal;


    public int mPlansUsedPic;
    public int mPlansTotalPic;
    public int mPlansUsedVideo;
    public int mPlansTotalVideo;


    public String mLocationName;
    public String mAddress;

    /**
     * Starts at -1 rather than 0, so an unset value differs from a received 0.
     */
    public int mAppConnectScreenEnable = -1;

    public CellularSimCardInfo mCellularSimCardInfo = null;

    public String ownedAccount;

    public int mBatLiPercent = 0;
    public int mBatAaPercent = 0;
    public int mCellularBatType = 0;

    /**
     * This is the same nested type CellularPlansInfo uses, and it is Serializable, so clone copies
     * it.
     */
    public CellularPlansInfo.CardTipsModel cardTipsModel = null;

    /**
     * Every non-null nested object, including mWiFiCamDevInfo and mCellularCamDevInfo, must be
     * Serializable. Otherwise writeObject throws, and this method prints the trace and returns
     * null instead of a copy.
     */
    @Override
    public TrailCamDevInfo clone() {
        Object object = null;
        //copto
        ObjectOutputStream oos = null;
        ByteArrayOutputStream bao = null;
        //copfrom
        ObjectInputStream ois = null;
        ByteArrayInputStream bis = null;

        try {
            //copto
            bao = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bao);
            //将所需要复制的对象写入流中
            oos.writeObject(TrailCamDevInfo.this);
            //copfrom
            bis = new ByteArrayInputStream(bao.toByteArray());
            ois = new ObjectInputStream(bis);
            //返回生成的新对象
            object = ois.readObject();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return (TrailCamDevInfo)object;
    }
}
