/*
 * Wraps the change-password call: the old and new password go to APIURL.getModifyPassword, whose
 * HttpDataHelper supplies what getUrl and getRequestValue return.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class ModifyPasswordEntity extends RequestEntity {

    private String TAG = "ModifyPasswordEntity";
    private final HttpDataHelper dataHelper;

    /**
     * 修改密码接口
     */
    public ModifyPasswordEntity(String oldPassword, String newPassword) {
        super("ModifyPasswordEntity",0, 0);
        dataHelper = APIURL.getModifyPassword(oldPassword, newPassword);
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
        // Success is judged only by RequestEntity's errorCode test; the reply body is not read, so
        // 0 or null is the whole result.
        if (isResultCodeCorrect(resultJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getService() {
        return "user.modify_password";
    }
}
