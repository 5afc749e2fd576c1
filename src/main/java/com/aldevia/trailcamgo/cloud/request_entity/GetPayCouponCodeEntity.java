/*
 * Redeems a coupon code with the cloud service, with APIURL placing the code in the request.
 * getResponseValue only checks that the reply carries a "data" object and keeps nothing from it.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPayCouponCodeEntity extends RequestEntity {

    private final HttpDataHelper dataHelper;

    public GetPayCouponCodeEntity(String code) {
        super("paycouponCode", 0, 0);
        dataHelper = APIURL.get_pay_Coupon(code);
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
    public Object getResponseValue(JSONObject result) {
        if (isResultCodeCorrect(result)) {
            try {
                // The value is discarded. A missing "data" is printed and the method still returns
                // 0, so the result depends only on the result code.
                result.getJSONObject("data");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return 0;
    }


    @Override
    public String getService() {
        return "coupon.receiveCoupon";
    }
}
