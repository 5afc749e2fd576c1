// Stand-in for the phone's WiFi joining a camera's hotspot: a ConnectivityManager shadow that answers a WiFi network
// request by the cameras of ShadowArLinkApi (an awake camera with that SSID and WPA2 passphrase comes up, else none).
package com.aldevia.trailcamgo.camstub;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.NetworkSpecifier;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;

/** Register with {@code @Config(shadows = {ShadowArLinkApi.class, ShadowCameraWifi.class})}. */
@Implements(ConnectivityManager.class)
public class ShadowCameraWifi extends ShadowConnectivityManager {
    private static int sNextNetId = 100;

    @Implementation
    @Override
    protected void requestNetwork(NetworkRequest request, ConnectivityManager.NetworkCallback callback) {
        super.requestNetwork(request, callback);
        NetworkSpecifier specifier = request.getNetworkSpecifier();
        ShadowArLinkApi.Camera joined = null;
        if (specifier instanceof WifiNetworkSpecifier) {
            WifiNetworkSpecifier wifi = (WifiNetworkSpecifier) specifier;
            String ssid = wifi.ssidPatternMatcher.getPath();
            String psk = wifi.wifiConfiguration.preSharedKey;
            for (ShadowArLinkApi.Camera camera : ShadowArLinkApi.getCameras()) {
                if (camera.mAwake && camera.mSsid.equals(ssid) && ("\"" + camera.mWifiPwd + "\"").equals(psk)) {
                    joined = camera;
                }
            }
        }
        final boolean available = joined != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!getNetworkCallbacks().contains(callback)) {
                return;
            }
            if (available) {
                callback.onAvailable(ShadowNetwork.newInstance(sNextNetId++));
            } else {
                callback.onUnavailable();
            }
        });
    }
}
