/*
 * Requests a list of shared messages and turns each element of the response's data array into a
 * CellularShareNewslDeviceListBean. The constructor takes the url and parameter map from
 * APIURL.get_shared_message_list_url(), and getUrl and getRequestValue hand them out unchanged.
 * getResponseValue fills the list that getmCellularShareNewslDeviceListBeanList returns, so read
 * the list only after a response has been parsed.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.google.gson.Gson;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.model.CellularShareNewslDeviceListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSharedMessageListEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    /**
     * One list is reused across responses: each successful parse clears it, and the getter returns
     * this same object.
     */
    private List<CellularShareNewslDeviceListBean> mCellularShareNewslDeviceListBeanList = new ArrayList<>();

    public GetSharedMessageListEntity() {
        super("GetSharedMessageList", 0, 0);
        dataHelper = APIURL.get_shared_message_list_url();
    }

    public List<CellularShareNewslDeviceListBean> getmCellularShareNewslDeviceListBeanList() {
        return mCellularShareNewslDeviceListBeanList;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Object getResponseValue(JSONObject jsonObject) {
        // A bad result code yields null and leaves the previous list untouched; otherwise the
        // method returns 0, even when parsing fails.
        if (!isResultCodeCorrect(jsonObject)) {
            return null;
        }
        try {
            // Clearing comes first, so a JSONException midway keeps only the elements parsed
            // before it; a failure on element 3, for example, keeps elements 0 to 2.
            mCellularShareNewslDeviceListBeanList.clear();
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject oj = jsonArray.getJSONObject(i);
                CellularShareNewslDeviceListBean cellularShareNewslDeviceListBean =
                        new Gson().fromJson(oj.toString(), CellularShareNewslDeviceListBean.class);
                mCellularShareNewslDeviceListBeanList.add(cellularShareNewslDeviceListBean);
            }
        } catch (JSONException e) {
            Log.e("xiao", "Parse banner ad result failed:" + e.getMessage());
        }
        return 0;
    }

    @Override
    public String getService() {
        return "system_message.get_system_message";
    }
}
