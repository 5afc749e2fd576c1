/*
 * Shows a QR code for a cellular camera to scan during setup, switching every second between two
 * payloads built from the bind token and, when one is given, the APN settings. onCreate reads the
 * extras and posts the first message. handleMsg builds and shows the code, flips mDispIndex and
 * schedules itself again, and onDestroy removes the pending message to end the loop. The two
 * buttons lead either to the connecting screen with the token or to a help screen, and the screen
 * stays on while the activity is resumed.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.obsarix.bdvideoplayer.utils.DisplayUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 4G 设备配网扫描二维码的界面
 */
public class AddCellularDevScanQRCodeActivity extends BaseActivity {

    private ImageView mIvQrCode;
    private Button mBtnHeardSuccessVoice;
    private Button mBtnNoSuccessVoice;
    /**
     * From the BIND_TOKEN extra; it is part of every payload except the APN one.
     */
    private String mBindToken;
    private View toolbar;

    /**
     * APN settings from the extras; an empty or missing APN selects the token-only payloads.
     */
    private String m4GApn;
    private String m4GUserName;
    private String m4GPassword;
    private int m4GAuthMethod;

    /**
     * The only message this handler uses; each tick posts the next one.
     */
    private final int MSG_ID_SHOW_QR_CODE = 0;
    /**
     * 0 means the next tick shows the first payload of the pair and 1 the second; it flips on
     * every tick.
     */
    private int mDispIndex = 0;
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Holds the activity weakly so the endless delayed messages do not keep it reachable;
     * onDestroy also removes them.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AddCellularDevScanQRCodeActivity> reference;

        MyHandler(AddCellularDevScanQRCodeActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddCellularDevScanQRCodeActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    private void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_ID_SHOW_QR_CODE: {
                String qrCodeContent = null;
                // With an APN the pair is '#' plus the token, then the APN, user name, password
                // and auth each preceded by '$'; APN apn1, user u, password p and auth 2 give
                // $apn1$u$p$2.
                if (!TextUtils.isEmpty(m4GApn)) {
                    //APN configured: alternate between bind token and APN settings
                    if (mDispIndex == 0) {
                        qrCodeContent = "#" + mBindToken;
                        mDispIndex = 1;
                    } else {
                        qrCodeContent = "$" + m4GApn + "$" + m4GUserName + "$" + m4GPassword + "$" + m4GAuthMethod;
                        mDispIndex = 0;
                    }
                } else {
                    // Without an APN the pair is '%' plus the token, then a JSON object holding
                    // the token under key t; token abc gives {"t":"abc"}.
                    if (mDispIndex == 0) {
                        qrCodeContent = "%" + mBindToken;
                        mDispIndex = 1;
                    } else {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("t", mBindToken);
                            qrCodeContent = json.toString();
                        } catch (JSONException e) {
                            Log.e("xiao", "Generate qr code json string failed");
                        }
                        mDispIndex = 0;
                    }
                }
                // Skips encoding when no content was built; the re-post below still runs.
                if (!TextUtils.isEmpty(qrCodeContent)) {
                    MultiFormatWriter gen = new MultiFormatWriter();
                    try {
                        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                        // Margin 0 stops the encoder from adding a blank border, so the code fills
                        // the whole 350 x 350 matrix.
                        hints.put(EncodeHintType.MARGIN, 0);
                        final BitMatrix bitMatrix = gen.encode(qrCodeContent, BarcodeFormat.QR_CODE, 350, 350, hints);
                        final BarcodeEncoder encoder = new BarcodeEncoder();
                        final Bitmap bitmap = encoder.createBitmap(bitMatrix);
                        mIvQrCode.setImageBitmap(bitmap);
                        // Tapping the code while not in portrait asks for sensor portrait; in
                        // portrait a tap does nothing. The listener is set again on every tick.
                        mIvQrCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!DisplayUtils.isPortrait(AddCellularDevScanQRCodeActivity.this)) {
                                    AddCellularDevScanQRCodeActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                                }
                            }
                        });
                    } catch (WriterException e) {
                        Log.e("xiao", "Generate QR code failed");
                    }
                }
                // Re-posted whether or not encoding succeeded, so the display keeps switching once
                // a second until onDestroy removes the message.
                mHandler.sendEmptyMessageDelayed(MSG_ID_SHOW_QR_CODE, 1000);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cellular_dev_scan_qrcode);

        toolbar = findViewById(R.id.toolbar_layout);
        mIvQrCode = findViewById(R.id.iv_add_cellular_dev_qr_code);
        mBtnHeardSuccessVoice = findViewById(R.id.btn_add_cellular_dev_heard_success_voice);
        mBtnNoSuccessVoice = findViewById(R.id.btn_add_cellular_dev_no_success_voice);
        mBindToken = getIntent().getStringExtra("BIND_TOKEN");
        m4GApn = getIntent().getStringExtra("CELLULAR_APN");
        m4GUserName = getIntent().getStringExtra("CELLULAR_USER_NAME");
        m4GPassword = getIntent().getStringExtra("CELLULAR_PASSWORD");
        // Auth defaults to 0 when the extra is missing.
        m4GAuthMethod = getIntent().getIntExtra("CELLULAR_AUTH", 0);
        setToolbarTitle(R.string.add_cellular_dev_scan_qr_code);

        mBtnHeardSuccessVoice.setOnClickListener(mOnClickListener);
        mBtnNoSuccessVoice.setOnClickListener(mOnClickListener);

        // Starts the loop at once; later ticks come from the delayed re-post in handleMsg.
        mHandler.sendEmptyMessage(MSG_ID_SHOW_QR_CODE);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Landscape hides both buttons and the toolbar so only the code shows; any other
        // orientation brings them back.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBtnHeardSuccessVoice.setVisibility(View.GONE);
            mBtnNoSuccessVoice.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        } else {
            mBtnHeardSuccessVoice.setVisibility(View.VISIBLE);
            mBtnNoSuccessVoice.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is kept awake only between onResume and onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick, which ends the loop, since each tick is posted by the one
        // before it.
        mHandler.removeMessages(MSG_ID_SHOW_QR_CODE);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The success button passes the token to the connecting screen; the other button opens
            // the help screen with no extras.
            if (v == mBtnHeardSuccessVoice) {
                Intent intent = new Intent(AddCellularDevScanQRCodeActivity.this, AddCellularDevConnectingActivity.class);
                intent.putExtra("BIND_TOKEN", mBindToken);
                startActivity(intent);
            } else if (v == mBtnNoSuccessVoice) {
                Intent intent = new Intent(AddCellularDevScanQRCodeActivity.this, AddCellularDevScanQRCodeFailedActionActivity.class);
                startActivity(intent);
            }
        }
    };
}
