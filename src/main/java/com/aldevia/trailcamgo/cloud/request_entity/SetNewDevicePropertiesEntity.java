/*
 * Sends a caller-built properties string unchanged through APIURL.set_device_properties_url,
 * passing the product code as its first argument. The getters expose the helper's url and valueMap
 * under "device.set_dev_properties". A response maps to 0 when isResultCodeCorrect accepts it and
 * to null otherwise.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class SetNewDevicePropertiesEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;

    /**
     * The properties string is neither checked nor parsed here, so the caller is responsible for
     * its format.
     */
    public SetNewDevicePropertiesEntity(String prdCode, String properties) {
        super("SetNewDeviceProperties", 0, 0);
        dataHelper = APIURL.set_device_properties_url(prdCode, properties);
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    @Override
    public Object getResponseValue(JSONObject response) {
        if (isResultCodeCorrect(response)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public String getService() {
        return "device.set_dev_properties";

    }
}
