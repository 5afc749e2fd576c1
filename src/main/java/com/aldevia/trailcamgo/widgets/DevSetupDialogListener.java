package com.aldevia.trailcamgo.widgets;

import com.aldevia.arlink.ArDevInfoParam;

public interface DevSetupDialogListener {

    /**
     * Called after the close button dismisses the setup dialog.
     */
    void OnClose();

    /**
     * WiFi compatible mode needs GPS switched on.
     */
    void onReqEnableGps();

    /**
     * WiFi compatible mode needs the fine location permission.
     */
    void onReqLocationPermission();

    /**
     * Called from the Done button with the session handle, the device info, the product id of the
     * connected camera and the access password used to log in.
     */
    void OnComplete(int sessionHandle, ArDevInfoParam devInfo, int productId, String accessPassword);
}
