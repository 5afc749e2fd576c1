/*
 * Sends a SIM card charge request for one ICCID: the constructor keeps the ICCID and builds the
 * URL and parameters through APIURL, and the getters return that fixed data. The response is
 * reduced to 0 when the result code is accepted and to null otherwise, so a caller that needs the
 * card identity reads it back through getIccid.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * desc：充值sim卡余量接口
 */
public class ChargeTestFlowEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    /**
     * Assigned only in the constructor, so it always holds the value this request was built with.
     */
    private String mIccid;

    /**
     * icciId goes to APIURL.get_charge_sim_card_url and is kept for getIccid(), and the
     * request is sent to "service.charge_sim_card".
     */
    public ChargeTestFlowEntity(String icciId) {
        super("ChargeSimCard", 0, 0);
        mIccid = icciId;
        dataHelper = APIURL.get_charge_sim_card_url(icciId);
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    public String getIccid() {
        return mIccid;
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
        return "service.charge_sim_card";
    }
}
