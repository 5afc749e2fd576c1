/*
 * Requests banner ads from the cloud and turns the reply's "data" array into BannerAdInfo objects.
 * The constructor takes the endpoint URL and parameters from APIURL, and getUrl and
 * getRequestValue hand them to the request code. getResponseValue then fills the list that
 * getBannerAdList returns.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.model.BannerAdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBannerAdEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    private final String TAG = "GetBannerAdEntity";
    /**
     * Entries are appended on each successful response and never cleared, so parsing two responses
     * with one instance yields both sets.
     */
    private List<BannerAdInfo> mBannerAdList = new ArrayList<>();

    public GetBannerAdEntity() {
        super("GetBannerAdEntity", 0, 0);
        dataHelper = APIURL.get_banner_ad_url();
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    public List<BannerAdInfo> getBannerAdList() {
        return mBannerAdList;
    }

    @Override
    public Object getResponseValue(JSONObject result) {
        // Returns null when the result code is rejected. Otherwise it returns 0 even if parsing
        // stopped partway, and keeps the ads added before the failing element.
        if (isResultCodeCorrect(result)) {
            try {
                JSONArray data = result.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    BannerAdInfo bannerAdInfo = new BannerAdInfo();
                    JSONObject bannerAdObj = data.getJSONObject(i);
                    // "url" becomes the image address and "location" the landing page. If either
                    // key is missing, an exception is thrown and the loop ends.
                    bannerAdInfo.mImgUrl = bannerAdObj.getString("url");
                    bannerAdInfo.mLandPageUrl = bannerAdObj.getString("location");
                    mBannerAdList.add(bannerAdInfo);
                }

            } catch (JSONException e) {
                Log.e("xiao", "Parse banner ad result failed:" + e.getMessage());
            }

        } else {
            return null;
        }
        return 0;
    }

    @Override
    public String getService() {
        return "operator.get_banner_ad";
    }
}
