/*
 * Builds the cloud login request and reads the login reply into this object's public fields. The
 * constructor asks APIURL.post_oauth_login for an HttpDataHelper holding the URL and form values
 * for the given user, password and zone, and getUrl and getRequestValue hand those back unchanged.
 * When the reply arrives, getResponseValue runs the shared errorCode check in RequestEntity and
 * then copies each present field of the "data" object into this instance. Callers should read
 * openId, accessToken and the other fields only after getResponseValue has returned 0.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.content.Context;
import android.util.Log;

import com.aldevia.trailcamgo.cloud.entity.EFosCloudZone;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class LoginIvyCloudEntity extends RequestEntity {
    String TAG = "LoginFosCloudEntity";
    private HttpDataHelper dataHelper;

    public String openId = "";
    public String accessToken = "";//用户token
    public String refreshToken = "";//用于刷新accessToken
    /**
     * Stays -1 unless the reply carries expiresIn, so -1 means the reply gave no expiry.
     */
    public int tokenExpires = -1;//Token过期时间
    public String betaStatus = "0";//内测状态
    public String country = "";//用户国家
    public String nickName = "";//用户昵称
    public boolean firstLogin = false;//true: 用户首次登入系统
    public int authentication = 1;//认证状态
    public String userName;
    public String pwd;
    private Context context;

    public LoginIvyCloudEntity(String userName, String pwd, EFosCloudZone zone) {
        // The command name "LoginFosCloud" is what RequestEntity.isResultCodeCorrect matches to
        // log only a receipt line instead of the reply body; page and page size are unused and set
        // to 0.
        super("LoginFosCloud",0, 0);
        this.userName = userName;
        this.pwd = pwd;
        this.dataHelper = APIURL.post_oauth_login(userName, pwd, zone);
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    @Override
    public Object getResponseValue(JSONObject resultJson) {
        // Returns 0 on success, and null if the errorCode check fails or parsing throws; any
        // fields already copied before a throw keep their new values.
        if (isResultCodeCorrect(resultJson)) {
            try {
                parseLoginResult(resultJson);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                return null;
            }
            return 0;
        }
        return null;
    }

    private void parseLoginResult(JSONObject resultJson) throws Exception {
        Log.d(TAG, "parseLoginResult");
        try {
            JSONObject data = resultJson.getJSONObject("data");
            // A field is overwritten only when its key is present and not JSON null, so absent
            // keys keep the defaults above; the reply keys "expiresIn" and "nickname" feed
            // tokenExpires and nickName.
            if (!data.isNull("openId")) {
                this.openId = data.getString("openId");
            }
            if (!data.isNull("accessToken")) {
                this.accessToken = data.getString("accessToken");
            }
            if (!data.isNull("refreshToken")) {
                this.refreshToken = data.getString("refreshToken");
            }
            if (!data.isNull("expiresIn")) {
                this.tokenExpires = data.getInt("expiresIn");
            }
            if (!data.isNull("betaStatus")) {
                this.betaStatus = data.getString("betaStatus");
            }
            if (!data.isNull("country")) {
                this.country = data.getString("country");
            }
            if (!data.isNull("nickname")) {
                this.nickName = data.getString("nickname");
            }
            if (!data.isNull("firstLogin")) {
                this.firstLogin = data.getBoolean("firstLogin");
            }
            if (!data.isNull("authentication")) {
                this.authentication = data.getInt("authentication");
            }
        } catch (Exception exception) {
            throw exception;
        }
    }

    @Override
    public String getService() {
        return "authorize";
    }
}
