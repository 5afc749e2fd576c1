// Stand-in for the Freshchat support-chat SDK (not served by any registry): the configuration
// members this app sets.
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    final String mAppId;
    final String mAppKey;
    String mDomain;
    boolean mCameraCaptureEnabled;
    boolean mGallerySelectionEnabled;
    boolean mResponseExpectationEnabled;

    public FreshchatConfig(String appId, String appKey) {
        mAppId = appId;
        mAppKey = appKey;
    }

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public void setCameraCaptureEnabled(boolean enabled) {
        mCameraCaptureEnabled = enabled;
    }

    public void setGallerySelectionEnabled(boolean enabled) {
        mGallerySelectionEnabled = enabled;
    }

    public void setResponseExpectationEnabled(boolean enabled) {
        mResponseExpectationEnabled = enabled;
    }
}
