/*
 * Deletes a device addressed by its MAC through service "device.delete_by_mac". The constructor
 * passes the MAC to APIURL.delete_device_by_mac, and getUrl and getRequestValue hand back the URL
 * and parameter map of the returned helper. getResponseValue returns 0 for an accepted result code
 * and null otherwise.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class DeleteDeviceByMacEntity extends RequestEntity {
        private HttpDataHelper dataHelper;
        private String TAG = "String";


        public DeleteDeviceByMacEntity(String mac ) {
            super("DeleteDeviceByMac", 0, 0);
            dataHelper = APIURL.delete_device_by_mac(mac);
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
            return "device.delete_by_mac";
        }

}
