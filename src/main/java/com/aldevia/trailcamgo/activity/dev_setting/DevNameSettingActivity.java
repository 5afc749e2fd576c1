/*
 * Edits the camera name the app stores. The field starts with the name held in the global
 * connection info. Save trims the text, checks that it is non-empty and at most 15 characters,
 * writes it to the current device's row in the device-list database, updates the in-memory name
 * and closes the screen. No command is sent to the device here; of the device-info callbacks, only
 * a failure leads to a visible toast.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import java.lang.ref.WeakReference;

public class DevNameSettingActivity extends BaseSettingActivity {

    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;

    private EditText mEtDevName;
    private ImageView mIvClear;
    private Button mBtnSave;

    /**
     * Opened in onCreate, then closed and set to null in onDestroy.
     */
    private DevListDatabaseHelper mDevListDbHelper;

    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    private static class MyHandler extends Handler {
        private WeakReference<DevNameSettingActivity> reference;

        MyHandler(DevNameSettingActivity activity, Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(activity);
        }

        public void handleMessage(Message message) {
            DevNameSettingActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            activity.handleMsg(message);
        }
    }

    /**
     * A successful refresh needs no action on this screen; only a failure is reported.
     */
    private void handleMsg(Message message) {
        if (message.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
        } else if (message.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(DevNameSettingActivity.this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_name_setting);

        mEtDevName = (EditText)findViewById(R.id.et_devname);
        mIvClear = (ImageView)findViewById(R.id.iv_dev_name_setting_clear);
        mBtnSave = (Button)findViewById(R.id.btn_dev_name_setting_save);

        setToolbarTitleCenter(R.string.dev_setting_dev_info_dev_name);

        mDevListDbHelper = new DevListDatabaseHelper(this);

        // Kept in the inherited mDevInfoParam; nothing else in this class reads it.
        mDevInfoParam = (ArDevInfoParam) getIntent().getSerializableExtra("DEV_INFO");

        // The text is set before the TextWatcher below is attached, so the clear icon keeps its
        // layout visibility until the user first edits.
        mEtDevName.setText(AppConstant.mTrailCamConnInfo.mDevInfo.mDevName);

        mIvClear.setOnClickListener(mOnClickListener);

        mBtnSave.setOnClickListener(mOnClickListener);

        mEtDevName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnSave) {
                // Example: "  North Ridge Cam  " trims to 15 characters and is accepted, while one
                // more character gives the too-long toast. The length counts UTF-16 units.
                String newDevName = mEtDevName.getText().toString().trim();
                if(newDevName.isEmpty()) {
                    Toast.makeText(DevNameSettingActivity.this, R.string.dev_setting_dev_info_dev_name_empty_alert, Toast.LENGTH_SHORT).show();
                } else if (newDevName.length() > 15) {
                    Toast.makeText(DevNameSettingActivity.this, R.string.dev_setting_dev_info_dev_name_too_long, Toast.LENGTH_SHORT).show();
                } else {
                    // The cursor is only moved, never read, and try-with-resources closes it. Any
                    // exception is printed and swallowed, and the in-memory name below is still
                    // updated and the screen still finishes.
                    try (Cursor cursor = mDevListDbHelper.query(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId)) {
                        cursor.moveToFirst();
                        ContentValues values = new ContentValues();
                        values.put("devName", newDevName);
                        mDevListDbHelper.update(values, AppConstant.mTrailCamConnInfo.mDevInfo.mDevId);
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    AppConstant.mTrailCamConnInfo.mDevInfo.mDevName = newDevName;
                    mNeedDisconnectWhenStop = false;
                    finish();
                }
            } else if (v == mIvClear) {
                mEtDevName.setText("");
                mIvClear.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mDevListDbHelper != null) {
            mDevListDbHelper.close();
            mDevListDbHelper = null;
        }
    }

    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam info) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }
}
