/*
 * Queries one SIM card by ICCID and keeps its ICCID, its total and used flow, and a status mapped
 * to the STATUS_ constants. The constructor builds the url and parameters through
 * APIURL.get_query_sim_card_url. getResponseValue fills the fields that the getters then return;
 * it returns null on a bad result code and 0 otherwise.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSimCardInfoEntity extends RequestEntity {

    private final HttpDataHelper dataHelper;
    /**
     * These are the codes getResponseValue assigns to mStatus; the parse below never assigns
     * STATUS_NO_FLOW.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_INACTIVE = 1;
    public static final int STATUS_EXPIRED = 2;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_NO_FLOW = 4;
    public static final int STATUS_SILENCE = 5;

    private String mIccid;
    private double mTotalFlowMB = 0;
    private double mUsedFlowMB = 0;
    private int mStatus = STATUS_NORMAL;
    public String mDevId = "";

    public GetSimCardInfoEntity(String iccId) {
        super("QuerySimCardInfo", 0, 0);
        dataHelper = APIURL.get_query_sim_card_url(iccId);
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

    public double getTotalFlowMB() {
        return mTotalFlowMB;
    }

    public double getUsedFlowMB() {
        return mUsedFlowMB;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public Object getResponseValue(JSONObject jsonObject) {
        if (!isResultCodeCorrect(jsonObject)) {
            return null;
        }

        try {
            JSONObject retJson = jsonObject.getJSONObject("data");
            // Each key is optional: a missing one leaves the field at its previous or initial
            // value, which is 0 for the flows and STATUS_NORMAL for status.
            if (retJson.has("iccid"))
                mIccid = retJson.getString("iccid");
            if (retJson.has("totalFlow"))
                mTotalFlowMB = retJson.getDouble("totalFlow");
            if (retJson.has("usedFlow"))
                mUsedFlowMB = retJson.getDouble("usedFlow");
            if (retJson.has("status")) {
                // Status arrives as a string, either a text label or a numeric code, and several
                // values map to one constant. "4" gives STATUS_INACTIVE, "6" gives STATUS_EXPIRED,
                // "7" or "8" give STATUS_STOPPED, and "2" gives STATUS_SILENCE. "1" and any
                // unmatched value, such as "3", fall through to STATUS_NORMAL.
                switch (retJson.getString("status")) {
                    case "\u672a\u6fc0\u6d3b":
                    case "4":
                        mStatus = STATUS_INACTIVE;
                        break;
                    case "\u5df2\u505c\u673a":
                    case "6":
                        mStatus = STATUS_EXPIRED;
                        break;
                    case "\u5df2\u9500\u6237":
                    case "\u9884\u9500\u6237":
                    case "7":
                    case "8":
                        mStatus = STATUS_STOPPED;
                        break;
                    case "2":
                        mStatus = STATUS_SILENCE;
                        break;
                    case "\u6b63\u5e38":
                    case "1":
                    default:
                        mStatus = STATUS_NORMAL;
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getService() {
        return "service.query_sim_card_info";
    }
}
