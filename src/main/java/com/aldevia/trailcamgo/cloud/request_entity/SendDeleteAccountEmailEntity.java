/*
 * Requests the service user.send_email_to_delete_account for the given email.
 * APIURL.get_sendDeleteAccountEmail builds the URL and form values once, in the constructor.
 * getResponseValue returns 0 when the errorCode is empty and null otherwise, without reading any
 * reply data.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class SendDeleteAccountEmailEntity extends RequestEntity {

    private String TAG = "SendDeleteAccountEmailEntity";
    private final HttpDataHelper dataHelper;

    /**
     * 发送删除账号邮件
     */
    public SendDeleteAccountEmailEntity(String email) {
        super("SendDeleteAccountEmailEntity",0, 0);
        dataHelper = APIURL.get_sendDeleteAccountEmail(email);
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
        return "user.send_email_to_delete_account";
    }
}
