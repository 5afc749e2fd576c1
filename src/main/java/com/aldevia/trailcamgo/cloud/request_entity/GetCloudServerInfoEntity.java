/*
 * Fetches the cloud server configuration and copies each address and tag from the reply's "data"
 * object into public string fields, which callers read after the response is parsed. getUrl
 * supplies the endpoint from APIURL, while getRequestValue returns null, so no parameter map is
 * supplied. getResponseValue returns 0 on success, and null when the result code is rejected or
 * any exception occurs.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class GetCloudServerInfoEntity extends RequestEntity{

    /**
     * Every field starts as an empty string and keeps it when the reply omits its key or sends
     * JSON null.
     */
    public String userId = "";
    public String url = "";
    public String securityUrl = "";
    public String sendMsgUrl = "";
    public String sendMsgUrlSecure = "";
    public String securitySendMsgUrl = "";
    public String storeUrl = "";
    public String securityStoreUrl = "";
    public String alexaUrl = "";
    public String securityAlexaUrl = "";
    /**
     * Filled from the reply key "tag", not "userTag".
     */
    public String userTag = "";
    public String storeTag = "";
    public String alexaTag = "";
    /**
     * Filled from the lowercase reply key "subtoken".
     */
    public String subToken = "";
    public String kvsUrl = "";
    public String securityKvsUrl = "";

    private final HttpDataHelper dataHelper;
    private final String TAG = "GetCloudServerInfoEntity";

    public GetCloudServerInfoEntity() {
        super("GetCloudServerInfo", 0, 0);
        dataHelper = APIURL.get_cloud_server();
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Object getResponseValue(JSONObject result) {
        // Logs the whole raw reply under an empty tag before the result code is checked.
        Log.e("", "GetCloudServerInfoEntity resultJson" + result.toString());
        if (isResultCodeCorrect(result)) {
            try {
                // If the "data" object is missing, an exception is thrown and caught, so the
                // method returns null with all fields unchanged.
                JSONObject jsonData = result .getJSONObject("data");
                // Each key is copied only when it is present and not JSON null, so a partial reply
                // overwrites only the fields it names. For example, a reply with just "url"
                // changes url and leaves securityUrl as it was.
                if (!jsonData.isNull("userId"))
                    userId = jsonData.getString("userId");
                if (!jsonData.isNull("url"))
                    url = jsonData.getString("url");
                if (!jsonData.isNull("securityUrl"))
                    securityUrl = jsonData.getString("securityUrl");
                if (!jsonData.isNull("sendMsgUrl"))
                    sendMsgUrl = jsonData.getString("sendMsgUrl");
                if (!jsonData.isNull("sendMsgUrlSecure"))
                    sendMsgUrlSecure = jsonData.getString("sendMsgUrlSecure");
                if (!jsonData.isNull("securitySendMsgUrl"))
                    securitySendMsgUrl = jsonData.getString("securitySendMsgUrl");
                if (!jsonData.isNull("storeUrl"))
                    storeUrl = jsonData.getString("storeUrl");
                if (!jsonData.isNull("securityStoreUrl"))
                    securityStoreUrl = jsonData.getString("securityStoreUrl");
                if (!jsonData.isNull("alexaUrl"))
                    alexaUrl = jsonData.getString("alexaUrl");
                if (!jsonData.isNull("securityAlexaUrl"))
                    securityAlexaUrl = jsonData.getString("securityAlexaUrl");
                if (!jsonData.isNull("tag"))
                    userTag = jsonData.getString("tag");
                if (!jsonData.isNull("storeTag"))
                    storeTag = jsonData.getString("storeTag");
                if (!jsonData.isNull("alexaTag"))
                    alexaTag = jsonData.getString("alexaTag");
                if (!jsonData.isNull("subtoken"))
                    subToken = jsonData.getString("subtoken");
                if (!jsonData.isNull("kvsUrl"))
                    kvsUrl = jsonData.getString("kvsUrl");
                if (!jsonData.isNull("securityKvsUrl"))
                    securityKvsUrl = jsonData.getString("securityKvsUrl");
                return 0;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public Map<String, String> getRequestValue() {
        return null;
    }

    @Override
    public String getService() {
        return "center.get_secure_serverInfo";
    }
}
