/*
 * Shows the device security menu with two entries, the camera unlock code and the app access
 * password, and opens each one as a child screen through one shared result launcher. Both entries
 * pass the current mDevInfoParam under the "DEV_INFO" key. When a child returns RESULT_OK, the
 * callback refreshes the session handle and replaces mDevInfoParam with any device info sent back,
 * so the next launch carries the newer data. The unlock code row is hidden when the device
 * capability reports no lock screen support.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.R;

/**
 * 设置-设备-安全
 */
public class DevSecurityActivity extends BaseSettingActivity
{
    private LinearLayout mLayCameraUnlockCode;
    private View mViewDivider1;
    private LinearLayout mLayAppAccessPassword;

    private ActivityResultLauncher<Intent> mActivityResultLauncher;
    /**
     * Runs when either child screen closes; any result other than RESULT_OK leaves the session
     * handle and mDevInfoParam unchanged. A missing intent or a missing "DEV_INFO" extra keeps the
     * old device info rather than setting it to null.
     */
    private final ActivityResultCallback<ActivityResult> mActivityResultCallback = new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if(result.getResultCode() == Activity.RESULT_OK) {
                //更新sessionHandle
                updateSessionHandle();

                Intent intent = result.getData();
                if(intent != null) {
                    ArDevInfoParam devInfoParam = (ArDevInfoParam) intent.getSerializableExtra("DEV_INFO");
                    if(devInfoParam != null) {
                        mDevInfoParam = devInfoParam;
                    }
                }
            }
        }
    };

    /**
     * This screen takes no action on device info results, so both callbacks are empty.
     */
    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam devInfoParam) {
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_security);

        mLayCameraUnlockCode = (LinearLayout) findViewById(R.id.lay_dev_setting_security_screen_unlock_code);
        mViewDivider1 = (View) findViewById(R.id.view_dev_setting_security_divider_1);
        mLayAppAccessPassword = (LinearLayout) findViewById(R.id.lay_dev_setting_security_app_access_password);

        //根据设备是否支持摄像头锁屏来决定是否显示“摄像头解锁码”
        if(!mDevInfoParam.mCapability.mSupportLockScreen) {
            // With the unlock code row and its divider gone, the app password row is the only item
            // left, so it takes the background shaped for both the top and the bottom of the list.
            mLayCameraUnlockCode.setVisibility(View.GONE);
            mViewDivider1.setVisibility(View.GONE);
            mLayAppAccessPassword.setBackgroundResource(R.drawable.setting_list_item_ripple_round_shape_top_bottom);
        }

        setToolbarTitleCenter(R.string.dev_setting_item_security);

        //设置点击监听器
        mLayCameraUnlockCode.setOnClickListener(mOnClickListener);
        mLayAppAccessPassword.setOnClickListener(mOnClickListener);

        //注册activity ResultLauncher
        mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), mActivityResultCallback);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == mLayCameraUnlockCode) {
                // The flag is cleared before each launch, as it is for both entries; the launcher
                // used here is registered at the end of onCreate, so it exists before any click
                // can arrive.
                mNeedDisconnectWhenStop = false;

                //跳转到摄像头解锁码界面
                Intent intent = new Intent(DevSecurityActivity.this, DevSecurityCameraUnlockCodeActivity.class);
                intent.putExtra("DEV_INFO", mDevInfoParam);
                mActivityResultLauncher.launch(intent);
            }
            else if(v == mLayAppAccessPassword) {
                mNeedDisconnectWhenStop = false;

                //跳转到APP访问密码设置界面
                Intent intent = new Intent(DevSecurityActivity.this, DevSecurityAppAccessPasswordActivity.class);
                intent.putExtra("DEV_INFO", mDevInfoParam);
                mActivityResultLauncher.launch(intent);
            }
        }
    };
}
