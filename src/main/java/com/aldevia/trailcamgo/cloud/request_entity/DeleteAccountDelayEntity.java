/*
 * Requests delayed deletion of the account under service "user.delete_account_delay". The
 * constructor takes no arguments; APIURL.delete_account_delay supplies the URL and parameters,
 * which both getters return from that single helper. getResponseValue gives 0 when
 * isResultCodeCorrect accepts the response and null otherwise.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class DeleteAccountDelayEntity extends RequestEntity {
        private HttpDataHelper dataHelper;
        private String TAG = "String";

        public DeleteAccountDelayEntity( ) {
            super("DeleteAccountDelay", 0, 0);
            dataHelper = APIURL.delete_account_delay();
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
            return "user.delete_account_delay";
        }

}
