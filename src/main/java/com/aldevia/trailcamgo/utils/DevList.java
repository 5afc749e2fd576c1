/*
 * Reads saved trail camera rows from the local device database and turns each one into a
 * TrailCamDevInfo for the app's device lists. Both methods walk a cursor row by row. They copy
 * fixed columns by position and optional columns by name, then fill the remaining fields from a
 * JSON snapshot stored in the row when one is present, else from plain columns. Wi-Fi rows are
 * always kept, while cellular rows are kept only when user accounts are enabled and someone is
 * logged in. Any exception ends the loop, and the rows gathered so far are still returned.
 */
package com.aldevia.trailcamgo.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.CellularPlansInfo;
import com.aldevia.trailcamgo.model.CellularSimCardInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

import java.util.ArrayList;
import java.util.List;

public class DevList {
    /**
     * Uses the caller's helper and never closes it; only the cursor is closed here. Unlike
     * getNewLocalDevList, it honours the saved ordering preference, drops cellular rows owned by
     * another account, and also fills the SIM card info, the app-connect-screen flag and the date
     * and time formats.
     */
    public static List<TrailCamDevInfo> getLocalDevList(DevListDatabaseHelper mDbHelper) {
        List<TrailCamDevInfo> devInfoList = new ArrayList<TrailCamDevInfo>();
        Cursor cursor = null;
        try {
            // Both queries must return the same column layout, because every read below by fixed
            // position assumes that order.
            if (PrefsMethod.getInstance().getDeviceOrderByState()) {
                cursor = mDbHelper.loadOrderByAll();
            } else {
                cursor = mDbHelper.loadAll();
            }

            /*填充list属性*/
            while (cursor.moveToNext()) {
                TrailCamDevInfo devInfo = new TrailCamDevInfo();
                // Positions 1 to 23 are hard-coded, so adding or reordering table columns would
                // silently put values in the wrong fields; columns read by name further down do
                // not have this risk.
                devInfo.mDevType = cursor.getInt(1);
                devInfo.mDevName = cursor.getString(4);
                devInfo.mAccessPsw = cursor.getString(7);
                devInfo.mLastUpdateTimeUtcMs = cursor.getLong(10);
                devInfo.mProductId = cursor.getInt(11);
                devInfo.mLocationName = cursor.getString(22);
                devInfo.mAddress = cursor.getString(23);

                // getColumnIndex returns -1 for a column the table lacks, so the field keeps its
                // default. Null or empty text gives 0.0, and "12.5" gives 12.5. Non-numeric text
                // throws, which ends the whole load in the catch below.
                int index = cursor.getColumnIndex("Longitude");
                if (index >= 0) {
                    devInfo.mLongitude = TextUtils.isEmpty(cursor.getString(index)) ? 0.0 : Double.parseDouble(cursor.getString(index));
                }
                index = cursor.getColumnIndex("Latitude");
                if (index >= 0) {
                    devInfo.mLatitude = TextUtils.isEmpty(cursor.getString(index)) ? 0.0 : Double.parseDouble(cursor.getString(index));
                }

                // Device types other than Wi-Fi and cellular fall through both branches and are
                // never added to the list.
                if (devInfo.mDevType == TrailCamDevInfo.DEV_TYPE_WIFI) {
                    index = cursor.getColumnIndex("AppConnectScreenEnable");
                    if (index >= 0) {
                        devInfo.mAppConnectScreenEnable = cursor.getInt(index);

                    }

                    index = cursor.getColumnIndex("devInfo");
                    if (index >= 0) {
                        String infoJsonStr = cursor.getString(index);
                        if (infoJsonStr != null && infoJsonStr.length() > 0) {
                            // The parsed snapshot is kept on devInfo as mWiFiCamDevInfo, and it is
                            // the source for the copies just below.
                            devInfo.mWiFiCamDevInfo = (new ArDevInfoParam()).fromJson(infoJsonStr).clone();
                        }
                    }

                    // A snapshot takes priority over the plain columns for identity, firmware,
                    // battery, temperature, card size and date and time format.
                    if (devInfo.mWiFiCamDevInfo != null) {
                        devInfo.mDevId = devInfo.mWiFiCamDevInfo.mDevId;
                        devInfo.mModelName = devInfo.mWiFiCamDevInfo.mModelName;
                        devInfo.mFwVerCode = devInfo.mWiFiCamDevInfo.mFWVerCode;
                        devInfo.mBleVerCode = devInfo.mWiFiCamDevInfo.mBleVerCode;

                        devInfo.mBatType = devInfo.mWiFiCamDevInfo.mBatType;
                        devInfo.mCurBatType = devInfo.mWiFiCamDevInfo.mCurBatType;

                        devInfo.mMainBatPercent = devInfo.mWiFiCamDevInfo.mMainBatPercent;
                        devInfo.mIsCharging = devInfo.mWiFiCamDevInfo.mIsCharging;
                        devInfo.mIsSolarCharging = devInfo.mWiFiCamDevInfo.mIsSolarCharging;
                        devInfo.mEmergencyBatPercent = devInfo.mWiFiCamDevInfo.mEmergencyBatPercent;
                        devInfo.mTemperature = devInfo.mWiFiCamDevInfo.mTemperature;
                        devInfo.mSdTotalMB = devInfo.mWiFiCamDevInfo.mSdTotalMB;
                        devInfo.mSdFreeMB = devInfo.mWiFiCamDevInfo.mSdFreeMB;
                        devInfo.mDateFormat = devInfo.mWiFiCamDevInfo.mDateFormat;
                        devInfo.mTimeFormat = devInfo.mWiFiCamDevInfo.mTimeFormat;

                    } else {
                        devInfo.mDevId = cursor.getString(2);
                        devInfo.mModelName = cursor.getString(3);
                        devInfo.mFwVerCode = cursor.getInt(5);
                        devInfo.mBleVerCode = cursor.getInt(6);
                        devInfo.mBatType = 0;
                        devInfo.mCurBatType = 0;
                        devInfo.mMainBatPercent = cursor.getInt(8);
                        devInfo.mIsCharging = false;
                        devInfo.mIsSolarCharging = false;
                        devInfo.mEmergencyBatPercent = 0;
                        devInfo.mTemperature = cursor.getInt(9);
                        devInfo.mSdTotalMB = cursor.getInt(19);
                        devInfo.mSdFreeMB = cursor.getInt(20);
                        devInfo.mDateFormat = 2;
                        devInfo.mTimeFormat = 0;
                    }

                    // Every Wi-Fi row is added, whether or not its snapshot parsed.
                    devInfoList.add(devInfo);

                } else if (devInfo.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
                    // When accounts are unsupported or nobody is logged in, the cellular row is
                    // not added at all.
                    if (AppConstant.SUPPORT_USER_ACCOUNT && Account.getInstance().getIsLogin()) {
                        CellularPlansInfo cellularPlansInfo = null;

                        index = cursor.getColumnIndex("cellularSimCardInfo");
                        if (index >= 0) {
                            String infoJsonStr = cursor.getString(index);
                            if (infoJsonStr != null && infoJsonStr.length() > 0) {
                                // The SIM card info is parsed before the ownership check; if the
                                // row is then skipped, the object is discarded with it.
                                devInfo.mCellularSimCardInfo = (new CellularSimCardInfo()).fromJson(infoJsonStr).clone();
                            }
                        }

                        // Skip devices that are not bound to the logged-in account
                        index = cursor.getColumnIndex("ownedAccount");
                        // When the table has no ownedAccount column, no filtering happens and the
                        // row is kept. When the column exists, an empty owner or one different
                        // from the current open ID causes the row to be skipped.
                        if (index >= 0) {
                            String ownedAccount = cursor.getString(index);
                            if (TextUtils.isEmpty(ownedAccount) || !TextUtils.equals(ownedAccount, Account.getInstance().getOpenID())) {
                                continue;
                            }
                        }

                        index = cursor.getColumnIndex("cellularDevInfo");
                        if (index >= 0) {
                            String infoJsonStr = cursor.getString(index);
                            if (infoJsonStr != null && infoJsonStr.length() > 0) {
                                devInfo.mCellularCamDevInfo = (new CellularDevInfo()).fromJson(infoJsonStr).clone();
                            }
                        }

                        index = cursor.getColumnIndex("cellularPlansInfo");
                        if (index >= 0) {
                            String infoJsonStr = cursor.getString(index);
                            if (infoJsonStr != null && infoJsonStr.length() > 0) {
                                cellularPlansInfo = (new CellularPlansInfo()).fromJson(infoJsonStr).clone();
                            }
                        }

                        // The cellular snapshot overrides the name read from column 4 and the
                        // update time read from column 10. Without it, those column values and
                        // field defaults remain.
                        if (devInfo.mCellularCamDevInfo != null) {
                            devInfo.mDevId = devInfo.mCellularCamDevInfo.devId;
                            devInfo.mDevName = devInfo.mCellularCamDevInfo.cameraName;
                            devInfo.mProductPicUrl = devInfo.mCellularCamDevInfo.productPicUrl;
                            devInfo.mCellularSignalStrength = devInfo.mCellularCamDevInfo.signalStrength;
                            devInfo.mCellularIccid = devInfo.mCellularCamDevInfo.iccid;

                            devInfo.mMainBatPercent = devInfo.mCellularCamDevInfo.batPercent;
                            devInfo.mBatLiPercent = devInfo.mCellularCamDevInfo.batLiPercent;
                            devInfo.mBatAaPercent = devInfo.mCellularCamDevInfo.batAaPercent;
                            devInfo.mCellularBatType = devInfo.mCellularCamDevInfo.mBatType;

                            // Only a card status of 0 copies the card sizes; any other status sets
                            // both free and total to -1.
                            if (devInfo.mCellularCamDevInfo.memoryCardStatus == 0) {
                                devInfo.mSdFreeMB = devInfo.mCellularCamDevInfo.memoryCardFreeMB;
                                devInfo.mSdTotalMB = devInfo.mCellularCamDevInfo.memoryCardTotalMB;
                            } else {
                                devInfo.mSdFreeMB = -1;
                                devInfo.mSdTotalMB = -1;
                            }

                            devInfo.mTemperature = devInfo.mCellularCamDevInfo.temperature;
                            devInfo.mLastUpdateTimeUtcMs = devInfo.mCellularCamDevInfo.lastUpdateTimeUtc;
                            // The source value is scaled by 1000 into the millisecond field, e.g.
                            // 1700000000 becomes 1700000000000. The multiply runs on the field,
                            // which accepts getLong's long, so it is not done in int arithmetic.
                            devInfo.mLastUpdateTimeUtcMs *= 1000;
                            devInfo.mDateFormat = devInfo.mCellularCamDevInfo.dateFormat;
                            devInfo.mTimeFormat = devInfo.mCellularCamDevInfo.timeFormat;
                        }

                        // Plan usage fields are set only when the plans JSON parsed; otherwise
                        // they keep TrailCamDevInfo's defaults.
                        if (cellularPlansInfo != null) {
                            devInfo.mPlansStatus = cellularPlansInfo.plansStatus;
                            devInfo.mPlansType = cellularPlansInfo.plansType;
                            devInfo.mPlansValidTime = cellularPlansInfo.plansValidTime;

                            devInfo.mPlansUsedPic = cellularPlansInfo.plansUsedPic;
                            devInfo.mPlansTotalPic = cellularPlansInfo.plansTotalPic;

                            devInfo.mPlansUsedVideo = cellularPlansInfo.plansUsedVideos;
                            devInfo.mPlansTotalVideo = cellularPlansInfo.plansTotalVideos;

                            devInfo.mliveTotal = cellularPlansInfo.plansTotalLivetime;
                            devInfo.mliveUsing = cellularPlansInfo.plansUsedLivetime;
                        }

                        // Reached only for rows that passed the login gate and the ownership
                        // check.
                        devInfoList.add(devInfo);
                    }
                }
            }

        } catch(Exception e){
            // The exception is logged and swallowed, so the caller gets a partial list, possibly
            // empty, instead of an error.
            Log.e("xiao", "Load device list items failed0:" + e.getMessage());
        } finally {
            // The cursor is null if the query itself threw, hence the check before closing it.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Logs id, name and main battery percent for each row that was kept.
        for (TrailCamDevInfo info : devInfoList) {
            Log.d("xiao", "DevId:"+info.mDevId + ",name:"+info.mDevName+",batPer:"+info.mMainBatPercent);
        }
        return devInfoList;
    }

    /**
     * Builds its own helper from the context and closes it before returning. It always uses
     * loadAll, with no ordering preference and no ownership filter. It leaves the SIM card info,
     * the app-connect-screen flag, the date and time formats and the stored snapshot objects
     * unset.
     */
    public static List<TrailCamDevInfo> getNewLocalDevList(Context context) {
        DevListDatabaseHelper mDbHelper = new DevListDatabaseHelper(context);
        List<TrailCamDevInfo> devInfoList = new ArrayList<TrailCamDevInfo>();
        // Try-with-resources closes the cursor on both normal exit and exception, before the catch
        // runs.
        try (Cursor cursor = mDbHelper.loadAll()) {
            while (cursor.moveToNext()) {
                TrailCamDevInfo devInfo = new TrailCamDevInfo();
                // The same fixed column positions as in getLocalDevList, with the same dependence
                // on column order.
                devInfo.mDevType = cursor.getInt(1);
                devInfo.mDevName = cursor.getString(4);
                devInfo.mAccessPsw = cursor.getString(7);
                devInfo.mLastUpdateTimeUtcMs = cursor.getLong(10);
                devInfo.mProductId = cursor.getInt(11);
                devInfo.mLocationName = cursor.getString(22);
                devInfo.mAddress = cursor.getString(23);

                // A missing column leaves the default, and empty text gives 0.0. Unparseable text
                // throws and stops the load.
                int index = cursor.getColumnIndex("Longitude");
                if (index >= 0) {
                    devInfo.mLongitude = TextUtils.isEmpty(cursor.getString(index)) ? 0.0 : Double.parseDouble(cursor.getString(index));
                }
                index = cursor.getColumnIndex("Latitude");
                if (index >= 0) {
                    devInfo.mLatitude = TextUtils.isEmpty(cursor.getString(index)) ? 0.0 : Double.parseDouble(cursor.getString(index));
                }

                if (devInfo.mDevType == TrailCamDevInfo.DEV_TYPE_WIFI) {
                    // Kept in a local variable, so mWiFiCamDevInfo stays unset on devices returned
                    // by this method.
                    ArDevInfoParam arDevInfoParam = null;
                    index = cursor.getColumnIndex("devInfo");
                    if (index >= 0) {
                        String infoJsonStr = cursor.getString(index);
                        if (infoJsonStr != null && infoJsonStr.length() > 0) {
                            arDevInfoParam = (new ArDevInfoParam()).fromJson(infoJsonStr).clone();
                        }
                    }

                    // The snapshot wins over plain columns, but here the date and time formats are
                    // left at their defaults in both branches.
                    if (arDevInfoParam != null) {
                        devInfo.mDevId = arDevInfoParam.mDevId;
                        devInfo.mModelName = arDevInfoParam.mModelName;
                        devInfo.mFwVerCode = arDevInfoParam.mFWVerCode;
                        devInfo.mBleVerCode = arDevInfoParam.mBleVerCode;

                        devInfo.mBatType = arDevInfoParam.mBatType;
                        devInfo.mCurBatType = arDevInfoParam.mCurBatType;

                        devInfo.mMainBatPercent = arDevInfoParam.mMainBatPercent;
                        devInfo.mIsCharging = arDevInfoParam.mIsCharging;
                        devInfo.mIsSolarCharging = arDevInfoParam.mIsSolarCharging;
                        devInfo.mEmergencyBatPercent = arDevInfoParam.mEmergencyBatPercent;
                        devInfo.mTemperature = arDevInfoParam.mTemperature;
                        devInfo.mSdTotalMB = arDevInfoParam.mSdTotalMB;
                        devInfo.mSdFreeMB = arDevInfoParam.mSdFreeMB;

                    } else {
                        // Fallback from the fixed columns, with battery type, charging and
                        // emergency values forced to zero or false.
                        devInfo.mDevId = cursor.getString(2);
                        devInfo.mModelName = cursor.getString(3);
                        devInfo.mFwVerCode = cursor.getInt(5);
                        devInfo.mBleVerCode = cursor.getInt(6);
                        devInfo.mBatType = 0;
                        devInfo.mCurBatType = 0;
                        devInfo.mMainBatPercent = cursor.getInt(8);
                        devInfo.mIsCharging = false;
                        devInfo.mIsSolarCharging = false;
                        devInfo.mEmergencyBatPercent = 0;
                        devInfo.mTemperature = cursor.getInt(9);
                        devInfo.mSdTotalMB = cursor.getInt(19);
                        devInfo.mSdFreeMB = cursor.getInt(20);
                    }

                    // Each Wi-Fi row is added regardless of whether its snapshot parsed.
                    devInfoList.add(devInfo);

                } else if (devInfo.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
                    // With accounts unsupported or no login, cellular rows are skipped.
                    if (AppConstant.SUPPORT_USER_ACCOUNT && Account.getInstance().getIsLogin()) {
                        // Both snapshots stay local, so mCellularCamDevInfo is never set on the
                        // results.
                        CellularDevInfo cellularDevInfo = null;
                        CellularPlansInfo cellularPlansInfo = null;
                        index = cursor.getColumnIndex("cellularDevInfo");
                        if (index >= 0) {
                            String infoJsonStr = cursor.getString(index);
                            if (infoJsonStr != null && infoJsonStr.length() > 0) {
                                cellularDevInfo = (new CellularDevInfo()).fromJson(infoJsonStr).clone();
                            }
                        }

                        index = cursor.getColumnIndex("cellularPlansInfo");
                        if (index >= 0) {
                            String infoJsonStr = cursor.getString(index);
                            if (infoJsonStr != null && infoJsonStr.length() > 0) {
                                cellularPlansInfo = (new CellularPlansInfo()).fromJson(infoJsonStr).clone();
                            }
                        }

                        // Unlike getLocalDevList, the SIM card JSON is not read and the owner is
                        // not checked, so cellular rows of any account are included.
                        if (cellularDevInfo != null) {
                            devInfo.mDevId = cellularDevInfo.devId;
                            devInfo.mDevName = cellularDevInfo.cameraName;
                            devInfo.mProductPicUrl = cellularDevInfo.productPicUrl;
                            devInfo.mCellularSignalStrength = cellularDevInfo.signalStrength;
                            devInfo.mCellularIccid = cellularDevInfo.iccid;

                            devInfo.mMainBatPercent = cellularDevInfo.batPercent;
                            devInfo.mBatLiPercent = cellularDevInfo.batLiPercent;
                            devInfo.mBatAaPercent = cellularDevInfo.batAaPercent;
                            devInfo.mCellularBatType = cellularDevInfo.mBatType;

                            // A card status other than 0 marks both sizes as -1.
                            if (cellularDevInfo.memoryCardStatus == 0) {
                                devInfo.mSdFreeMB = cellularDevInfo.memoryCardFreeMB;
                                devInfo.mSdTotalMB = cellularDevInfo.memoryCardTotalMB;
                            } else {
                                devInfo.mSdFreeMB = -1;
                                devInfo.mSdTotalMB = -1;
                            }

                            devInfo.mTemperature = cellularDevInfo.temperature;
                            devInfo.mLastUpdateTimeUtcMs = cellularDevInfo.lastUpdateTimeUtc;
                            // The source value is scaled by 1000 into the millisecond field, as in
                            // getLocalDevList.
                            devInfo.mLastUpdateTimeUtcMs *= 1000;
                        }

                        // Plan fields stay at their defaults when the plans JSON is absent or
                        // empty.
                        if (cellularPlansInfo != null) {
                            devInfo.mPlansStatus = cellularPlansInfo.plansStatus;
                            devInfo.mPlansType = cellularPlansInfo.plansType;
                            devInfo.mPlansValidTime = cellularPlansInfo.plansValidTime;

                            devInfo.mPlansUsedPic = cellularPlansInfo.plansUsedPic;
                            devInfo.mPlansTotalPic = cellularPlansInfo.plansTotalPic;

                            devInfo.mPlansUsedVideo = cellularPlansInfo.plansUsedVideos;
                            devInfo.mPlansTotalVideo = cellularPlansInfo.plansTotalVideos;

                            devInfo.mliveTotal = cellularPlansInfo.plansTotalLivetime;
                            devInfo.mliveUsing = cellularPlansInfo.plansUsedLivetime;
                        }

                        devInfoList.add(devInfo);
                    }
                }
            }

        } catch(Exception e){
            // The exception is logged and swallowed; the rows read before the failure are still
            // returned.
            Log.e("xiao", "Load device list items failed1:" + e.getMessage());
        }

        // Placed after the try and catch so the helper is closed whether the load succeeded or an
        // exception was caught.
        mDbHelper.close();
        return devInfoList;
    }
}
