/*
 * Builds the request for "user.resend_activation_email": the constructor gets URL and parameters
 * from APIURL.accountActivationEmail, and getUrl and getRequestValue read them back from that one
 * helper. getResponseValue logs the raw response, then turns an accepted result code into 0 and
 * anything else into null.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.aldevia.trailcamgo.cloud.entity.EFosCloudZone;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class AccountResendEmailEntity extends RequestEntity {

    private final String TAG = "AccountResendEmailEntity";
    private HttpDataHelper dataHelper ;

    public AccountResendEmailEntity(String account,String zoneStr ) {
        super("UserResendEmail", 0, 0);
        // The flag is true only when zoneStr ends with the text of EFosCloudZone.COM; zoneStr must
        // not be null, or endsWith throws before any request exists.
        dataHelper= APIURL.accountActivationEmail(account,zoneStr.endsWith(EFosCloudZone.COM.toString()));

    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap ;
    }

    @Override
    public Object getResponseValue(JSONObject resObj) {
        if (resObj != null) {
            Log.d(TAG, "getResponseValue:" + resObj);
        } else {
            Log.d(TAG, "getResponseValue:null");
        }
        if (isResultCodeCorrect(resObj)) {
            return 0;
        } else {
            return null;
        }
    }

    @Override
    public String getService() {
        return "user.resend_activation_email";
    }
}
