/*
 * Builds an account registration request and reads the new account's id, name and country from the
 * reply. The constructor updates the zone info through CommonUtils first, then picks one of two
 * APIURL builders depending on the zone. getResponseValue fills userId, username and country from
 * the reply's "data" object once the errorCode check passes.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.entity.EFosCloudZone;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.cloud.utils.CommonUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterEntity extends RequestEntity {
    public String userId = "";
    public String username = "";
    public String country = "";

    private HttpDataHelper dataHelper;
    private boolean isCom = false;

    public RegisterEntity(String userName, String password, String email, String phone, String nickName, boolean optIn, String zone, boolean internal) {
        super("UserReg",0, 0);
        // Only a zone string equal to EFosCloudZone.COM's toString takes the
        // post_newRegisterAccount path, which passes optIn. Any other value, including null, takes
        // post_registerAccount, which passes internal instead.
        isCom = EFosCloudZone.COM.toString().equals(zone);
        CommonUtils.updateZoneInfo(EFosCloudZone.getZoneOf(zone));
        if (isCom) {
            dataHelper = APIURL.post_newRegisterAccount(userName, password, email, phone, nickName, optIn);
        } else {
            dataHelper = APIURL.post_registerAccount(userName, password, email, phone, nickName, internal);
        }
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
            try {
                // A JSONException while reading "data" is only printed, so a passing errorCode
                // still yields 0 even if the fields stay empty.
                loginSuccessToDo(resultJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 0;
        }
        return null;
    }

    private void loginSuccessToDo(JSONObject resultJson) throws JSONException {
        JSONObject dataJson = resultJson.getJSONObject("data");
        if (!dataJson.isNull("userId")) {
            userId = dataJson.getString("userId");
        }
        if (!dataJson.isNull("username")) {
            username = dataJson.getString("username");
        }
        if (!dataJson.isNull("country")) {
            country = dataJson.getString("country");
        }
    }

    @Override
    public String getService() {
        return "user.regist_v2";
    }
}
