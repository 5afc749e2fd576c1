/*
 * Asks the server, under service "user.is_resetpwd_code_valid", whether a password-reset code is
 * valid for a user name. The constructor builds the URL from both values through APIURL and keeps
 * them in fields; getRequestValue returns null, so no parameter map is supplied. getResponseValue
 * parses the nested "data" JSON string and maps its "yes" flag to a numeric result.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.text.TextUtils;
import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class CheckActivateCodeEntity extends RequestEntity {

    private String TAG = "CheckActivateCodeEntity";
    private HttpDataHelper dataHelper ;
    private String validCode;
    private String userName;
    public CheckActivateCodeEntity(String activeCode,String userName  ) {
        super("CheckActivateCode", 0, 0);
        dataHelper = APIURL.get_is_resetpwd_code_valid(activeCode,userName );
        validCode = activeCode ;
        this.userName = userName ;

    }

    @Override
    public String getUrl() {
        return  dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return null;
    }

    @Override
    public Object getResponseValue(JSONObject resObj) {
        // Results: 0 when data.yes is true, 20060 when it is false, 1244 when data is empty, and
        // null when the result code is rejected or parsing throws; for example data
        // "{\"yes\":false}" gives 20060.
        if (isResultCodeCorrect(resObj)) {

        try {
            String data =resObj.getString("data");
            if (!TextUtils.isEmpty(data)){
                JSONObject resultData = new JSONObject(data);
                boolean yes = resultData.getBoolean("yes");
                if(yes)
                {
                    return 0;
                }
                else {
                    return  20060;
                }
            }
            else {
              return 1244;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        } else {
            return null;
        }
        return null;
    }

    @Override
    public String getService() {
        return "user.is_resetpwd_code_valid";
    }
}
