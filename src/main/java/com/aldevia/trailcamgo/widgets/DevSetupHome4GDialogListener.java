package com.aldevia.trailcamgo.widgets;

public interface DevSetupHome4GDialogListener {

    /**
     * Called when the dialog is closed.
     */
    void OnClose();

    /**
     * Starts the test data charge flow for the cellular camera with the given ICCID.
     */
    void OnChargeTestFlow(String iccid);

    /**
     * Starts binding the camera by scanning its QR code.
     */
    void OnBindDevByScanQRCode();

    /**
     * Opens customer service support.
     */
    void OnCustomerServiceSupport();
}
