/*
 * Fetches firmware upgrade details for the device with the given MAC: task id, description,
 * timeout in seconds, version, download URL and size. APIURL.get_upgrade_info builds the url and
 * parameters. getResponseValue stores the values, and the getters return them afterwards, giving
 * null or 0 until then.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class GetUpgradeInfoEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    private String mTaskId;
    private String mFwDescription;
    /**
     * Holds seconds as read from timeoutSeconds; getFwUpgradeTimeout returns it unchanged.
     */
    private int mFwUpgradeTimeoutS;
    private String mFwVersion;
    private String mFwDownloadUrl;
    private int mFwSize = 0;

    private String TAG = "GetUpgradeInfoEntity";

    public GetUpgradeInfoEntity(String mac) {
        super("GetUpgradeInfoEntity", 0, 0);
        dataHelper = APIURL.get_upgrade_info(mac);
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getFwDescription() {
        return mFwDescription;
    }

    public int getFwUpgradeTimeout() {
        return mFwUpgradeTimeoutS;
    }

    public String getFwVersion() {
        return mFwVersion;
    }

    public String getFwDownloadUrl() {
        return mFwDownloadUrl;
    }

    public int getFwSize() {
        return mFwSize;
    }

    @Override
    public Object getResponseValue(JSONObject jsonObject) {
        if (!isResultCodeCorrect(jsonObject)) {
            return null;
        }

        // Every key is required and read in order, and the catch takes any Exception. If
        // firmwareUrl is missing, taskId through version are set, the URL and size keep their old
        // values, and 0 is still returned.
        try {
            JSONObject objectData = jsonObject.getJSONObject("data");
            mTaskId = objectData.getString("taskId");
            mFwDescription = objectData.getString("firmwareDescription");
            mFwUpgradeTimeoutS = objectData.getInt("timeoutSeconds");
            mFwVersion = objectData.getString("version");
            mFwDownloadUrl = objectData.getString("firmwareUrl");
            mFwSize = objectData.getInt("firmwareSize");
        } catch (Exception e) {
            Log.e("xiao", "Parse check fw upgrade info result failed:" + e.getMessage());
        }
        return 0;
    }

    @Override
    public String getService() {
        return "upgrade.get_upgrade_info";
    }
}
