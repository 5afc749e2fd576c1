/*
 * Runs a test screen for a cellular camera. It finds the device named by the DEV_ID intent extra
 * in the local device list. It then asks the cloud to wake the device and set a liveStream
 * property, and opens a peer connection whose handle is kept in the static
 * AppConstant.cellularDevConnectHandle. Library callbacks post message ids to a main-looper
 * handler, and handleMsg steps through login, then start of the AV stream, then a device-info
 * request that re-posts itself every 2 seconds. The buttons send test commands only while the
 * handle is non-negative, and a background thread streams a PCM asset as talk data while the
 * microphone flag is unmuted.
 */
package com.aldevia.trailcamgo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.toolbox.JsonObjectRequest;
import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoGetCommand;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArPeerConnector;
import com.aldevia.arlink.ArSleepCommand;
import com.aldevia.arlink.ArSleepParam;
import com.aldevia.arlink.ArSpeckCloseCommand;
import com.aldevia.arlink.ArSpeckOpenCloseParam;
import com.aldevia.arlink.ArSpeckOpenCommand;
import com.aldevia.arlink.ArStartAVCommand;
import com.aldevia.arlink.ArStartAVParam;
import com.aldevia.arlink.ArStartAudioCommand;
import com.aldevia.arlink.ArStartAudioParam;
import com.aldevia.arlink.ArStopAudioCommand;
import com.aldevia.arlink.ArStopAudioParam;
import com.aldevia.arlink.ArTestModeRedLamParam;
import com.aldevia.arlink.ArTestModeRedLampCommand;
import com.aldevia.arlink.ArTestModeScanQRCommand;
import com.aldevia.arlink.ArTestModeScanQRParam;
import com.aldevia.arlink.ArTestModeStartBlueToothCommand;
import com.aldevia.arlink.ArTestModeStartBlueToothParam;
import com.aldevia.arlink.ArTestModeStopBlueToothCommand;
import com.aldevia.arlink.ArTestModeStopBlueToothParam;
import com.aldevia.arlink.ArTestModeStopScanQRCommand;
import com.aldevia.arlink.ArTestModeStopScanQRParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetDevicePropertiesEntity;
import com.aldevia.trailcamgo.cloud.request_entity.WakeUpDeviceEntity;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadingDialog;
import com.aldevia.trailcamgo.widgets.TestDeviceConnectBluetoothDialog;
import com.aldevia.trailcamgo.widgets.TestDeviceConnectBluetoothDialogListener;
import com.aldevia.trailcamgo.widgets.TestDeviceQrCodeDialog;
import com.aldevia.trailcamgo.widgets.TestDeviceQrCodeDialogListener;
import com.aldevia.trailcamgo.widgets.TextureStreamView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * onCreate and onDestroy are paired: the receiver registered, the audio thread started and the
 * asset stream opened in onCreate are unregistered, joined and closed in onDestroy. The session
 * handle is logged out there too.
 */
public class Test4gDeviceActivity extends BaseActivity {
    private Toolbar mToolbar;
    /**
     * initClickView enables five of these views once login succeeds, and nothing in this class
     * disables them again. The device-info views are rewritten on every info response.
     */
    private TextView tv_black_day, tv_white_day, tv_sleep, tv_music, tv_device_id, tv_device_id_txt, tv_device_iccid,
            tv_device_version, tv_device_battery, tv_device_temper,
            tv_device_memory, tv_device_single, tv_device_times, tv_device_id_qr, tv_start_bluetooth, tv_mic;
    private Button btn_reconnect;
    private CustomAlertDialog mDeviceConnectedDialog;
    private TextView mToolbarTitle;
    private CustomAlertDialog mCameraOnTestModeAlertDialog;

    private LoadingDialog mLoadingDialog;
    private ConstraintLayout layout_disconnect_view;
    private FrameLayout lay_cellular_live_video_player;
    /**
     * Registered for TheApp.ACTION_DEV_DISCONNECTED in onCreate and unregistered in onDestroy; it
     * turns a matching broadcast into a handler message.
     */
    private DevTestDisconnectedReceiver mDevTestDisconnectedReceiver;
    /**
     * Installed with ArLinkApi only after login succeeds and removed (set to null) in onDestroy.
     * While installed it forwards frames to mCellularStreamViewer.
     */
    private TestCellularAVReceivedCallback mAVReceivedCallback;
    /**
     * Runs RecordAudioRunnable from onCreate until onDestroy clears mIsAudioRecordThreadRun and
     * joins it.
     */
    private Thread mAudioRecordThread;
    /**
     * Shared by the audio thread, which reads it, and by the command callbacks, which reset it. It
     * is marked at its start in onCreate so reset() can rewind it, and it is closed in onDestroy
     * after the thread is joined.
     */
    private InputStream inputStream;
    //蜂窝摄像头
    DevListDatabaseHelper mCellularDevListDbHelper;
    private TextureStreamView mCellularStreamViewer;
    /**
     * Replaced with a new connector on every startConnectDevice call. onConnectResult compares
     * handles so that results for an earlier connector are ignored.
     */
    private CellularArtemisConnector connector;
    /**
     * Set true only when the AV stream starts successfully. resetButtonsState reads it to choose
     * between the connected layout and the disconnected layout.
     */
    private boolean isConnectDevSuccess;
    TrailCamDevInfo mTrailCamDevInfo;
    private TheApp theApp;
    private static final int SELECT_IMAGE = 1;
    /**
     * The DEV_ID intent extra. It selects the local device record and is also the device id sent
     * in both cloud requests.
     */
    private String connectDevDevId;
    /**
     * Set only when a cellular entry with a matching id is found. Its p2pUUID and p2pPwd are the
     * credentials that startConnectDevice passes to the connector.
     */
    CellularDevInfo mCellularDevInfo;
    /**
     * Message ids dispatched by handleMsg through msg.what. They must stay distinct, and
     * RELOAD_INFO is the only one posted with a delay and removed on disconnect or destroy.
     */
    final int CELLULAR_MSG_ID_DEV_LOGIN_SUCCESS = 4;
    final int CELLULAR_MSG_ID_DEV_RELOAD_INFO = 5;
    final int CELLULAR_MSG_ID_ON_DEV_DISCONNECTED = 6;
    final int CELLULAR_MSG_ID_DEV_LOGIN_FAIL = 7;
    final int CELLULAR_MSG_ID_START_AV_SUCCESS = 8;
    final int CELLULAR_MSG_ID_START_AV_FAILED = 9;
    final int CELLULAR_MSG_ID_START_BLUETOOTH_SUCCESS = 10;
    final int CELLULAR_MSG_ID_START_BLUETOOTH_FAIL = 11;
    final int CELLULAR_MSG_ID_STOP_BLUETOOTH_SUCCESS = 12;
    final int CELLULAR_MSG_ID_STOP_BLUETOOTH_FAIL = 13;
    final int CELLULAR_MSG_ID_SCAN_QR_SUCCESS = 14;
    final int CELLULAR_MSG_ID_SCAN_QR_FAIL = 15;
    final int CELLULAR_MSG_ID_STOP_SCAN_QR_SUCCESS = 16;
    final int CELLULAR_MSG_ID_STOP_SCAN_QR_FAIL = 17;

