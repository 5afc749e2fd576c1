/*
 * Builds the password reset request from an email, the new password and the otp value, all passed
 * to APIURL.get_resetPassword. The new password is kept so getPwd can return it later. The reply
 * yields 0 or null from the errorCode check alone.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class ResetAccountPwdEntity extends RequestEntity {

    private HttpDataHelper dataHelper;
    private String strEmail;
    private String pwd;

    public ResetAccountPwdEntity(String strEmail, String pwd, String otp) {
        super("ResetAccountPwdEntity", 0, 0);

        this.dataHelper = APIURL.get_resetPassword(strEmail, pwd, otp);
        this.strEmail = strEmail;
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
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
        if (isResultCodeCorrect(resultJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getService() {
        return "user.resetpwd";
    }
}
