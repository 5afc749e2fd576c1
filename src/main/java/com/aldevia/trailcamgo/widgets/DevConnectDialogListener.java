package com.aldevia.trailcamgo.widgets;

import com.aldevia.arlink.ArDevInfoParam;

public interface DevConnectDialogListener {

    /**
     * Called after the close button dismisses the connect dialog.
     */
    void OnClose();

    /**
     * Called when the connection attempt ends: a session handle of 0 or more with the device info
     * read from the camera and the access password used, or a negative handle on failure.
     */
    void OnComplete(int sessionHandle, ArDevInfoParam devInfo, String accessPassword);
}
