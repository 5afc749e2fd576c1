/*
 * Asks for the expiration times of the SIM cards named in the iccids string and parses the
 * response's data array into SimCardExpireTimeListInfo beans with Gson.
 * APIURL.check_card_expiration_time supplies the url and parameter map at construction. After
 * getResponseValue, the list returned by getmCellularSimCardExpireInfo holds one bean per array
 * element.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.google.gson.Gson;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.model.SimCardExpireTimeListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSimCardsExpireTimeListEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;

    public GetSimCardsExpireTimeListEntity(String iccids) {
        super("GetSimCardExpireTimeList", 0, 0);
        dataHelper = APIURL.check_card_expiration_time(iccids);
    }

    /**
     * The list is created once and reused; each successful parse clears it before adding.
     */
    private List<SimCardExpireTimeListInfo> mCellularSimCardExpireInfo = new ArrayList<>();

    public List<SimCardExpireTimeListInfo> getmCellularSimCardExpireInfo() {
        return mCellularSimCardExpireInfo;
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
        // On a bad result code the method returns null and the list keeps its previous contents.
        // Otherwise it returns 0, even when the data array is missing or malformed, and in that
        // case the list is left empty or partly filled.
        if (!isResultCodeCorrect(jsonObject)) {
            return null;
        }
        try {
            mCellularSimCardExpireInfo.clear();
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject oj = jsonArray.getJSONObject(i);
                SimCardExpireTimeListInfo bean = new Gson().fromJson(oj.toString(), SimCardExpireTimeListInfo.class);
                mCellularSimCardExpireInfo.add(bean);
            }
        } catch (JSONException e) {
            Log.e("xiao", "Parse sim card expire time failed: " + e.getMessage());
        }
        return 0;
    }

    @Override
    public String getService() {
        return "datacard_manage.getDataCardExpirationTime";
    }
}
