/*
 * Builds a request that writes a device's location name, address and coordinates as a JSON string
 * through APIURL.set_device_properties_url. The constructor does all the work and stores the
 * returned HttpDataHelper, whose url and valueMap the getters hand out. The caller's device list
 * position is kept unchanged for getDevListPos. getResponseValue returns 0 when
 * isResultCodeCorrect accepts the response and null otherwise.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.text.TextUtils;
import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class SetDeviceLocationEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    private final int mDevListPos;

    public SetDeviceLocationEntity(int devListPos, String devicePwd, String locationName, String address,
                                   double locationLongitude, double locationLatitude) {
        super("SetDevProperties", 0, 0);
        mDevListPos = devListPos;

        JSONObject jsonObject = new JSONObject();

        try {
            // Empty or null name and address are left out of the JSON instead of being sent as
            // empty values.
            if (!TextUtils.isEmpty(locationName)) {
                jsonObject.put("locationName", locationName);
            }

            if (!TextUtils.isEmpty(address)) {
                jsonObject.put("address", address);
            }
            // Coordinates are always added, as strings rather than JSON numbers: a longitude of
            // 12.5 is sent as "12.5", and 0.0 is sent as "0.0" because there is no empty check
            // here.
            jsonObject.put("locationLongitude", String.valueOf(locationLongitude));
            jsonObject.put("locationLatitude", String.valueOf(locationLatitude));
        } catch (Exception exception) {
            // After a failed put the request is still built, from whatever keys were added before
            // the exception.
            Log.e("xiao", "Create device properties json string failed");
        }

        Log.d("xiao", "Set device properties:" + jsonObject);
        dataHelper = APIURL.set_device_properties_url(devicePwd, jsonObject.toString());
    }

    /**
     * Stored as given and never read or checked by this class.
     */
    public int getDevListPos() {
        return mDevListPos;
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
    public String getService() {
        return "device.set_dev_properties";
    }


    @Override
    public Object getResponseValue(JSONObject response) {
        if (isResultCodeCorrect(response)) {
            return 0;
        }

        return null;
    }
}
