/*
 * Loads the plan and usage details of a data card for one device MAC and ICCID and keeps them in
 * fields that the getters expose after parsing. getResponseValue reads useStatus first. Status 2
 * or 5 zeros every counter; any other status copies the optional plan, picture, video and live
 * counters from the response. Live values are split between a base part and an overlay package,
 * and getLiveTotal and getLiveUsing add the two on read. Card tips are parsed separately, so a bad
 * tips value does not stop the rest.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.example.baseuitls.LogUtil;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.model.CellularPlansInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTransmissionPlanInfoEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    private String mIccid;
    private String mDevId;
    private int mPlansType = 0;// 套餐类型
    private int mStatus = 0;// 停用状态
    private boolean mIsRecurring = false;// 是否是每月返还
    private long mValidTime = 0;// 有效时间截止日期
    private int mSdPicUsed = 0;// 流量卡已使用图片(普通图片)数量
    private int mSdPicTotal = 0;// 流量卡总共图片(普通图片)数量
    private int mHdPicUsed = 0;// 流量卡HD图片已使用数量
    private int mHdPicTotal = 0;// 流量卡HD图片总共数量
    private int mVideoUsed = 0;// 流量卡已使用视频数量,包括普通和HD视频
    private int mVideoTotal = 0;// 流量卡总共视频数量,包括普通和HD视频
    private CellularPlansInfo.CardTipsModel cardTipsModel;
    /**
     * These hold the base live allowance; getLiveTotal and getLiveUsing add the overlay package
     * values to them, so a liveTotal of 100 and an overlay total of 50 read back as 150.
     */
    private long mliveTotal = 0;
    private long mliveUsing = 0;
    private long mliveOverlayPackagesTotal = 0;
    private long mliveOverlayPackagesUse = 0;


    public GetTransmissionPlanInfoEntity(String mac, String iccid) {
        super("GetCardInfo", 0, 0);
        // APIURL.get_data_card_url builds both the url and the parameter map from the MAC and
        // ICCID.
        dataHelper = APIURL.get_data_card_url(mac, iccid);

    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    public String getDevId() {
        return mDevId;
    }

    public String getIccid() {
        return mIccid;
    }

    public int getPlansStatus() {
        return mStatus;
    }

    public int getPlansType() {
        return mPlansType;
    }

    public boolean getIsRecurring() {
        return mIsRecurring;
    }

    public long getValidTime() {
        return mValidTime;
    }

    public int getSdPicUsed() {
        return mSdPicUsed;
    }

    public int getSdPicTotal() {
        return mSdPicTotal;
    }

    public int getHdPicUsed() {
        return mHdPicUsed;
    }

    public int getHdPicTotal() {
        return mHdPicTotal;
    }

    public int getVideoUsed() {
        return mVideoUsed;
    }

    public int getVideoTotal() {
        return mVideoTotal;
    }

    public long getLiveTotal() {
        return mliveTotal + mliveOverlayPackagesTotal;
    }

    public long getLiveUsing() {
        return mliveUsing + mliveOverlayPackagesUse;
    }

    public CellularPlansInfo.CardTipsModel getCardTipsModel() {
        Log.d("WU", "get dev cardTipsModel");
        return cardTipsModel;
    }

    @Override
    public Object getResponseValue(JSONObject jsonObject) {

        if (!isResultCodeCorrect(jsonObject)) {
            return null;
        }

        try {
            JSONObject retJson = jsonObject.getJSONObject("data");
            // The tips parse has its own catch for any Exception, so a malformed cardTips value
            // only logs, leaves cardTipsModel as it was, and lets the outer parse go on.
            if (retJson.has("cardTips")) {
                /**
                 * get card tips json
                 */
                try {
                    cardTipsModel = new CellularPlansInfo.CardTipsModel().fromJson(retJson.getString("cardTips"));
                } catch (Exception e) {
                    LogUtil.d("parse cardtips model fail");
                }
            }
            // useStatus is the one required key. If it is absent, getInt throws, the outer catch
            // prints the JSONException, every later field keeps its old value, and the method
            // still returns 0.
            mStatus = retJson.getInt("useStatus");

            if (retJson.has("iccid")) {
                mIccid = retJson.getString("iccid");
            }

            if (retJson.has("ipcMac")) {
                mDevId = retJson.getString("ipcMac");
            }

            // Status 2 and status 5 take identical branches that zero every counter and flag, so
            // the getters report an empty plan. iccid and ipcMac were already read above and
            // survive.
            if (mStatus == 2) {// Expired
                mPlansType = 0;
                mIsRecurring = false;
                mValidTime = 0;
                mSdPicUsed = 0;
                mSdPicTotal = 0;
                mHdPicUsed = 0;
                mHdPicTotal = 0;
                mVideoUsed = 0;
                mVideoTotal = 0;
                mliveTotal = 0;
                mliveUsing = 0;
                mliveOverlayPackagesTotal = 0;
                mliveOverlayPackagesUse = 0;
            } else if (mStatus == 5) {
                // 休眠
                mPlansType = 0;
                mIsRecurring = false;
                mValidTime = 0;
                mSdPicUsed = 0;
                mSdPicTotal = 0;
                mHdPicUsed = 0;
                mHdPicTotal = 0;
                mVideoUsed = 0;
                mVideoTotal = 0;
                mliveTotal = 0;
                mliveUsing = 0;
                mliveOverlayPackagesTotal = 0;
                mliveOverlayPackagesUse = 0;
            } else {
                // Only keys present in the response overwrite fields; absent ones keep their prior
                // value. recurring counts as true only when it equals 1.
                if (retJson.has("recurring")) {
                    mIsRecurring = (retJson.getInt("recurring") == 1);
                }
                if (retJson.has("treatyPrdLevel")) {
                    mPlansType = retJson.getInt("treatyPrdLevel");
                }
                if (retJson.has("validityEndTime")) {
                    mValidTime = retJson.getLong("validityEndTime");
                }
                // The plain picture and video counts arrive as strings and are parsed with
                // Integer.parseInt, while the HD and live values are read as numbers.
                if (retJson.has("picUsing")) {
                    mSdPicUsed = Integer.parseInt(retJson.getString("picUsing"));
                }
                if (retJson.has("picTotal")) {
                    mSdPicTotal = Integer.parseInt(retJson.getString("picTotal"));
                }
                if (retJson.has("videoUsing")) {
                    mVideoUsed = Integer.parseInt(retJson.getString("videoUsing"));
                }
                if (retJson.has("videoTotal")) {
                    mVideoTotal = Integer.parseInt(retJson.getString("videoTotal"));
                }

                // HD values are added onto the existing fields rather than assigned. For video
                // this merges HD into the plain counts: videoUsing "3" and a videoHD use of 2 give
                // getVideoUsed() 5.
                if (retJson.has("picHD")) {
                    JSONObject pictureJson = retJson.getJSONObject("picHD");
                    mHdPicUsed += pictureJson.getInt("use");
                    mHdPicTotal += pictureJson.getInt("total");
                }
                if (retJson.has("videoHD")) {
                    JSONObject videoJson = retJson.getJSONObject("videoHD");
                    mVideoUsed += videoJson.getInt("use");
                    mVideoTotal += videoJson.getInt("total");
                }
                if (retJson.has("liveTotal")) {
                    mliveTotal = retJson.getLong("liveTotal");
                }
                if (retJson.has("liveUsing")) {
                    mliveUsing = retJson.getLong("liveUsing");
                }
                // total is assigned before use is read, so a missing use key updates only the
                // overlay total.
                if (retJson.has("liveOverlayPackages")) {
                    JSONObject livePackages = retJson.getJSONObject("liveOverlayPackages");
                    mliveOverlayPackagesTotal = livePackages.getLong("total");
                    mliveOverlayPackagesUse = livePackages.getLong("use");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns 0 for any response that passed the result-code check, whether or not parsing
        // finished.
        return 0;
    }

    @Override
    public String getService() {
        return "service.get_card_info";
    }
}
