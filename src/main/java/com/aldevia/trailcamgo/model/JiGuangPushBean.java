package com.aldevia.trailcamgo.model;

import java.io.Serializable;

/**
 * A push message from JPush or FCM, parsed with Gson from the Base64 JSON the push carries. It is
 * passed to MainActivity as the Serializable extra "push" and posted on EventBus.
 * <p>
 * msgType 104 is a SIM card expiry notice, described by params. Otherwise modelId
 * "newPhotosOrVideos" / "newPhotosOrVideosAi" announces new media from the device whose id is in
 * mac.
 */
public class JiGuangPushBean implements Serializable {

    private int msgType;
    private String modelId;
    private String mac;
    private String title;
    private String description;
    public ParamsBean params;

    public int getMsgType() {
        return msgType;
    }

    public String getModelId() {
        return modelId;
    }

    public String getMac() {
        return mac;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The SIM card a type 104 notice is about, with the renewal offer. tipsType is a number in
     * text form; 1 selects the first wording of the notice.
     */
    public static class ParamsBean implements Serializable {
        private String deviceId;
        private String deviceName;
        private String iccid;
        private String expirationTime;
        private String newExpirationTime;
        private String price;
        private String currency;
        private String tipsType;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getIccid() {
            return iccid;
        }

        public String getExpirationTime() {
            return expirationTime;
        }

        public String getNewExpirationTime() {
            return newExpirationTime;
        }

        public String getPrice() {
            return price;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTipsType() {
            return tipsType;
        }
    }
}
