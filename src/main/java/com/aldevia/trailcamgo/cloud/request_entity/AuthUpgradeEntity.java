/*
 * Wraps the upgrade authorisation call "upgrade.auth_upgrade" for one device: the constructor
 * passes devid and code to APIURL.get_auth_upgrade_url, and getUrl and getRequestValue serve the
 * URL and parameter map it returns as they are. The result is 0 on an accepted result code, null
 * otherwise.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class AuthUpgradeEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    private String TAG = "AuthUpgradeEntity";

    public AuthUpgradeEntity(String devid, String code ) {
        super("AuthUpgradeEntity", 0, 0);
        dataHelper = APIURL.get_auth_upgrade_url(devid,code);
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
    public Object getResponseValue(JSONObject resObj) {
		if (isResultCodeCorrect(resObj)) {
            return 0;
		} else {
			return null;
		}
    }

    @Override
    public String getService() {
        return "upgrade.auth_upgrade";
    }
}
