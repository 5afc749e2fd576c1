/*
 * Builds the "user.delete_account_for_repetition" request for one deviceID. The constructor calls
 * APIURL.delete_account_for_repetition once, and getUrl and getRequestValue both read from the
 * HttpDataHelper it returns, so the request data is fixed at construction. The response is reduced
 * to 0 when the result code is accepted and to null otherwise.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class DeleteAccountForRepetition extends RequestEntity {
        private final HttpDataHelper dataHelper;
        private String TAG = "DeleteAccountForRepetition";


        public DeleteAccountForRepetition(String deviceID ) {
            super("DeleteAccountForRepetition", 0, 0);
            dataHelper = APIURL.delete_account_for_repetition(deviceID);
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
            return "user.delete_account_for_repetition";
        }

}
