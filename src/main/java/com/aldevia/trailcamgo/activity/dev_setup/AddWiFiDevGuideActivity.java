/*
 * Shows a preparation guide with an illustration and a Next button that opens
 * AddWiFiDevConnectActivity, which begins the Wi-Fi device setup.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.SwipeBackBaseActivity;

public class AddWiFiDevGuideActivity extends SwipeBackBaseActivity {
    private ImageView mIvCameraOnGuide;
    private Button mBtnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wifi_dev_guide);

        mIvCameraOnGuide = findViewById(R.id.iv_add_wifi_dev_guide_device);
        mBtnNext = findViewById(R.id.btn_add_wifi_dev_guide_next);
        setToolbarTitle(R.string.add_dev_preparing_title);

        mBtnNext.setOnClickListener(mOnClickListener);
        // Only the "com.aldevia.trailcamgo.fws" package swaps the guide illustration. Other packages
        // keep the image set in the layout.
        if(getPackageName().equals("com.aldevia.trailcamgo.fws")){
            mIvCameraOnGuide.setImageResource(R.drawable.camera_mode_on_illustration_s2);
        }
    }


    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The guide stays in the back stack, so pressing back on the connect screen returns
            // here; a completed setup that goes to MainActivity with CLEAR_TOP removes it.
            if (v == mBtnNext){
                Intent intent = new Intent(AddWiFiDevGuideActivity.this, AddWiFiDevConnectActivity.class);
                startActivity(intent);
            }
        }
    };

}
