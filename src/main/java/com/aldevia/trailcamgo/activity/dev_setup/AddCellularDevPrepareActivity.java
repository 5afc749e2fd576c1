/*
 * Lets the user choose between adding a cellular camera directly or setting up its APN first. Both
 * cards open the setup guide and forward the device type; they differ only in the NEED_SETUP_APN
 * flag.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;

/**
 * 4G 设备配网准备工作界面（选择直接添加或先配置APN）
 */
public class AddCellularDevPrepareActivity extends BaseActivity {

    private CardView mCvAddDirectly;
    private CardView mCvConfigApn;
    /**
     * From CELLULAR_DEV_TYPE, default 1 when absent; passed on unchanged so the guide can pick its
     * page set.
     */
    private int cellular_dev_type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cellular_dev_prepare);

        mCvAddDirectly = findViewById(R.id.cv_add_cellular_camera_directly);
        mCvConfigApn = findViewById(R.id.cv_add_cellular_camera_config_apn);
        setToolbarTitle(R.string.add_cellular_dev_choose_configure_type);
        cellular_dev_type = getIntent().getIntExtra("CELLULAR_DEV_TYPE", 1);

        mCvAddDirectly.setOnClickListener(mOnClickListener);
        mCvConfigApn.setOnClickListener(mOnClickListener);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Direct adding sends NEED_SETUP_APN false, so the guide later goes straight to the QR
            // screen; the APN card sends true.
            if (v == mCvAddDirectly) {
                Intent intent = new Intent(AddCellularDevPrepareActivity.this, AddCellularDevGuideActivity.class);
                intent.putExtra("NEED_SETUP_APN", false);
                intent.putExtra("CELLULAR_DEV_TYPE", cellular_dev_type);
                startActivity(intent);
            } else if (v == mCvConfigApn) {
                Intent intent = new Intent(AddCellularDevPrepareActivity.this, AddCellularDevGuideActivity.class);
                intent.putExtra("NEED_SETUP_APN", true);
                intent.putExtra("CELLULAR_DEV_TYPE", cellular_dev_type);
                startActivity(intent);
            }
        }
    };
}