    /**
     * Volley tags under which the two retrying cloud requests are queued, so that onDestroy can
     * cancel whichever retry is pending.
     */
    final String SET_DEV_PROPERTIES_TAG = "SetDevPropertiesTag";
    final String WAKE_UP_CUR_DEVICE_TAG = "WakeUpCurDeviceTag";

    /**
     * Both start empty and are refreshed from each device-info response. The QR dialogs receive
     * mDevId, and the Bluetooth button refuses to act while mBleMac is empty.
     */
    String mDevId = "", mBleMac = "";
    /**
     * Bound to the main looper, so command and connection callbacks that post here get their UI
     * work done on the UI thread.
     */
    private final TestCellularHandle mHandler = new TestCellularHandle(this, Looper.getMainLooper());

    /**
     * Holds the activity only weakly, so a pending delayed reload message does not keep a finished
     * activity reachable. Once the activity is collected, messages are dropped.
     */
    private static class TestCellularHandle extends Handler {
        private final WeakReference<Test4gDeviceActivity> reference;

        TestCellularHandle(Test4gDeviceActivity activity, Looper myLooper) {
            super(myLooper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Test4gDeviceActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Drives the connection sequence. A login success requests the AV stream, an AV success marks
     * the session connected and asks for device info, and each info success schedules RELOAD_INFO.
     * Any failure or disconnect clears the flag and lets resetButtonsState tear down the session.
     */
    private void handleMsg(Message msg) {
        if (msg.what == CELLULAR_MSG_ID_DEV_LOGIN_SUCCESS) {//蜂窝摄像头
            Log.d("CellTest", "start login success");
            // The AV callback is set before the stream is requested, so frames that follow the
            // start command already have a receiver.
            initClickView();
            ArLinkApi.getInstance().setAVStreamCallback(mAVReceivedCallback);
            reqAVStream();
        } else if (msg.what == CELLULAR_MSG_ID_DEV_LOGIN_FAIL) {//蜂窝摄像头
            // Clearing the flag first makes resetButtonsState log out the handle and show the
            // disconnect overlay.
            isConnectDevSuccess = false;
            disLoading();
            resetButtonsState();
        } else if (msg.what == CELLULAR_MSG_ID_START_AV_SUCCESS) {
            disLoading();
            // The flag must be true before resetButtonsState runs so that it hides the overlay.
            // The first info request follows, and its success starts the 2-second reload loop.
            isConnectDevSuccess = true;
            resetButtonsState();
            CellularDevInfoGetCmd cellularCmd = new CellularDevInfoGetCmd(AppConstant.cellularDevConnectHandle,
                    new ArDevInfoParam());
            ArCommander.getInstance().send(cellularCmd);
        } else if (msg.what == CELLULAR_MSG_ID_START_AV_FAILED) {
            disLoading();
            isConnectDevSuccess = false;
            resetButtonsState();
        } else if (msg.what == CELLULAR_MSG_ID_DEV_RELOAD_INFO) {
            CellularDevInfoGetCmd cellularCmd = new CellularDevInfoGetCmd(AppConstant.cellularDevConnectHandle,
                    new ArDevInfoParam());
            ArCommander.getInstance().send(cellularCmd);
        } else if (msg.what == CELLULAR_MSG_ID_ON_DEV_DISCONNECTED) {
            // Posted by DevTestDisconnectedReceiver only for the current handle. resetButtonsState
            // then logs out and removes the pending reload.
            isConnectDevSuccess = false;
            disLoading();
            resetButtonsState();
        } else if (msg.what == CELLULAR_MSG_ID_START_BLUETOOTH_SUCCESS) {
            disLoading();
            // The dialog built there sends the stop-Bluetooth command when closed, and its result
            // comes back as the STOP_BLUETOOTH messages.
            showConnectBlueToothView();
        } else if (msg.what == CELLULAR_MSG_ID_START_BLUETOOTH_FAIL) {
            disLoading();
            ToastUtils.show(getApplicationContext(), "相机开启蓝牙失败", Toast.LENGTH_SHORT);
        } else if (msg.what == CELLULAR_MSG_ID_STOP_BLUETOOTH_SUCCESS) {
            disLoading();
            ToastUtils.show(getApplicationContext(), "相机关闭蓝牙成功", Toast.LENGTH_SHORT);
        } else if (msg.what == CELLULAR_MSG_ID_STOP_BLUETOOTH_FAIL) {
            disLoading();
            ToastUtils.show(getApplicationContext(), "相机关闭蓝牙失败", Toast.LENGTH_SHORT);
        } else if (msg.what == CELLULAR_MSG_ID_SCAN_QR_SUCCESS) {
            disLoading();
            // Closing the dialog shows the loading dialog and asks the device to stop scanning.
            // The outcome returns as STOP_SCAN_QR_SUCCESS or STOP_SCAN_QR_FAIL.
            TestDeviceQrCodeDialog dialog = new TestDeviceQrCodeDialog.Builder(this, mDevId).setListener(new TestDeviceQrCodeDialogListener() {
                @Override
                public void OnClose() {
                    showLoading();
                    CellularTestStopScanARCommand cmd = new CellularTestStopScanARCommand(AppConstant.cellularDevConnectHandle, new ArTestModeStopScanQRParam());
                    ArCommander.getInstance().send(cmd);
                }
            }).create();
            dialog.show();
        } else if (msg.what == CELLULAR_MSG_ID_SCAN_QR_FAIL) {
            disLoading();
            ToastUtils.show(getApplicationContext(), "设备端启动二维码扫描功能失败", Toast.LENGTH_SHORT);
        } else if (msg.what == CELLULAR_MSG_ID_STOP_SCAN_QR_SUCCESS) {
            disLoading();
            ToastUtils.show(getApplicationContext(), "退出扫码测试成功", Toast.LENGTH_SHORT);
        } else if (msg.what == CELLULAR_MSG_ID_STOP_SCAN_QR_FAIL) {
            disLoading();
            ToastUtils.show(getApplicationContext(), "退出扫码测试失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Called on login success, before the AV stream is known to work, so these controls are
     * enabled even if starting AV later fails.
     */
    private void initClickView() {
        tv_black_day.setEnabled(true);
        tv_white_day.setEnabled(true);
        tv_sleep.setEnabled(true);
        tv_mic.setEnabled(true);
        tv_music.setEnabled(true);
    }

    /**
     * 启动Activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views and the device lookup come first, because the toolbar title and the
        // connect credentials depend on them. The receiver is registered before connecting so that
        // a disconnect broadcast is not missed, and the audio thread starts last, after the asset
        // stream it reads exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_ncnn_activity);
        lay_cellular_live_video_player = findViewById(R.id.lay_cellular_live_video_player_1);
        mToolbar = findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tv_black_day = findViewById(R.id.tv_black_day);
        tv_white_day = findViewById(R.id.tv_white_day);
        tv_sleep = findViewById(R.id.tv_sleep);
        tv_mic = findViewById(R.id.tv_mic);
        tv_music = findViewById(R.id.tv_music);
        tv_device_id = findViewById(R.id.tv_device_id);
        tv_device_id_txt = findViewById(R.id.tv_device_id_txt);
        tv_device_iccid = findViewById(R.id.tv_device_iccid);
        tv_device_version = findViewById(R.id.tv_device_version);
        tv_device_battery = findViewById(R.id.tv_device_battery);
        tv_device_temper = findViewById(R.id.tv_device_temp);
        tv_device_memory = findViewById(R.id.tv_device_memory);
        tv_device_times = findViewById(R.id.tv_device_times);
        tv_device_single = findViewById(R.id.tv_device_single);
        tv_device_id_qr = findViewById(R.id.tv_device_id_qr);
        tv_start_bluetooth = findViewById(R.id.tv_start_bluetooth);
        layout_disconnect_view = findViewById(R.id.layout_disconnect_view);
        btn_reconnect = findViewById(R.id.btn_reconnect);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mCellularDevListDbHelper = new DevListDatabaseHelper(this);
        theApp = (TheApp) this.getApplication();

        //通过ID从本地设备列表中查找蜂窝设备
        connectDevDevId = getIntent().getStringExtra("DEV_ID");
        Log.e("DevTester", "connectDevDevId==" + connectDevDevId);
        // Keeps clones of the first local entry that is of cellular type, has a non-empty id and
        // equals the extra. With no extra or no match, mTrailCamDevInfo and mCellularDevInfo stay
        // null.
        if (!TextUtils.isEmpty(connectDevDevId)) {
            List<TrailCamDevInfo> devList = DevList.getLocalDevList(mCellularDevListDbHelper);
            if (!devList.isEmpty()) {
                for (TrailCamDevInfo trailCamDevInfo : devList) {
                    if (trailCamDevInfo.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR && !TextUtils.isEmpty(trailCamDevInfo.mDevId)
                            && trailCamDevInfo.mDevId.equals(connectDevDevId)) {
                        mTrailCamDevInfo = trailCamDevInfo.clone();
                        mCellularDevInfo = trailCamDevInfo.mCellularCamDevInfo.clone();
                        mToolbarTitle.setText(mTrailCamDevInfo.mDevName);
                        break;
                    }
                }
            }
        }
        mLoadingDialog = new LoadingDialog.Builder(this).setCancelable(false)
                .create();
        mDevTestDisconnectedReceiver = new DevTestDisconnectedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TheApp.ACTION_DEV_DISCONNECTED);
        // The flag argument of registerReceiver exists from API 33 (TIRAMISU); older versions use
        // the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mDevTestDisconnectedReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mDevTestDisconnectedReceiver, intentFilter);
        }

        // Because the handle is static, a session left by another screen may still be open. It is
        // logged out, its queued commands are dropped, and it is marked unused (-1) before a new
        // connection starts.
        if (AppConstant.cellularDevConnectHandle >= 0) {
            ArLinkApi.getInstance().logOut(AppConstant.cellularDevConnectHandle);
            ArCommander.getInstance().dropAllCommand();
            AppConstant.cellularDevConnectHandle = -1;
            Log.d("CellTest", "logout 22");
        }
        // Both frame callbacks are left empty. Frames reach the view through onReceiveVideoFrame
        // and onReceiveAudioFrame, called from TestCellularAVReceivedCallback.
        mCellularStreamViewer = new TextureStreamView(this, Bitmap.Config.ARGB_8888, new TextureStreamView.StreamCallback() {
            @Override
            public void onVideoFrame(ByteBuffer byteBuffer, int length, int streamChannelType, long timestamp, int frameType, int width, int height) {

            }

            @Override
            public void onAudioFrame(ByteBuffer byteBuffer, int length, long timestamp) {

            }
        }, null, 0, TextureStreamView.STREAM_VIEW_TYPE_LIVE_VIDEO);
        mCellularStreamViewer.setForceSoftwareDecode(true);
        // The view fills the player container.
        lay_cellular_live_video_player.addView(mCellularStreamViewer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAVReceivedCallback = new TestCellularAVReceivedCallback();
        // The connect result arrives later through the handler, so attaching the listeners
        // afterwards still happens before any command button can act.
        startConnectDevice();
        initLister();
        //读取asset中的pcm文件InputStream对象

        try {
            // The asset is opened once for the life of the screen. The mark at position 0 is what
            // reset() later rewinds to when talk restarts or the file ends.
            inputStream = getAssets().open("output.pcm");
            if (inputStream.markSupported()) {
                inputStream.mark(0);
            }
        } catch (IOException e) {
            // If the asset cannot be opened, creation fails with an unchecked exception and no
            // audio thread is started.
            throw new RuntimeException(e);
        }

        // Set before start() so the thread's first loop check sees true. The thread then idles
        // until the microphone is unmuted.
        mIsAudioRecordThreadRun = true;
        mAudioRecordThread = new Thread(RecordAudioRunnable);
        mAudioRecordThread.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keeps the screen on only while the activity is visible; onStop clears the flag.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * show loading
     */
    private void showLoading() {
        // Shows the dialog only if it is not already showing, so callers need not track its state.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * dismiss loading if it is showing
     */
    private void disLoading() {
        // Dismisses only when showing. Every command callback calls this, and extra calls do
        // nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 设置按钮点击监听
     */
    private void initLister() {
        // The selected state stands for "device audio is on". It changes only in the start/stop
        // audio success callbacks, so a failed command leaves the toggle as it was.
        tv_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstant.cellularDevConnectHandle < 0) {
                    ToastUtils.show(getApplicationContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                } else {
                    showLoading();
                    if (tv_music.isSelected()) {
                        CellularArStopAudioCommand cmd = new CellularArStopAudioCommand(AppConstant.cellularDevConnectHandle,
                                new ArStopAudioParam());
                        ArCommander.getInstance().send(cmd);
                    } else {
                        CellularArStartAudioCommand cmd = new CellularArStartAudioCommand(AppConstant.cellularDevConnectHandle,
                                new ArStartAudioParam());
                        ArCommander.getInstance().send(cmd);
                    }
                }
            }
        });
        // Sends lamp mode 2. The success callback selects this view when the reply's mode is 2 and
        // tv_white_day when it is 1.
        tv_black_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstant.cellularDevConnectHandle < 0) {
                    ToastUtils.show(getApplicationContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                } else {
                    showLoading();
                    ArTestModeRedLamParam arStartAVParam = new ArTestModeRedLamParam();
                    arStartAVParam.mode = 2;
                    CellularArRedLampCmd cmd = new CellularArRedLampCmd(AppConstant.cellularDevConnectHandle,
                            arStartAVParam);
                    ArCommander.getInstance().send(cmd);
                }
            }
        });
        // Sends lamp mode 1, the counterpart of tv_black_day's mode 2.
        tv_white_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstant.cellularDevConnectHandle < 0) {
                    ToastUtils.show(getApplicationContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                } else {
                    showLoading();
                    ArTestModeRedLamParam arStartAVParam = new ArTestModeRedLamParam();
                    arStartAVParam.mode = 1;
                    CellularArRedLampCmd cmd = new CellularArRedLampCmd(AppConstant.cellularDevConnectHandle,
                            arStartAVParam);
                    ArCommander.getInstance().send(cmd);
                }
            }
        });
        // Reconnects when there is no handle. When there is one, it sends the same sleep command
        // as tv_sleep, whose success ends the session.
        btn_reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppConstant.cellularDevConnectHandle < 0) {
                    startConnectDevice();
                } else {
                    showLoading();
                    ArSleepParam param = new ArSleepParam();
                    CellArSleepLampCmd cmd = new CellArSleepLampCmd(AppConstant.cellularDevConnectHandle,
                            param);
                    ArCommander.getInstance().send(cmd);
                }
            }
        });
        // resetButtonsState relabels this view when disconnected. A click with no handle then
        // reconnects instead of sending sleep.
        tv_sleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstant.cellularDevConnectHandle < 0) {
                    startConnectDevice();
                } else {
                    showLoading();
                    ArSleepParam param = new ArSleepParam();
                    CellArSleepLampCmd cmd = new CellArSleepLampCmd(AppConstant.cellularDevConnectHandle,
                            param);
                    ArCommander.getInstance().send(cmd);
                }
            }
        });
        // Asks the device to start its QR scan. The result comes back through
        // CellularTestScanQRCommand as a handler message.
        tv_device_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstant.cellularDevConnectHandle < 0) {
                    ToastUtils.show(getApplicationContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                } else {
                    showLoading();
                    CellularTestScanQRCommand cmd = new CellularTestScanQRCommand(AppConstant.cellularDevConnectHandle, new ArTestModeScanQRParam());
                    ArCommander.getInstance().send(cmd);
                }
            }
        });
        // The selected state stands for "talk is on". An open success rewinds the asset and
        // unmutes, so the audio thread starts sending; a close success mutes it again.
        tv_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstant.cellularDevConnectHandle < 0) {
                    ToastUtils.show(getApplicationContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                } else {
                    showLoading();
                    if (tv_mic.isSelected()) {
                        CellularArSpeckCloseCommand cmd = new CellularArSpeckCloseCommand(AppConstant.cellularDevConnectHandle,
                                new ArSpeckOpenCloseParam());
                        ArCommander.getInstance().send(cmd);
                    } else {
                        CellularArSpeckOpenCommand cmd = new CellularArSpeckOpenCommand(AppConstant.cellularDevConnectHandle,
                                new ArSpeckOpenCloseParam());
                        ArCommander.getInstance().send(cmd);
                    }
                }
            }
        });
        tv_device_id_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs no connection. It shows a QR code built from mDevId, which stays empty
                // until a device-info response arrives.
                new TestDeviceQrCodeDialog.Builder(Test4gDeviceActivity.this, mDevId).showDeviceIdCreate().show();
            }
        });
        tv_start_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstant.cellularDevConnectHandle < 0) {
                    ToastUtils.show(getApplicationContext(), R.string.live_view_connect_device_firstly,
                            Toast.LENGTH_SHORT);
                } else {
                    // The MAC comes only from device-info responses, so this stays blocked until
                    // at least one info response has arrived.
                    if (TextUtils.isEmpty(mBleMac)) {
                        ToastUtils.show(getApplicationContext(), "获取设备Mac为空", Toast.LENGTH_SHORT);
                    } else {
                        showLoading();
                        CellularStartBlueToothCommand cmd = new CellularStartBlueToothCommand(AppConstant.cellularDevConnectHandle,
                                new ArTestModeStartBlueToothParam());
                        ArCommander.getInstance().send(cmd);
                    }
                }
            }
        });
    }

    /**
     * Opens the dialog that shows mBleMac after the device's Bluetooth test has started. Closing
     * it sends the stop command.
     */
    private void showConnectBlueToothView() {
        TestDeviceConnectBluetoothDialog bluetoothDialog = new
                TestDeviceConnectBluetoothDialog.Builder(this, mBleMac).setListener(new TestDeviceConnectBluetoothDialogListener() {
            @Override
            public void OnClose() {
                showLoading();
                CellularStopBlueToothCommand cmd = new CellularStopBlueToothCommand(AppConstant.cellularDevConnectHandle, new ArTestModeStopBlueToothParam());
                ArCommander.getInstance().send(cmd);
            }
        }).create();
        bluetoothDialog.show();
    }

    /**************** 唤醒蜂窝相机 ****************/
    private void setPlayLiveStream() {
        SetDevicePropertiesEntity entity = new SetDevicePropertiesEntity(connectDevDevId, "liveStream",
                AppConstant.getRandomString(16)
        );
        JsonObjectRequest request = VolleyUtil.MethodBuilder(getApplicationContext(), 2, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object result) throws JSONException {
                Log.d("CellTest", "set dev play live stream success");
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errorCode, String msg) {
                //error_code, message
                Log.d("CellTest", "set dev property error " + errorCode);
                setPlayLiveStream();
            }
        }, entity).getJsonObjReq();
        theApp.mVolleyUtil.add(request, SET_DEV_PROPERTIES_TAG);
    }

    /**
     * Sends a cloud wake-up for connectDevDevId. Like setPlayLiveStream, it re-issues itself on
     * every failure until success or cancellation in onDestroy.
     */
    private void startWakeUpDevice() {
        WakeUpDeviceEntity entity = new WakeUpDeviceEntity(connectDevDevId);
        JsonObjectRequest request = VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object result) throws JSONException {
                Log.d("CellTest", "wake up device success");
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errorCode, String msg) {
                //error_code, message
                Log.d("CellTest", "wake up device error " + errorCode);
                startWakeUpDevice();
            }
        }, entity).getJsonObjReq();
        theApp.mVolleyUtil.add(request, WAKE_UP_CUR_DEVICE_TAG);
    }

    /**************** 蜂窝相机相关函数 ****************/
    private void startConnectDevice() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        startWakeUpDevice();
        setPlayLiveStream();
        {//蜂窝
            connector = new CellularArtemisConnector();
            AppConstant.cellularDevConnectHandle = connector.start(mCellularDevInfo.p2pUUID,
                    mCellularDevInfo.p2pPwd
            );
            Log.d("CellTest", "start connect dev handle " + AppConstant.cellularDevConnectHandle);
        }
    }

    /**
     * Clears the toggle selections and mutes the microphone flag, which stops the audio thread
     * from sending. Disconnected, it also logs out any live handle, shows the overlay and removes
     * the pending info reload.
     */
    private void resetButtonsState() {
        tv_black_day.setSelected(false);
        tv_white_day.setSelected(false);
        mIsMicrophoneMute = true;
        tv_mic.setSelected(false);
        tv_music.setSelected(false);

        if (isConnectDevSuccess) {
            tv_sleep.setText("休眠");
            tv_sleep.setSelected(false);
            layout_disconnect_view.setVisibility(View.GONE);
        } else {
            // The handle is cleared here so that later button clicks take their "not connected"
            // branches.
            if (AppConstant.cellularDevConnectHandle >= 0) {//蜂窝
                ArLinkApi.getInstance().logOut(AppConstant.cellularDevConnectHandle);
                ArCommander.getInstance().dropAllCommand();
                AppConstant.cellularDevConnectHandle = -1;
            }
            layout_disconnect_view.setVisibility(View.VISIBLE);
            tv_sleep.setText("重新连接");
            tv_sleep.setSelected(true);
            if (mHandler != null) {
                mHandler.removeMessages(CELLULAR_MSG_ID_DEV_RELOAD_INFO);
            }
        }
    }


    /**
     * Wraps ArPeerConnector with fixed connection arguments, so callers pass only the device id
     * and password.
     */
    private class CellularArtemisConnector extends ArPeerConnector {
        public int start(String did, String password) {
            return super.start(4, did, password, 30, 1, 1);
        }

        @Override
        protected void onConnectResult(int handle, String did, int errorCode) {
            Log.d("CellTest", "4g connect device uid " + did + " errorCode " + errorCode + " handle " + handle + " currentHandle " + AppConstant.cellularDevConnectHandle);
            // Results for any handle other than the current one are ignored, so a late reply to an
            // earlier connector cannot change this session's state.
            if (handle != AppConstant.cellularDevConnectHandle) return;
            // Error 0 means login succeeded. Error -2 gets its own toast text, and any other code
            // is shown in the failure toast. Both failure paths post LOGIN_FAIL.
            if (errorCode == 0) {
                mHandler.sendEmptyMessage(CELLULAR_MSG_ID_DEV_LOGIN_SUCCESS);
            } else if (errorCode == -2) {
                ToastUtils.show(getApplicationContext(), "密码错误", Toast.LENGTH_SHORT);
                mHandler.sendEmptyMessage(CELLULAR_MSG_ID_DEV_LOGIN_FAIL);
            } else {
                ToastUtils.show(getApplicationContext(), "设备连接失败 " + errorCode, Toast.LENGTH_SHORT);
                mHandler.sendEmptyMessage(CELLULAR_MSG_ID_DEV_LOGIN_FAIL);
            }
        }
    }

    /**
     * Reports the start-AV outcome to the handler instead of touching views, so handleMsg makes
     * the follow-up calls on the main looper.
     */
    private class CellularArtemisStartAVCmd extends ArStartAVCommand {
        public CellularArtemisStartAVCmd(int handle, ArStartAVParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArStartAVCommand cmd, ArStartAVParam rsp) {
            Log.d("CellTest", "Start av success " + cmd.getHandle() + " current " + AppConstant.cellularDevConnectHandle);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_START_AV_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errNum) {
            LogUtil.e("Start av fail " + errNum);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_START_AV_FAILED);
        }
    }

    /**
     * On success it shows a toast, marks whichever lamp view matches the mode in the reply, and
     * dismisses the loading dialog. On failure it only shows a toast and dismisses the dialog.
     */
    private class CellularArRedLampCmd extends ArTestModeRedLampCommand {

        public CellularArRedLampCmd(int handle, ArTestModeRedLamParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArTestModeRedLampCommand cmd, ArTestModeRedLamParam rsp) {
            ToastUtils.show(Test4gDeviceActivity.this, "设置成功", Toast.LENGTH_SHORT);
            Log.d("CellTest", "Start lamp success " + cmd.getHandle() + " current " + AppConstant.cellularDevConnectHandle + "----state " + rsp.mode);
            tv_black_day.setSelected(rsp.mode == 2);
            tv_white_day.setSelected(rsp.mode == 1);
            disLoading();
        }

        @Override
        protected void onCommandFail(int errNum) {
            LogUtil.e("set RedLamp fail " + errNum);
            ToastUtils.show(Test4gDeviceActivity.this, "设置失败", Toast.LENGTH_SHORT);
            disLoading();
        }
    }

    /**
     * A successful sleep ends the session here: it logs out, drops queued commands, clears the
     * handle and flag, and resetButtonsState shows the disconnected state, which turns tv_sleep
     * into the reconnect control.
     */
    private class CellArSleepLampCmd extends ArSleepCommand {

        public CellArSleepLampCmd(int handle, ArSleepParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArSleepCommand cmd, ArSleepParam rsp) {
            ToastUtils.show(Test4gDeviceActivity.this, "设置成功", Toast.LENGTH_SHORT);
            Log.d("CellTest", "Start lamp success " + cmd.getHandle() + " current " + AppConstant.cellularDevConnectHandle);
            tv_sleep.setSelected(true);
            disLoading();
            ArLinkApi.getInstance().logOut(AppConstant.cellularDevConnectHandle);
            ArCommander.getInstance().dropAllCommand();
            AppConstant.cellularDevConnectHandle = -1;
            isConnectDevSuccess = false;
            resetButtonsState();
        }

        @Override
        protected void onCommandFail(int errNum) {
            LogUtil.e("Start av fail " + errNum);
            ToastUtils.show(Test4gDeviceActivity.this, "设置失败", Toast.LENGTH_SHORT);
            disLoading();
        }
    }


    /**
     * Uses the handle current at call time. It is called only from the login-success message.
     */
    private void reqAVStream() {
        CellularArtemisStartAVCmd cmd = new CellularArtemisStartAVCmd(AppConstant.cellularDevConnectHandle,
                new ArStartAVParam()
        );
        ArCommander.getInstance().send(cmd);
    }

    /**
     * A success fills the info views, stores mDevId and mBleMac, checks the camera work mode, and
     * schedules the next request 2 seconds later. A failure only dismisses the loading dialog,
     * which ends the reload loop.
     */
    private class CellularDevInfoGetCmd extends ArDevInfoGetCommand {
        public CellularDevInfoGetCmd(int handle, ArDevInfoParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoGetCommand cmd, ArDevInfoParam rsp) {
            Log.d("CellTest", "get dev info success");
            disLoading();
            mDevId = rsp.mDevId;
            mBleMac = rsp.bleMac;
            tv_device_version.setText(String.format("固件版本:%s", rsp.mFWVerName));
            tv_device_id_txt.setText(String.format("设备Id:%s", rsp.mDevId));
            tv_device_iccid.setText(String.format("ICCID:%s", rsp.iccid));
            String batPercent = "";
            // With type 3, each percentage is shown only if it is at most 100. For example, main
            // 80 and emergency 101 give "LI: 80%", while main 101 and emergency 60 give "AA: 60%".
            // Types 0 and 1 show AA, and any other type shows LI, both without a range check.
            if (rsp.mBatType == 3) {
                if (rsp.mMainBatPercent <= 100) {
                    batPercent = String.format("LI: %d%%", rsp.mMainBatPercent);
                }
                if (rsp.mEmergencyBatPercent <= 100) {
                    if (TextUtils.isEmpty(batPercent)) {
                        batPercent = String.format("AA: %d%%", rsp.mEmergencyBatPercent);
                    } else {
                        batPercent = String.format("%s, AA: %d%%", batPercent, rsp.mEmergencyBatPercent);
                    }
                }
            } else if (rsp.mBatType == 0 || rsp.mBatType == 1) {
                batPercent = String.format("AA: %d%%", rsp.mMainBatPercent);
            } else {
                batPercent = String.format("LI: %d%%", rsp.mMainBatPercent);
            }
            tv_device_battery.setText(String.format("电池电量:%s", batPercent));
            // Both sizes equal to -1 means no memory card. Any other pair is shown as used/total.
            if (rsp.mSdFreeMB == -1 && rsp.mSdTotalMB == -1) {
                tv_device_memory.setText(R.string.dev_setting_memory_card_not_exist);
            } else {
                String sdUsedPercent;
                // Values below 1000 MB are shown in MB, and larger ones are divided by 1000 into
                // GB with one decimal. For example, total 30000 and free 12000 give used 18000,
                // shown as "18.0GB/30.0GB", and a total of 512 is shown as "512MB".
                int sdUsedMB = rsp.mSdTotalMB - rsp.mSdFreeMB;
                if (sdUsedMB < 1000) {
                    sdUsedPercent = String.format(Locale.getDefault(), "%dMB", sdUsedMB);
                } else {
                    sdUsedPercent = String.format(Locale.getDefault(), "%.1fGB", sdUsedMB * 1.0F / 1000);
                }
                String sdTotalPercent;
                if (rsp.mSdTotalMB < 1000) {
                    sdTotalPercent = String.format(Locale.getDefault(), "%dMB", rsp.mSdTotalMB);
                } else {
                    sdTotalPercent = String.format(Locale.getDefault(), "%.1fGB", rsp.mSdTotalMB * 1.0F / 1000);
                }
                tv_device_memory.setText(String.format("存储卡:%s/%s", sdUsedPercent, sdTotalPercent));
            }
            tv_device_single.setText(String.format("信号:%d%%(%ddb)", rsp.cellularSignalPercent, rsp.cellularSignalRsrp));
            // The result is rounded to the nearest degree before adding 32. For example, 25 ℃
            // gives 45, then 77 ℉; -5 ℃ gives -9, then 23 ℉.
            int degreeF = Math.round(rsp.mTemperature * 9.0F / 5.0F) + 32;
            tv_device_temper.setText(String.format(Locale.getDefault(), "温度:%d℃/%d℉", rsp.mTemperature, degreeF));
            // The formatter uses UTC. mRtcTime is multiplied by 1000 because Date takes
            // milliseconds, so the value is treated as seconds.
            SimpleDateFormat descFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            descFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Status -1 shows a no-status text, 0 shows the time in red and 1 shows it in green.
            // Any other status leaves the previous text and color.
            if (rsp.mRtcStatus == -1) {
                String time = "未获取到状态";
                tv_device_times.setText(time);
                tv_device_times.setTextColor(getColor(R.color.common_text_color));
            } else if (rsp.mRtcStatus == 0) {
                String time = descFormat.format(new Date(Long.valueOf(rsp.mRtcTime) * 1000));
                time = String.format("RTC: %s(异常)", time);
                tv_device_times.setText(time);
                tv_device_times.setTextColor(getColor(R.color.red));
            } else if (rsp.mRtcStatus == 1) {
                String time = descFormat.format(new Date(Long.valueOf(rsp.mRtcTime) * 1000));
                time = String.format("RTC: %s(正常)", time);
                tv_device_times.setText(time);
                tv_device_times.setTextColor(getColor(R.color.green));
            }
            Log.d("CellTest", "get camera work mode is " + rsp.cameraWorkMode);
            // When the work mode is not 1, a non-cancelable warning is shown. The dialog is built
            // once and reused, and it is not shown again while already visible. Mode 1 dismisses
            // it.
            if (rsp.cameraWorkMode != 1) {//不是on状态
                if (mCameraOnTestModeAlertDialog == null) {
                    mCameraOnTestModeAlertDialog = new CustomAlertDialog.Builder(Test4gDeviceActivity.this)
                            .setMessage("检测当前设备处于TEST模式,请把设备切换到ON模式下测试").setPositiveButton("确定",
                                    (dialog, which) -> dialog.dismiss()).create();
                    mCameraOnTestModeAlertDialog.setCancelable(false);
                }
                if (!mCameraOnTestModeAlertDialog.isShowing()) {
                    mCameraOnTestModeAlertDialog.show();
                }
            } else {
                if (mCameraOnTestModeAlertDialog != null && mCameraOnTestModeAlertDialog.isShowing()) {
                    mCameraOnTestModeAlertDialog.dismiss();
                }
            }
            // This delayed message keeps the info polling going. resetButtonsState and onDestroy
            // remove it, and a failed request does not re-post it.
            mHandler.sendEmptyMessageDelayed(CELLULAR_MSG_ID_DEV_RELOAD_INFO, 2000);
        }

        @Override
        protected void onCommandFail(int errNum) {
            Log.d("CellTest", "get dev info fail " + errNum);
            disLoading();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cellular_test_mode_refresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home calls finish() but does not return, so the refresh check and the superclass call still
     * run.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //处理返回键
        if (item.getItemId() == android.R.id.home)
            finish();
        if (item.getItemId() == R.id.cellular_test_mode_refresh) {
            // Refresh sends a one-off info request. Its success also schedules a reload, so a
            // refresh during polling leaves two requests pending.
            if (AppConstant.cellularDevConnectHandle < 0) {
                ToastUtils.show(getApplicationContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
            } else {
                showLoading();
                CellularDevInfoGetCmd cmd = new CellularDevInfoGetCmd(AppConstant.cellularDevConnectHandle,
                        new ArDevInfoParam());
                ArCommander.getInstance().send(cmd);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pending cloud retries are cancelled first. The thread is then muted, stopped and joined
     * before the stream is closed, so it is not reading a closed stream. After that the session is
     * logged out, the AV callback removed, the viewer released, the receiver unregistered and the
     * reload message removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        theApp.mVolleyUtil.cancelRequest(WAKE_UP_CUR_DEVICE_TAG);
        theApp.mVolleyUtil.cancelRequest(SET_DEV_PROPERTIES_TAG);
        mIsMicrophoneMute = true;
        mIsAudioRecordThreadRun = false;
        if (mAudioRecordThread != null) {
            try {
                // Blocks the UI thread until the audio loop sees the cleared flag; a 30 ms sleep
                // may have to finish first.
                mAudioRecordThread.join();
                mAudioRecordThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        if (AppConstant.cellularDevConnectHandle >= 0) {
            ArLinkApi.getInstance().logOut(AppConstant.cellularDevConnectHandle);
            ArCommander.getInstance().dropAllCommand();
            AppConstant.cellularDevConnectHandle = -1;
            Log.d("CellTest", "logout 33");
        }
        ArLinkApi.getInstance().setAVStreamCallback(null);

        if (mCellularStreamViewer != null) {
            mCellularStreamViewer.clearAVFrameQueue();
            mCellularStreamViewer.releaseResource();
        }
        if (mDevTestDisconnectedReceiver != null) {
            unregisterReceiver(mDevTestDisconnectedReceiver);
        }
        if (mDeviceConnectedDialog != null && mDeviceConnectedDialog.isShowing()) {
            mDeviceConnectedDialog.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeMessages(CELLULAR_MSG_ID_DEV_RELOAD_INFO);
        }
    }

    /**
     * Compares the CUR_HANDLE extra with the current handle. The default is -1, so a broadcast
     * without the extra matches while no session is open, and it posts a disconnect that resets
     * the already-cleared state again.
     */
    private class DevTestDisconnectedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(TheApp.ACTION_DEV_DISCONNECTED)) {
                    int targetHandle = intent.getIntExtra("CUR_HANDLE", -1);
                    if (targetHandle == AppConstant.cellularDevConnectHandle) {
                        mHandler.sendEmptyMessage(CELLULAR_MSG_ID_ON_DEV_DISCONNECTED);
                    }
                }
            }
        }
    }

    /**
     * Forwards every frame to the stream view without checking the handle argument. The viewer is
     * created in onCreate, before this callback is installed.
     */
    private class TestCellularAVReceivedCallback implements ArLinkApi.ArLinkAVStreamCallback {

        @Override
        public void receiveVideoStream(int handle, byte[] frameData, int frameDataLen, int flag, long timestamp,
                                       int preConnNum, int curConnNum, int frameNo, int frameRate
        ) {
            if (mCellularStreamViewer != null) {
                mCellularStreamViewer.onReceiveVideoFrame(frameData, frameDataLen, flag, timestamp, curConnNum, frameNo, frameRate);
            }
        }

        @Override
        public void receiveAudioStream(int handle, byte[] frameData, int frameDataLen, int flag, long timestamp, int sample) {
            if (mCellularStreamViewer != null) {
                mCellularStreamViewer.onReceiveAudioFrame(frameData, frameDataLen, flag, timestamp);
            }
        }
    }


    /**
     * Read by the audio thread and written by command callbacks and resetButtonsState, hence
     * volatile. It starts muted, so the thread sends nothing until a talk-open succeeds.
     */
    private volatile boolean mIsMicrophoneMute = true;
    /**
     * Incremented once per packet actually sent and never reset, so the sequence continues across
     * talk sessions and reconnects.
     */
    private int mSequence = 0;
    /**
     * The audio loop runs while this is true. onCreate sets it and onDestroy clears it before
     * joining the thread.
     */
    private volatile boolean mIsAudioRecordThreadRun;
    /**
     * Streams the PCM asset to the device in packets of up to 1024 bytes with a 30 ms pause between them,
     * about 34 KB per second. When the file ends it rewinds and starts again. While muted, the
     * outer loop spins without reading.
     */
    private Runnable RecordAudioRunnable = new Runnable() {

        @Override
        public void run() {
            // Gives the sender urgent-audio scheduling priority to keep the 30 ms packet spacing
            // steady.
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            try {
                // The same 1024-byte buffer is reused for every packet. Only bytesRead bytes are
                // sent, which can be fewer at the end of the file.
                byte[] readData = new byte[1024];
                while (mIsAudioRecordThreadRun) {
                    if (!mIsMicrophoneMute) {
                        int bytesRead;
                        while ((bytesRead = inputStream.read(readData)) != -1) {
                            // Mute is checked once per packet, so closing talk stops the sending
                            // within about one packet.
                            if (mIsMicrophoneMute) {
                                //用户主动关闭了麦克风
                                break;
                            }
                            // Packets read while there is no handle are skipped but still consume
                            // the file and the 30 ms pause.
                            if (AppConstant.cellularDevConnectHandle >= 0) {
                                int sendReData = ArLinkApi.getInstance().sendTalkData(AppConstant.cellularDevConnectHandle, readData, bytesRead, 0, mSequence);
                                mSequence++;
                                Log.d("CellTest", "send data ret is " + sendReData + " bytesRead " + bytesRead);
                            }
                            //每包数据间隔30ms发送
                            Thread.sleep(30);
                        }
                        // Rewinds only when the inner loop ended at end of file, not when it broke
                        // out because of mute. A talk-open success rewinds the stream itself.
                        if (!mIsMicrophoneMute) {
                            //文件读完了，复位后从头循环发送
                            if (inputStream != null) {
                                try {
                                    inputStream.reset();
                                } catch (IOException e) {
                                    // A failed rewind escapes as an unchecked exception to the
                                    // outer catch, which ends the thread for the rest of the
                                    // screen's life.
                                    throw new RuntimeException();
                                }
                            }
                            Log.d("CellTest", "inputStream reset");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * On success, unmutes device audio in the stream view and marks the music toggle as on. On
     * failure, only dismisses the loading dialog.
     */
    private class CellularArStartAudioCommand extends ArStartAudioCommand {

        public CellularArStartAudioCommand(int handle, ArStartAudioParam arStartAudioParam) {
            super(handle, arStartAudioParam);
        }

        @Override
        protected void onCommandSuccess(ArStartAudioCommand arStartAudioCommand, ArStartAudioParam arStartAudioParam) {
            super.onCommandSuccess(arStartAudioCommand, arStartAudioParam);
            disLoading();
            Log.d("CellTest", "start get audio success");
            if (mCellularStreamViewer != null) {
                mCellularStreamViewer.setAudioMute(false);
            }
            tv_music.setSelected(true);
            tv_music.setText("关闭声音");
        }

        @Override
        protected void onCommandFail(int i) {
            super.onCommandFail(i);
            disLoading();
            Log.d("CellTest", "start get audio fail " + i);
        }
    }

    /**
     * Counterpart of the start command: success mutes the viewer and returns the toggle to its
     * "play" label.
     */
    private class CellularArStopAudioCommand extends ArStopAudioCommand {

        public CellularArStopAudioCommand(int handle, ArStopAudioParam arStopAudio) {
            super(handle, arStopAudio);
        }

        @Override
        protected void onCommandSuccess(ArStopAudioCommand arStopAudioCommand, ArStopAudioParam arStopAudioParam) {
            super.onCommandSuccess(arStopAudioCommand, arStopAudioParam);
            disLoading();
            Log.d("CellTest", "stop audio success");
            if (mCellularStreamViewer != null) {
                mCellularStreamViewer.setAudioMute(true);
            }
            tv_music.setSelected(false);
            tv_music.setText("播放声音");
        }

        @Override
        protected void onCommandFail(int i) {
            super.onCommandFail(i);
            disLoading();
            Log.d("CellTest", "stop audio fail " + i);
        }
    }

    /**
     * On success the stream is rewound before mute is cleared, so the thread, which is idle while
     * muted, starts sending from the beginning of the file.
     */
    private class CellularArSpeckOpenCommand extends ArSpeckOpenCommand {

        public CellularArSpeckOpenCommand(int handle, ArSpeckOpenCloseParam openSpeck) {
            super(handle, openSpeck);
        }

        @Override
        protected void onCommandSuccess(ArSpeckOpenCommand arSpeckOpenCommand, ArSpeckOpenCloseParam arSpeckOpenCloseParam) {
            super.onCommandSuccess(arSpeckOpenCommand, arSpeckOpenCloseParam);
            disLoading();
            Log.d("CellTest", "start open speck success");
            if (inputStream != null) {
                try {
                    inputStream.reset();
                } catch (IOException e) {
                    // A failed rewind here propagates as an unchecked exception in the command
                    // callback, and talk stays muted.
                    throw new RuntimeException(e);
                }
            }
            mIsMicrophoneMute = false;
            tv_mic.setSelected(true);
        }

        @Override
        protected void onCommandFail(int i) {
            super.onCommandFail(i);
            disLoading();
            Log.d("CellTest", "start get speck fail " + i);
        }
    }

    /**
     * Sets the mute flag the audio thread checks between packets, then clears the mic toggle.
     */
    private class CellularArSpeckCloseCommand extends ArSpeckCloseCommand {

        public CellularArSpeckCloseCommand(int handle, ArSpeckOpenCloseParam arSpeckOpenCloseParam) {
            super(handle, arSpeckOpenCloseParam);
        }

        @Override
        protected void onCommandSuccess(ArSpeckCloseCommand arSpeckCloseCommand, ArSpeckOpenCloseParam arSpeckOpenCloseParam) {
            super.onCommandSuccess(arSpeckCloseCommand, arSpeckOpenCloseParam);
            disLoading();
            Log.d("CellTest", "start open speck success");
            mIsMicrophoneMute = true;
            tv_mic.setSelected(false);
        }

        @Override
        protected void onCommandFail(int i) {
            super.onCommandFail(i);
            disLoading();
            Log.d("CellTest", "start get speck fail " + i);
        }
    }

    /**
     * Forwards both outcomes to the handler, which dismisses the loading dialog and shows the scan
     * dialog or a failure toast.
     */
    private class CellularTestScanQRCommand extends ArTestModeScanQRCommand {

        public CellularTestScanQRCommand(int handle, ArTestModeScanQRParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArTestModeScanQRCommand cmd, ArTestModeScanQRParam rsp) {
            super.onCommandSuccess(cmd, rsp);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_SCAN_QR_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errNum) {
            super.onCommandFail(errNum);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_SCAN_QR_FAIL);
        }
    }

    /**
     * Forwards the outcome to the handler. Success there opens the Bluetooth dialog built from
     * mBleMac.
     */
    private class CellularStartBlueToothCommand extends ArTestModeStartBlueToothCommand {

        public CellularStartBlueToothCommand(int handle, ArTestModeStartBlueToothParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArTestModeStartBlueToothCommand cmd, ArTestModeStartBlueToothParam rsp) {
            super.onCommandSuccess(cmd, rsp);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_START_BLUETOOTH_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errNum) {
            super.onCommandFail(errNum);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_START_BLUETOOTH_FAIL);
        }
    }

    /**
     * Sent when the Bluetooth dialog closes. Both outcomes only dismiss the loading dialog and
     * show a toast through the handler.
     */
    private class CellularStopBlueToothCommand extends ArTestModeStopBlueToothCommand {

        public CellularStopBlueToothCommand(int handle, ArTestModeStopBlueToothParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArTestModeStopBlueToothCommand cmd, ArTestModeStopBlueToothParam rsp) {
            super.onCommandSuccess(cmd, rsp);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_STOP_BLUETOOTH_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errNum) {
            super.onCommandFail(errNum);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_STOP_BLUETOOTH_FAIL);
        }
    }

    /**
     * Sent when the QR scan dialog closes, and reported to the handler the same way as the
     * Bluetooth stop command.
     */
    private class CellularTestStopScanARCommand extends ArTestModeStopScanQRCommand {

        public CellularTestStopScanARCommand(int handle, ArTestModeStopScanQRParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArTestModeStopScanQRCommand cmd, ArTestModeStopScanQRParam rsp) {
            super.onCommandSuccess(cmd, rsp);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_STOP_SCAN_QR_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errNum) {
            super.onCommandFail(errNum);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_STOP_SCAN_QR_FAIL);
        }
    }

    /**
     * Builds the non-cancelable disconnect notice once and reuses it, showing it only when it is
     * not already visible. onDestroy dismisses it if it is showing.
     */
    private void showWakeCloseDialog() {
        if (mDeviceConnectedDialog == null) {
            mDeviceConnectedDialog = new CustomAlertDialog.Builder(this)
                    .setTitle(getString(R.string.tips))
                    .setMessage("设备已经断开连接！")
                    .setNegativeButton(R.string.btn_ok, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create();

            mDeviceConnectedDialog.setCancelable(false);
        }
        if (!mDeviceConnectedDialog.isShowing()) {
            mDeviceConnectedDialog.show();
        }
    }
}
