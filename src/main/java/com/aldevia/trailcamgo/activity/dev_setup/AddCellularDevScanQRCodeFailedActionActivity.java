/*
 * Shows a fixed help screen with its own layout and toolbar title; the QR code screen opens it
 * when the user reports hearing no success sound.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.os.Bundle;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;

/**
 * 二维码无声音用户的解决方案指导
 */
public class AddCellularDevScanQRCodeFailedActionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cellular_dev_scan_qrcode_failed_action);
        setToolbarTitle(R.string.add_cellular_dev_scan_qr_code_no_promotion);
    }
}
