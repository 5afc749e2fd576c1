/*
 * Runs a Wi-Fi connection test over a list of nearby BLE camera devices, one device at a time. The
 * search button takes a snapshot of the app's BLE scan results into mWiFiTestDevList. The test
 * button then walks that list by mTestingDevIndex: it connects over BLE with retries, sends a
 * wake-up frame, and parses the framed JSON reply to get the device's hotspot credentials. For
 * most products it then joins that hotspot through TheApp, records the phone's RSSI, and logs in
 * with an ArPeerConnector before disconnecting and moving to the next device. Every step runs as a
 * message on one main-looper handler, and each step writes the device's testStatus so the list
 * adapter can redraw it.
 */
package com.aldevia.trailcamgo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArPeerConnector;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.model.BleDevInfo;
import com.aldevia.trailcamgo.utils.BluetoothUtils;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each test step is a message handled by handleMsg on the main looper, and each step posts the
 * next one. The counters, receive buffer and Wi-Fi credentials below hold the state of the one
 * device under test, so only one device is tested at a time.
 */
public class WifiTestFragment extends Fragment {

    /**
     * One list row: a copy of the scanned BLE device plus the test progress that the adapter
     * renders for it.
     */
    private static class WiFiTestDevInfo{
        BleDevInfo bleDev;
        /**
         * Holds one of the TEST_STATUS_* values below, which roughly follow the order of the test
         * pipeline; getView maps each value to a status label, a text colour and the spinner's
         * visibility.
         */
        int testStatus;
        /**
         * Starts at -1, which makes the adapter hide the Wi-Fi icon and RSSI text; after a
         * successful join it holds 0..4 from WifiManager.calculateSignalLevel with 5 levels.
         */
        int wifiSignalLevel;
        int wifiRssi;
        public static final int TEST_STATUS_IDLE = 0;
        public static final int TEST_STATUS_BLE_CONNECTING = 1;
        public static final int TEST_STATUS_BLE_CONNECT_FAILED = 2;
        public static final int TEST_STATUS_BAT_LOW = 3;
        public static final int TEST_STATUS_WIFI_STARTING = 4;
        public static final int TEST_STATUS_WIFI_STARTED = 5;
        public static final int TEST_STATUS_WIFI_START_FAILED = 6;
        public static final int TEST_STATUS_WIFI_CONNECTING = 7;
        public static final int TEST_STATUS_WIFI_CONNECT_FAILED = 8;
        public static final int TEST_STATUS_WIFI_CONNECTED = 9;
        public static final int TEST_STATUS_LOGIN_SUCCESS = 10;
        public static final int TEST_STATUS_LOGIN_FAILED = 11;
        public static final int TEST_STATUS_UNKNOWN_ERROR = 12;

        /**
         * Allocates bleDev up front because handleMsg copies each scanned field into it one by one
         * rather than replacing the object.
         */
        WiFiTestDevInfo(){
            bleDev = new BleDevInfo();
        }
    }

    private View mRootView;
    private Button mBtnSearchDev;
    private ListView mLvDevList;
    private Button mBtnConnectionTest;
    private LoadingDialog mLoadingDialog;
    private TheApp theApp;
    private BluetoothUtils mBluetoothUtils;
    private ArtemisConnector mArtemisConnector;

    private final int MSG_ID_SEARCH_DEV_COMPLETE = 0;
    private final int MSG_ID_START_TEST = 1;
    private final int MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT = 2;
    private final int MSG_ID_BLE_BLUETOOTH_CONNECTED = 3;
    private final int MSG_ID_BLE_DEV_WIFI_START_SUCCESS = 4;
    private final int MSG_ID_BLE_DEV_WIFI_PREPARED = 5;
    private final int MSG_ID_BLE_DEV_WIFI_CONNECT_SUCCESS = 6;
    private final int MSG_ID_BLE_DEV_LOGIN_SUCCESS = 7;
    private final int MSG_ID_BLE_DEV_LOGIN_AUTH_FAILED = 8;
    private final int MSG_ID_BLE_DEV_CONNECT_FAILED = 9;
    private final int MSG_ID_BLE_DEV_WAKEUP_TIMEOUT = 10;

    private final int BLUETOOTH_RECV_DATA_BUF_SIZE = 2048;
    private WiFiTestDevListAdapter mDevListAdapter;
    /**
     * The adapter is given this same list instance, so changes made here become visible after
     * notifyDataSetChanged without any copying.
     */
    private final List<WiFiTestDevInfo> mWiFiTestDevList = new ArrayList<>();
    /**
     * Lock taken while the list is rebuilt from the scan results.
     */
    private final Object mBleDevListObj = new Object();
    /**
     * Final and built in the constructor, so it exists before any Bluetooth callback or broadcast
     * can post to it.
     */
    private final MyHandler mHandler;
    /**
     * Counts BLE reconnect attempts for the current device and is reset in startConnectToDev;
     * onConnectFailed uses it to cap the number of retries.
     */
    private int mBluetoothRetryConnectTimes = 0;
    private int mBluetoothConnectRemainTimeS = 30;
    /**
     * Collects BLE notification bytes until a whole frame is there; onReceivedData compacts any
     * unparsed tail back to index 0.
     */
    private final byte[] mBluetoothRecvDataBuf = new byte[BLUETOOTH_RECV_DATA_BUF_SIZE];
    /**
     * Number of valid bytes at the front of mBluetoothRecvDataBuf.
     */
    private int mBluetoothRecvDataSize = 0;
    /**
     * False while the phone is trying to join a device hotspot, so a disconnect broadcast counts
     * as a failed join. It is set true once the join succeeds, so the planned disconnect after
     * login is not treated as an error.
     */
    private boolean mNeedIgnoreNetworkDisconnect = false;
    /**
     * Counts disconnect broadcasts during one hotspot join; the receiver allows one rejoin before
     * it reports failure.
     */
    private int mNetworkRetryConnectTimes = 0;
    /**
     * Session handle returned by ArtemisConnector.start; -1 means none, and it is passed to logOut
     * when login fails.
     */
    private int mDevSessionHandle = -1;

    /**
     * Hotspot credentials from the device's reply, kept so the disconnect handler can retry the
     * join with the same values.
     */
    private String mWiFiSsid;
    private String mWiFiBssid;
    private String mWiFiPassword;

    private NetworkConnectStatusBroadcastReceiver mNetworkConnectStatusBroadcastReceiver;
    private IntentFilter mNetworkConnectStatusIntentFilter;
    /**
     * Index in mWiFiTestDevList of the device under test; every step writes its status at this
     * index, and a step advances it only while a later device exists.
     */
    private int mTestingDevIndex = 0;

    /**
     * A clone of the current row's bleDev, taken in MSG_ID_START_TEST; its address is what the BLE
     * connect and reconnect calls use.
     */
    public BleDevInfo mConnectingDevInfo = new BleDevInfo();

    /**
     * Creates the handler on the main looper, so all state changes in handleMsg run on the UI
     * thread whatever thread posts the message.
     */
    public WifiTestFragment() {
        // Required empty public constructor
        mHandler = new MyHandler(this, Looper.getMainLooper());
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment WifiTestFragment.
     */
    public static WifiTestFragment newInstance() {
        // The arguments bundle is empty; newInstance takes no parameters.
        WifiTestFragment fragment = new WifiTestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        mRootView =  inflater.inflate(R.layout.fragment_wifi_test, container, false);
        mBtnSearchDev = mRootView.findViewById(R.id.btn_wifi_test_search_dev);
        mLvDevList = mRootView.findViewById(R.id.lv_wifi_test_dev_list);
        mBtnConnectionTest = mRootView.findViewById(R.id.btn_wifi_test_connect_test);
        // The application object owns BLE scanning, the scanned device list and the Wi-Fi join and
        // disconnect calls used below.
        theApp = (TheApp)getContext().getApplicationContext();

        // Results of BLE connect, disconnect and incoming data come back through
        // mBluetoothCallback.
        mBluetoothUtils = new BluetoothUtils(getContext(), mBluetoothCallback);

        // The filter admits only the app's two network actions, which the receiver turns into
        // hotspot join success or failure steps.
        mNetworkConnectStatusBroadcastReceiver = new NetworkConnectStatusBroadcastReceiver();
        mNetworkConnectStatusIntentFilter = new IntentFilter();
        mNetworkConnectStatusIntentFilter.addAction(TheApp.ACTION_NETWORK_CONNECTED);
        mNetworkConnectStatusIntentFilter.addAction(TheApp.ACTION_NETWORK_DISCONNECTED);

        // Cancelling the dialog with Back stops the BLE scan through the listener below; touches
        // outside the dialog do not close it.
        mLoadingDialog = new LoadingDialog.Builder(getContext())
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("正在搜索设备")
                .setShowMessage(true)
                .create();
        mLoadingDialog.setOnCancelListener(dialogInterface -> {
            theApp.stopScanBle();
        });

        // The adapter shares mWiFiTestDevList, so handleMsg only mutates the list and calls
        // notifyDataSetChanged.
        mDevListAdapter      = new WiFiTestDevListAdapter(getContext(), mWiFiTestDevList);
        mLvDevList.setAdapter(mDevListAdapter);

        mBtnSearchDev.setOnClickListener(mOnClickListener);
        mBtnConnectionTest.setOnClickListener(mOnClickListener);

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver; older
        // versions use the two-argument overload, which has no flags parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){//registerReceiver兼容android13
            getContext().registerReceiver(mNetworkConnectStatusBroadcastReceiver,mNetworkConnectStatusIntentFilter,Context.RECEIVER_NOT_EXPORTED);
        }else {
            getContext().registerReceiver(mNetworkConnectStatusBroadcastReceiver,mNetworkConnectStatusIntentFilter);
        }

        // Scanning starts as soon as the view exists, so results are already collected when the
        // user presses the search button.
        theApp.startScanBle();

        //保持屏幕常亮
        if(getActivity()!=null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the scan and drops pending test steps, so no delayed step runs after the views it
        // updates are gone.
        theApp.stopScanBle();
        mHandler.removeMessages(MSG_ID_START_TEST);
        mHandler.removeMessages(MSG_ID_BLE_DEV_WIFI_PREPARED);
        mHandler.removeMessages(MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT);
        mHandler.removeMessages(MSG_ID_BLE_BLUETOOTH_CONNECTED);
        mHandler.removeMessages(MSG_ID_BLE_DEV_WIFI_START_SUCCESS);
        mHandler.removeMessages(MSG_ID_BLE_DEV_WIFI_CONNECT_SUCCESS);
        mHandler.removeMessages(MSG_ID_BLE_DEV_LOGIN_SUCCESS);
        mHandler.removeMessages(MSG_ID_BLE_DEV_LOGIN_AUTH_FAILED);
        mHandler.removeMessages(MSG_ID_BLE_DEV_CONNECT_FAILED);
        mHandler.removeMessages(MSG_ID_BLE_DEV_WAKEUP_TIMEOUT);

        // Pairs with the registerReceiver call in onCreateView; registering and unregistering in
        // the view lifecycle keeps the two balanced.
        getContext().unregisterReceiver(mNetworkConnectStatusBroadcastReceiver);

        if (mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }

        if(getActivity()!=null) {
            // Undoes the keep-screen-on flag that onCreateView added to the host window.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The search button shows progress and collects scan results after 2 s; the test button resets
     * all rows and starts the run.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mBtnSearchDev){

                // The dialog stays up until the 2000 ms MSG_ID_SEARCH_DEV_COMPLETE step has copied
                // the scan results and dismisses it.
                mLoadingDialog.show();
                if (!theApp.isBleScanning()) {
                    theApp.startScanBle();
                }
                mHandler.sendEmptyMessageDelayed(MSG_ID_SEARCH_DEV_COMPLETE, 2000);
            }
            else if(view == mBtnConnectionTest){
                // Without a searched list there is no device at index 0 to test, so the run is
                // refused with a toast.
                if (mWiFiTestDevList.size() == 0){
                    ToastUtils.show(getContext(), "请先搜索设备", Toast.LENGTH_SHORT);
                }
                else {
                    // Resets every row so a second run starts from "waiting" rather than from the
                    // previous run's results.
                    for (WiFiTestDevInfo info : mWiFiTestDevList){
                        info.testStatus = WiFiTestDevInfo.TEST_STATUS_IDLE;
                    }
                    mDevListAdapter.notifyDataSetChanged();
                    // Scanning is stopped for the whole run; the last device's success step starts
                    // it again.
                    theApp.stopScanBle();
                    mTestingDevIndex = 0;
                    // Starts with device 0 after a 1000 ms delay; MSG_ID_START_TEST reads
                    // mTestingDevIndex.
                    mHandler.sendEmptyMessageDelayed(MSG_ID_START_TEST, 1000);
                }
            }
        }
    };

    /**
     * Prepares and starts the BLE connect to mConnectingDevInfo. The retry count and session
     * handle are reset, and the receive buffer is cleared, so bytes left over from the previous
     * device cannot be read as part of this device's reply.
     */
    private void startConnectToDev(){
        mBluetoothRetryConnectTimes = 0;
        mDevSessionHandle = -1;
        if (mConnectingDevInfo != null){
            for (int i=0; i<BLUETOOTH_RECV_DATA_BUF_SIZE; i++){
                mBluetoothRecvDataBuf[i] = 0;
            }
            mBluetoothRecvDataSize = 0;
            // The result comes back asynchronously through mBluetoothCallback.onConnected or
            // onConnectFailed.
            mBluetoothUtils.startConnectToDev(mConnectingDevInfo.address);
            mBluetoothConnectRemainTimeS = 30;
        }
    }

    /**
     * Builds an 8-byte frame with the same header layout that onReceivedData parses: two marker
     * bytes, a 16-bit little-endian id, then a 32-bit little-endian payload length. The length
     * here is zero, so no payload follows.
     */
    private byte[] wrapWakeupCmd(){
        byte[] dataArray = new byte[8];

        dataArray[0] = (byte)0x13;
        dataArray[1] = (byte)0x57;
        dataArray[2] = (byte)0x1;
        dataArray[3] = (byte)0x0;
        dataArray[4] = (byte)0x0;
        dataArray[5] = (byte)0x0;
        dataArray[6] = (byte)0x0;
        dataArray[7] = (byte)0x0;

        return dataArray;
    }

    /**
     * Turns BLE events into handler messages. onReceivedData also rebuilds frames from arbitrary
     * chunk boundaries.
     */
    private final  BluetoothUtils.BluetoothCallback mBluetoothCallback = new BluetoothUtils.BluetoothCallback() {
        @Override
        public void onConnected() {
            Log.d("alder", "BLE onConnected");
            // Posted rather than handled here, so the status update and the wake-up send happen on
            // the main looper.
            mHandler.sendEmptyMessage(MSG_ID_BLE_BLUETOOTH_CONNECTED);
        }

        @Override
        public void onConnectFailed() {
            Log.d("alder", "BLE onConnectFailed, retryConnectTimes:"+mBluetoothRetryConnectTimes);
            // Post-increment check: failures seen with counts 0 to 4 each trigger a reconnect, and
            // the sixth failure (count 5) reports a timeout. That gives one initial attempt plus
            // five retries.
            if (mBluetoothRetryConnectTimes++ < 5){
                mHandler.sendEmptyMessage(MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT);
            }
            else {
                Message msg = new Message();
                msg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                // The error kind travels as the enum ordinal in arg1, and
                // MSG_ID_BLE_DEV_CONNECT_FAILED compares it against the same ordinals.
                msg.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT.ordinal();
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onReceivedData(byte[] data) {
            // A chunk that would push the buffer past 2048 bytes is not appended, but the bytes
            // already buffered are still parsed below.
            if (mBluetoothRecvDataSize + data.length <= BLUETOOTH_RECV_DATA_BUF_SIZE){
                System.arraycopy(data, 0, mBluetoothRecvDataBuf, mBluetoothRecvDataSize, data.length);
                mBluetoothRecvDataSize += data.length;
            }
            // parsedLen is the read position from the buffer start, and remainLen is the number of
            // unread bytes after it; each step moves one up and the other down by the same amount.
            int remainLen = mBluetoothRecvDataSize;
            int parsedLen = 0;
            // Eight bytes is the header size, so a shorter tail cannot be a frame and is kept for
            // the next chunk.
            while (remainLen >= 8) {
                // Bytes that don't start with the two marker bytes are skipped one at a time until
                // a header lines up, so the parser recovers from junk or a split stream.
                if ((mBluetoothRecvDataBuf[parsedLen] == (byte)0x13) && (mBluetoothRecvDataBuf[parsedLen+1] == (byte)0x57)){
                    // The id is a 16-bit little-endian value: bytes 01 00 give 1, the only id
                    // acted on below.
                    int msgId = ((int)(mBluetoothRecvDataBuf[parsedLen+2] & 0xFF)
                                | ((mBluetoothRecvDataBuf[parsedLen+3] & 0xFF) << 8));
                    // The payload length is a 32-bit little-endian value; a high byte of 0x80 or
                    // more makes it negative, and the range check below rejects that.
                    int msgDataLen = ((mBluetoothRecvDataBuf[parsedLen+4] & 0xFF)
                                        | ((mBluetoothRecvDataBuf[parsedLen+5] & 0xFF) << 8)
                                        | ((mBluetoothRecvDataBuf[parsedLen+6] & 0xFF) << 16)
                                        | ((mBluetoothRecvDataBuf[parsedLen+7] & 0xFF) << 24));
                    // If a frame of a valid length is not complete yet, parsing stops and waits for
                    // more data. Example: 12 bytes are buffered and the header says 10 payload
                    // bytes. The frame needs 18 bytes, so all 12 stay in the buffer.
                    if (8+msgDataLen <= remainLen || msgDataLen > 512){
                        // A length outside 0..512 is taken as a false header match: one byte is
                        // skipped and the search for a marker goes on.
                        if (msgDataLen >= 0 && msgDataLen <= 512){
                            Log.d("alder", "Ble msgId:"+msgId+",msgDataLen:"+msgDataLen);
                            // Any other frame id is consumed by its full length and ignored.
                            if (msgId == 1){
                                byte[] msgData = new byte[msgDataLen];
                                System.arraycopy(mBluetoothRecvDataBuf, parsedLen+8, msgData, 0, msgDataLen);
                                // Decodes with the platform default charset; the payload must be
                                // one JSON object for the fields below to be read.
                                String strMsgData = new String(msgData);
                                Log.d("alder", "Device network start result:"+strMsgData);
                                try {
                                    JSONObject jsonObject = new JSONObject(strMsgData);
                                    int ret = -1;
                                    String ssid = null;
                                    String bssid = null;
                                    String pwd = null;
                                    // Each key is optional. A missing "ret" leaves -1, so a reply
                                    // without it is reported as low battery, the same as ret = -1.
                                    if (jsonObject.has("ret")){
                                        ret = (int)(jsonObject.getInt("ret"));
                                    }
                                    if (jsonObject.has("ssid")){
                                        ssid = jsonObject.getString("ssid");
                                    }
                                    if (jsonObject.has("bssid")){
                                        bssid = jsonObject.getString("bssid");
                                    }
                                    if (jsonObject.has("pwd")){
                                        pwd = jsonObject.getString("pwd");
                                    }

                                    if (ret == -1){
                                        Message msg = new Message();
                                        msg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                                        msg.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_BAT_LOW.ordinal();
                                        mHandler.sendMessage(msg);
                                    }
                                    else if (ret == 0) {
                                        // All three strings are needed to join the hotspot; ret 0
                                        // with any of them missing is reported as a hotspot start
                                        // failure.
                                        if ((ssid != null) && (bssid != null) && (pwd != null)){
                                            Message msg = mHandler.obtainMessage(MSG_ID_BLE_DEV_WIFI_START_SUCCESS);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("SSID", ssid);
                                            bundle.putString("BSSID", bssid);
                                            bundle.putString("PWD", pwd);
                                            msg.setData(bundle);
                                            // The credentials travel in the message Bundle to
                                            // MSG_ID_BLE_DEV_WIFI_START_SUCCESS on the main
                                            // looper.
                                            mHandler.sendMessageDelayed(msg, 0);
                                        }
                                        else {
                                            Message msg = new Message();
                                            msg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                                            msg.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_WIFI_START_FAILED.ordinal();
                                            mHandler.sendMessage(msg);
                                        }
                                    }
                                    else{
                                        // Any ret other than -1 or 0 is treated as a hotspot start
                                        // failure.
                                        Message msg = new Message();
                                        msg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                                        msg.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_WIFI_START_FAILED.ordinal();
                                        mHandler.sendMessage(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A payload that is not valid JSON is reported as a network
                                    // connect failure, not as a hotspot start failure.
                                    Message msg = new Message();
                                    msg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                                    msg.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal();
                                    mHandler.sendMessage(msg);
                                }
                            }
                            // Example: 20 bytes buffered, with a header whose length field is 10.
                            // The frame takes 18 bytes, so parsedLen becomes 18 and remainLen 2.
                            parsedLen      += (8+msgDataLen);
                            remainLen      -= (8+msgDataLen);
                            Log.d("alder", "ParsedLen:"+parsedLen+",remainLen:"+remainLen);
                        }
                        else {
                            Log.e("alder", "Ble msg data maybe error");
                            parsedLen++;
                            remainLen--;
                            continue;
                        }
                    }
                    else {
                        // The header is valid but the payload has not fully arrived, so the loop
                        // stops and leaves the frame in the buffer for the next chunk.
                        break;
                    }
                }
                else{
                    parsedLen++;
                    remainLen--;
                    continue;
                }
            }
            // Moves the unparsed tail to the front of the buffer, through a temporary copy.
            // Continuing the example above, the 2 leftover bytes move to index 0 and the size
            // becomes 2; if nothing was consumed, the buffer stays as it is.
            if (parsedLen > 0) {
                byte[] remainData = new byte[remainLen];
                System.arraycopy(mBluetoothRecvDataBuf, parsedLen, remainData, 0, remainLen);
                System.arraycopy(remainData, 0, mBluetoothRecvDataBuf, 0, remainLen);
                mBluetoothRecvDataSize = remainLen;
            }
        }
    };

    /**
     * The state machine of the test run, with one branch per message id. Each branch updates the
     * current row's status and either posts the next step or, on failure, moves to the next
     * device. It runs only through MyHandler, so it never runs at the same time as itself.
     */
    private void handleMsg(Message msg) {
        // The getContext check makes a search step that lands after the fragment has detached
        // return without doing anything.
        if (msg.what == MSG_ID_SEARCH_DEV_COMPLETE) {
            if(getContext() == null){
                return;
            }
            // Rebuilds the rows from a snapshot of the app's scan list. Each entry gets a fresh
            // bleDev with its fields copied, so later scan updates do not change rows during a
            // test.
            List<BleDevInfo> bleDeviceList = theApp.getBleDevList();
            synchronized (mBleDevListObj) {
                mWiFiTestDevList.clear();
                for (BleDevInfo bleDevInfo : bleDeviceList) {
                    WiFiTestDevInfo wifiTestDevInfo = new WiFiTestDevInfo();
                    wifiTestDevInfo.testStatus = WiFiTestDevInfo.TEST_STATUS_IDLE;
                    wifiTestDevInfo.wifiSignalLevel = -1;
                    wifiTestDevInfo.wifiRssi = 0;
                    wifiTestDevInfo.bleDev.name      = bleDevInfo.name;
                    wifiTestDevInfo.bleDev.address   = bleDevInfo.address;
                    wifiTestDevInfo.bleDev.productId = bleDevInfo.productId;
                    wifiTestDevInfo.bleDev.rssi      = bleDevInfo.rssi;
                    wifiTestDevInfo.bleDev.signalLevel = bleDevInfo.signalLevel;
                    wifiTestDevInfo.bleDev.liveCnt   = bleDevInfo.liveCnt;
                    // Rows always start as not bound, so getView takes the branch that shows the
                    // name in the normal text colour.
                    wifiTestDevInfo.bleDev.bind = false;
                    mWiFiTestDevList.add(wifiTestDevInfo);
                }
            }
            mDevListAdapter.notifyDataSetChanged();
            mLoadingDialog.dismiss();
        }
        else if (msg.what == MSG_ID_START_TEST){
            if (getContext() == null){
                return;
            }
            // An index past the end ends the run without any further step.
            if (mTestingDevIndex < mWiFiTestDevList.size()){
                try {
                    // The clone is what the connect and reconnect calls read, so the address used
                    // during the test does not depend on the row object.
                    mConnectingDevInfo = (BleDevInfo) mWiFiTestDevList.get(mTestingDevIndex).bleDev.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_BLE_CONNECTING;
                mDevListAdapter.notifyDataSetChanged();
                startConnectToDev();
            }
        }
        else if (msg.what == MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT){
            // A reconnect clears the receive buffer so partial bytes from the failed link are not
            // joined with new data.
            for (int i=0; i<BLUETOOTH_RECV_DATA_BUF_SIZE; i++){
                mBluetoothRecvDataBuf[i] = 0;
            }
            mBluetoothRecvDataSize = 0;
            if (mConnectingDevInfo != null) {
                mBluetoothUtils.startConnectToDev(mConnectingDevInfo.address);
            }
        }
        else if (msg.what == MSG_ID_BLE_BLUETOOTH_CONNECTED){
            // The BLE link is up; the row shows that the hotspot is starting while the device is
            // woken up.
            mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_WIFI_STARTING;
            mDevListAdapter.notifyDataSetChanged();

            byte[] wakeupCmd = wrapWakeupCmd();
            mBluetoothUtils.sendData(wakeupCmd);
            // If no valid reply with id 1 arrives within 20000 ms, the timeout step reports a
            // hotspot start failure. A successful start step cancels this timeout.
            mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_WAKEUP_TIMEOUT, 20000);
        }
        else if (msg.what == MSG_ID_BLE_DEV_WIFI_START_SUCCESS){
            // Removing the pending timeout first stops it from later marking this device failed,
            // or a later device if the index has already moved on.
            mHandler.removeMessages(MSG_ID_BLE_DEV_WAKEUP_TIMEOUT);
            if (mBluetoothUtils != null) {
                // BLE is no longer needed once the credentials are known; the phone next joins the
                // device's hotspot over Wi-Fi.
                mBluetoothUtils.stopBleDevConnect();
            }
            if (theApp.isBleScanning()){
                theApp.stopScanBle();
            }

            mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_WIFI_STARTED;
            mDevListAdapter.notifyDataSetChanged();

            // Products 10 and 47 stop here, with the hotspot start counted as their result; every
            // other product goes on to the Wi-Fi join and login test.
            if (needWiFiConnectionTest(mWiFiTestDevList.get(mTestingDevIndex).bleDev.productId)){
                String ssid = msg.getData().getString("SSID");
                String bssid = msg.getData().getString("BSSID");
                String pwd = msg.getData().getString("PWD");
                Message msgWifiPrepared = mHandler.obtainMessage(MSG_ID_BLE_DEV_WIFI_PREPARED);
                Bundle bundle = new Bundle();
                bundle.putString("SSID", ssid);
                bundle.putString("BSSID", bssid);
                bundle.putString("PWD", pwd);
                msgWifiPrepared.setData(bundle);
                // The join is delayed before it starts: 2000 ms on Android 12 and later, 3000 ms
                // on older versions.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    mHandler.sendMessageDelayed(msgWifiPrepared, 2000);
                }else {
                    mHandler.sendMessageDelayed(msgWifiPrepared, 3000);
                }
            }
            else {
                // Advances only while a later device exists; after the last device the BLE scan is
                // restarted.
                if (mTestingDevIndex < mWiFiTestDevList.size()-1){
                    mTestingDevIndex++;
                    mHandler.sendEmptyMessage(MSG_ID_START_TEST);
                }
                else{
                    theApp.startScanBle();
                }
            }
        }
        else if (msg.what == MSG_ID_BLE_DEV_WIFI_PREPARED){
            // Starts the hotspot join for the current device. The outcome arrives later as a
            // network broadcast handled by NetworkConnectStatusBroadcastReceiver.
            mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_WIFI_CONNECTING;
            mDevListAdapter.notifyDataSetChanged();

            // A new join starts with a fresh retry count and with disconnect broadcasts counted as
            // failures.
            mNetworkRetryConnectTimes = 0;

            mWiFiSsid = msg.getData().getString("SSID");
            mWiFiBssid = msg.getData().getString("BSSID");
            mWiFiPassword = msg.getData().getString("PWD");
            mNeedIgnoreNetworkDisconnect = false;

            TheApp theApp = (TheApp) getContext().getApplicationContext();

            if (!theApp.connectToNetwork(mWiFiSsid, mWiFiBssid, mWiFiPassword)) {// 连接到wifi失败
                Message msgNetworkConnectFailed = new Message();
                msgNetworkConnectFailed.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                msgNetworkConnectFailed.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal();
                mHandler.sendMessage(msgNetworkConnectFailed);
            }
        }
        else if (msg.what == MSG_ID_BLE_DEV_WIFI_CONNECT_SUCCESS) {

            Log.d("birch","dev wifi connect success 01 receive");
            LogUtil.d("birch","dev wifi connect success 01 receive");

            // After the join, the phone's current connection info gives the RSSI;
            // calculateSignalLevel with 5 maps it to 0..4, which matches the adapter's five Wi-Fi
            // icons.
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            mWiFiTestDevList.get(mTestingDevIndex).wifiRssi = wifiInfo.getRssi();
            mWiFiTestDevList.get(mTestingDevIndex).wifiSignalLevel = WifiManager.calculateSignalLevel(mWiFiTestDevList.get(mTestingDevIndex).wifiRssi, 5);
            mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_WIFI_CONNECTED;
            mDevListAdapter.notifyDataSetChanged();


            // From here on, disconnect broadcasts are ignored, because the login outcome, not the
            // Wi-Fi link, decides this device's result.
            mNeedIgnoreNetworkDisconnect = true;

            // Any earlier connector is cancelled before a new one is made, so at most one login
            // attempt is live.
            if (mArtemisConnector != null){
                mArtemisConnector.cancel();
            }
            mArtemisConnector = new ArtemisConnector();
            // A negative return means the login could not start; a non-negative one is kept as the
            // session handle, and the outcome then arrives in onConnectResult.
            if ((mDevSessionHandle = mArtemisConnector.start("admin")) < 0) {
                Log.e("alder", "Login to device failed");
                // 发送登录摄像头失败的消息
                Message msgLoginToDevFailed = new Message();
                msgLoginToDevFailed.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                msgLoginToDevFailed.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_LOGIN_TO_DEV_FAILED.ordinal();
                mHandler.sendMessage(msgLoginToDevFailed);
            }

        }
        else if (msg.what == MSG_ID_BLE_DEV_LOGIN_SUCCESS){
            // Login succeeded, which marks the whole test OK for this device.
            mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_LOGIN_SUCCESS;
            mDevListAdapter.notifyDataSetChanged();

            mNeedIgnoreNetworkDisconnect = true;

            // Leaves the device's hotspot before testing the next device; the ignore flag set
            // above keeps this disconnect from being reported as a failure.
            theApp.disconnectCurNetwork();
            if (mTestingDevIndex < mWiFiTestDevList.size()-1){
                mTestingDevIndex++;
                mHandler.sendEmptyMessage(MSG_ID_START_TEST);
            }
            else{
                theApp.startScanBle();
            }
        }
        else if (msg.what == MSG_ID_BLE_DEV_LOGIN_AUTH_FAILED) {
            // Set after onConnectResult saw error -2 and posted this step with a 2000 ms delay.
            // The run moves on only while a later device exists.
            mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_LOGIN_FAILED;
            mDevListAdapter.notifyDataSetChanged();
            if (mTestingDevIndex < mWiFiTestDevList.size()-1){
                mTestingDevIndex++;
                mHandler.sendEmptyMessage(MSG_ID_START_TEST);
            }
        } else if (msg.what == MSG_ID_BLE_DEV_WAKEUP_TIMEOUT) {
            // Turns the 20 s wake-up timeout into the common failure step as a hotspot start
            // failure.
            Message msgWakeupTimeout = new Message();
            msgWakeupTimeout.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
            msgWakeupTimeout.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_WIFI_START_FAILED.ordinal();
            mHandler.sendMessage(msgWakeupTimeout);
        } else if (msg.what == MSG_ID_BLE_DEV_CONNECT_FAILED) {
            // Any failure first tears down the BLE link so the next device starts from a fresh
            // connection.
            if (mBluetoothUtils != null) {
                mBluetoothUtils.stopBleDevConnect();
            }
            // Maps the error ordinal from arg1 to a row status. Password, max-connection and login
            // errors all show as login failed; a code with no branch here, such as
            // GET_DEV_INFO_FAILED, leaves the status unchanged.
            if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT.ordinal()){
                mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_BLE_CONNECT_FAILED;
                mDevListAdapter.notifyDataSetChanged();
            }
            else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_BAT_LOW.ordinal()){
                mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_BAT_LOW;
                mDevListAdapter.notifyDataSetChanged();
            }
            else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal()) {
                mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_WIFI_CONNECT_FAILED;
                mDevListAdapter.notifyDataSetChanged();
            }
            else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_LOGIN_TO_DEV_FAILED.ordinal()) {
                mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_LOGIN_FAILED;
                mDevListAdapter.notifyDataSetChanged();
            }
            else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_PASSWORD_ERROR.ordinal()){
                mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_LOGIN_FAILED;
                mDevListAdapter.notifyDataSetChanged();
            }
            else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_EXCEED_MAX_CONNECTION.ordinal()) {
                mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_LOGIN_FAILED;
                mDevListAdapter.notifyDataSetChanged();
            }
            else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_WIFI_START_FAILED.ordinal()) {
                mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_WIFI_START_FAILED;
                mDevListAdapter.notifyDataSetChanged();
            }
            else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_UNKNOWN.ordinal()){
                mWiFiTestDevList.get(mTestingDevIndex).testStatus = WiFiTestDevInfo.TEST_STATUS_UNKNOWN_ERROR;
                mDevListAdapter.notifyDataSetChanged();
            }
            // The run continues with the next device whatever the failure was, while a later
            // device exists.
            if (mTestingDevIndex < mWiFiTestDevList.size()-1){
                mTestingDevIndex++;
                mHandler.sendEmptyMessage(MSG_ID_START_TEST);
            }
        }
    }

    // 自动连接wifi过程的错误码
    private enum DevConnectErrorCode{
        /**
         * Values cross the handler as ordinal() in Message.arg1 and are matched back by ordinal in
         * the same build.
         */
        DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT,// 手机与设备连接失败
        DEV_CONNECT_ERROR_CODE_BAT_LOW, // 电池电量低
        DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED, // 手机连接热点WIFI失败
        DEV_CONNECT_ERROR_CODE_LOGIN_TO_DEV_FAILED, // 登录摄像头失败
        DEV_CONNECT_ERROR_CODE_PASSWORD_ERROR, // 登录密码错误（连接失败）
        DEV_CONNECT_ERROR_CODE_EXCEED_MAX_CONNECTION, // 超过摄像头支持的最大连接数
        DEV_CONNECT_ERROR_CODE_GET_DEV_INFO_FAILED, // 获取摄像头wifi等相关信息失败
        DEV_CONNECT_ERROR_CODE_WIFI_START_FAILED, // 设备启动热点失败
        DEV_CONNECT_ERROR_CODE_UNKNOWN // 未知错误
    }
    /**
     * Logs into the device over its hotspot and reports the outcome as handler messages.
     */
    private class ArtemisConnector extends ArPeerConnector {
        // hardware id
        private final String UID = "LBCS-000000-CCCJJ";
        /**
         * errCode 0 is login success. Any other code drops queued commands, logs out the session,
         * stops BLE and leaves the hotspot before reporting, so the next device starts clean.
         */
        protected void onConnectResult(int connectHandle, String uid, int errCode) {
            Log.d("alder", "onConnectResult, errorCode:"+errCode);
            if (errCode == 0) {
                mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_LOGIN_SUCCESS);
            } else if (errCode == -2) {// 密码错误
                // The -2 path reports through MSG_ID_BLE_DEV_LOGIN_AUTH_FAILED after 2000 ms, not
                // through the common failure step.
                ArCommander.getInstance().dropAllCommand();
                ArLinkApi.getInstance().logOut(mDevSessionHandle);
                mDevSessionHandle = -1;
                if (mBluetoothUtils != null) {
                    mBluetoothUtils.stopBleDevConnect();
                }

                TheApp theApp = (TheApp) getContext().getApplicationContext();
                theApp.disconnectCurNetwork();
                mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_LOGIN_AUTH_FAILED, 2000);
            } else {
                ArCommander.getInstance().dropAllCommand();
                ArLinkApi.getInstance().logOut(mDevSessionHandle);
                mDevSessionHandle = -1;
                if (mBluetoothUtils != null) {
                    mBluetoothUtils.stopBleDevConnect();
                }

                TheApp theApp = (TheApp) getContext().getApplicationContext();
                theApp.disconnectCurNetwork();
                // Only -3 gets its own error kind; every other non-zero code is reported as a
                // general login failure.
                Message msgLoginToDevFailed = new Message();
                msgLoginToDevFailed.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                if (errCode == -3) {// 超过了设备支持的最大连接数
                    msgLoginToDevFailed.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_EXCEED_MAX_CONNECTION.ordinal();
                } else {
                    msgLoginToDevFailed.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_LOGIN_TO_DEV_FAILED.ordinal();
                }
                mHandler.sendMessage(msgLoginToDevFailed);
            }
        }

        //    when a camera is prepared to connect
        protected void onPreparedConnection(int sessionhandle, String uid) {
            // do nothing here
        }

        protected void onConnectCancelled(String uid) {
            // do nothing here
        }


        /**
         * Logs in with the given user name and the fixed UID; the other numbers are passed to
         * ArPeerConnector.start as they stand. The return value becomes mDevSessionHandle.
         */
        public int start(String username) {
            int mLocalAccountId = 1;
            int avChannelId = 0;
            return super.start(mLocalAccountId, UID, username, 15, avChannelId, 0);
        }

    }

    /**
     * Returns false only for product ids 10 and 47, which skip the hotspot join and login; every
     * other id is tested fully.
     */
    static private boolean needWiFiConnectionTest(int productId){
        return !((productId == 10) || (productId == 47));
    }

    /**
     * Renders mWiFiTestDevList rows. It holds the fragment's own list, so it shows the live
     * statuses after notifyDataSetChanged.
     */
    private static class WiFiTestDevListAdapter extends BaseAdapter {

        private final Context mContext;
        private final List<WiFiTestDevInfo> mDevList;

        public WiFiTestDevListAdapter(Context context, List<WiFiTestDevInfo> devList) {
            mContext = context;
            mDevList = devList;
        }

        @Override
        public int getCount() {
            // A null list shows as empty instead of failing.
            return mDevList == null ? 0 : mDevList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDevList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through an ItemHolder stored in the view tag, then sets every field
         * from the row's data so that no value from the row's earlier use is left showing.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder itemHolder = null;

            View resultView = convertView;
            // A new view is inflated and its child views are looked up once; recycled views get
            // their holder back from the tag.
            if (resultView == null) {
                itemHolder = new ItemHolder();
                resultView = LayoutInflater.from(mContext)
                                           .inflate(R.layout.wifi_test_dev_list_item, parent, false);

                itemHolder.ivBleSignalLevel = resultView.findViewById(R.id.tv_wifi_test_dev_list_item_ble_signal_level);
                itemHolder.tvBleSignalLevelDb = resultView.findViewById(R.id.tv_wifi_test_dev_list_item_ble_signal_level_db);
                itemHolder.ivWiFiSignalLevel = resultView.findViewById(R.id.tv_wifi_test_dev_list_item_wifi_signal_level);
                itemHolder.tvWiFiSignalLevelDb = resultView.findViewById(R.id.tv_wifi_test_dev_list_item_wifi_signal_level_db);
                itemHolder.tvDevName = resultView.findViewById(R.id.tv_wifi_test_dev_list_item_name);
                itemHolder.tvStatus = resultView.findViewById(R.id.tv_wifi_test_dev_list_item_status);
                itemHolder.pbLoading = resultView.findViewById(R.id.tv_wifi_test_dev_list_item_loading);

                resultView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) resultView.getTag();
            }

            // Maps the BLE signal level constants to five icons; a value outside those five leaves
            // the icon unchanged.
            if(mDevList.get(position).bleDev.signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_0){
                itemHolder.ivBleSignalLevel.setImageResource(R.drawable.ic_signal_0);
            }
            else if(mDevList.get(position).bleDev.signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_1){
                itemHolder.ivBleSignalLevel.setImageResource(R.drawable.ic_signal_1);
            }
            else if(mDevList.get(position).bleDev.signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_2){
                itemHolder.ivBleSignalLevel.setImageResource(R.drawable.ic_signal_2);
            }
            else if(mDevList.get(position).bleDev.signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_3){
                itemHolder.ivBleSignalLevel.setImageResource(R.drawable.ic_signal_3);
            }
            else if(mDevList.get(position).bleDev.signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_4){
                itemHolder.ivBleSignalLevel.setImageResource(R.drawable.ic_signal_4);
            }
            // The raw BLE RSSI appears next to the icon, for example "(-67)".
            itemHolder.tvBleSignalLevelDb.setText(String.format(Locale.getDefault(), "(%d)", mDevList.get(position).bleDev.rssi));

            // Negative means no Wi-Fi measurement yet, which is the -1 set when rows are built, so
            // both Wi-Fi views are hidden.
            if (mDevList.get(position).wifiSignalLevel < 0){
                itemHolder.ivWiFiSignalLevel.setVisibility(View.GONE);
                itemHolder.tvWiFiSignalLevelDb.setVisibility(View.GONE);
            }
            else{
                if(mDevList.get(position).wifiSignalLevel == 0){
                    itemHolder.ivWiFiSignalLevel.setImageResource(R.drawable.ic_wifi_signal_0);
                }
                else if(mDevList.get(position).wifiSignalLevel == 1){
                    itemHolder.ivWiFiSignalLevel.setImageResource(R.drawable.ic_wifi_signal_1);
                }
                else if(mDevList.get(position).wifiSignalLevel == 2){
                    itemHolder.ivWiFiSignalLevel.setImageResource(R.drawable.ic_wifi_signal_2);
                }
                else if(mDevList.get(position).wifiSignalLevel == 3){
                    itemHolder.ivWiFiSignalLevel.setImageResource(R.drawable.ic_wifi_signal_3);
                }
                else if(mDevList.get(position).wifiSignalLevel == 4){
                    itemHolder.ivWiFiSignalLevel.setImageResource(R.drawable.ic_wifi_signal_4);
                }

                itemHolder.ivWiFiSignalLevel.setVisibility(View.VISIBLE);
                itemHolder.tvWiFiSignalLevelDb.setText(String.format(Locale.getDefault(), "(%d)", mDevList.get(position).wifiRssi));
                itemHolder.tvWiFiSignalLevelDb.setVisibility(View.VISIBLE);
            }

            // Bound rows add an "already added" suffix in grey; rows built here are always
            // unbound, so the else branch applies.
            if (mDevList.get(position).bleDev.bind){
                if (mDevList.get(position).bleDev.address.length() > 5){
                    // Uses the last five characters of the address with colons removed:
                    // "AA:BB:CC:DD:EE:FF" gives "EE:FF", then "EEFF". An address of five
                    // characters or fewer leaves the name text unchanged.
                    String devAddStr = mDevList.get(position).bleDev.address.substring(mDevList.get(position).bleDev.address.length() - 5).replace(":", "");;
                    itemHolder.tvDevName.setText(String.format(Locale.getDefault(), "%s_%s(%s)", AppConstant.getModelName(mDevList.get(position).bleDev.productId), devAddStr, mContext.getString(R.string.device_already_added)));
                }
                itemHolder.tvDevName.setTextColor(mContext.getColor(R.color.grey));
            }
            else{
                if (mDevList.get(position).bleDev.address.length() > 5){
                    String devAddStr = mDevList.get(position).bleDev.address.substring(mDevList.get(position).bleDev.address.length() - 5).replace(":", "");;
                    itemHolder.tvDevName.setText(String.format(Locale.getDefault(), "%s_%s", AppConstant.getModelName(mDevList.get(position).bleDev.productId), devAddStr));
                }
                itemHolder.tvDevName.setTextColor(mContext.getColor(R.color.common_text_color));
            }
            // One branch per TEST_STATUS value sets the label, the colour (red for failures) and
            // whether the spinner shows while a step is in progress.
            if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_IDLE){
                itemHolder.tvStatus.setText("等待连接");
                itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.common_text_color));
                itemHolder.pbLoading.setVisibility(View.GONE);
            }
            else if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_BLE_CONNECTING){
                itemHolder.tvStatus.setText("蓝牙连接中");
                itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.common_text_color));
                itemHolder.pbLoading.setVisibility(View.VISIBLE);
            }
            else if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_BLE_CONNECT_FAILED){
                itemHolder.tvStatus.setText("蓝牙连接失败");
                itemHolder.pbLoading.setVisibility(View.GONE);
                itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.red));
            }
            else if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_BAT_LOW){
                itemHolder.tvStatus.setText("电量低");
                itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.red));
                itemHolder.pbLoading.setVisibility(View.GONE);
            }
            else if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_WIFI_STARTING){
                itemHolder.tvStatus.setText("热点启动中");
                itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.common_text_color));
                itemHolder.pbLoading.setVisibility(View.VISIBLE);
            }
            else if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_WIFI_STARTED){
                itemHolder.tvStatus.setText("热点启动成功");
                // For products that skip the Wi-Fi test, a started hotspot is the final result, so
                // it shows in the primary colour with no spinner; for other products it is a step
                // in progress.
                if (needWiFiConnectionTest(mDevList.get(position).bleDev.productId)) {
                    itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.common_text_color));
                    itemHolder.pbLoading.setVisibility(View.VISIBLE);
                }
                else {
                    itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.colorPrimary));
                    itemHolder.pbLoading.setVisibility(View.GONE);
                }
            }
            else if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_WIFI_START_FAILED){
                itemHolder.tvStatus.setText("热点启动失败");
                itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.red));
                itemHolder.pbLoading.setVisibility(View.GONE);
            }
            else if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_WIFI_CONNECTING){
                itemHolder.tvStatus.setText("WiFi连接中");
                itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.common_text_color));
                itemHolder.pbLoading.setVisibility(View.VISIBLE);
            }
            else if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_WIFI_CONNECT_FAILED){
                itemHolder.tvStatus.setText("WiFi连接失败");
                itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.red));
                itemHolder.pbLoading.setVisibility(View.GONE);
            }
            else if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_WIFI_CONNECTED){
                itemHolder.tvStatus.setText("WiFi连接成功");
                itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.common_text_color));
                itemHolder.pbLoading.setVisibility(View.GONE);
            }
            else if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_LOGIN_SUCCESS){
                itemHolder.tvStatus.setText("测试OK");
                itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.colorPrimary));
                itemHolder.pbLoading.setVisibility(View.GONE);
            }
            else if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_LOGIN_FAILED){
                itemHolder.tvStatus.setText("登录失败");
                itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.red));
                itemHolder.pbLoading.setVisibility(View.GONE);
            }
            else if (mDevList.get(position).testStatus == WiFiTestDevInfo.TEST_STATUS_UNKNOWN_ERROR) {
                itemHolder.tvStatus.setText("发生未知错误");
                itemHolder.tvStatus.setTextColor(mContext.getColor(R.color.red));
                itemHolder.pbLoading.setVisibility(View.GONE);
            }

            return resultView;
        }

        /**
         * Caches the row's child views so getView doesn't look them up again on recycled rows.
         */
        private static class ItemHolder{

            public ImageView ivBleSignalLevel;
            public TextView tvBleSignalLevelDb;
            public ImageView ivWiFiSignalLevel;
            public TextView tvWiFiSignalLevelDb;
            public TextView tvDevName;
            public TextView tvStatus;
            public ProgressBar pbLoading;

        }
    }

    /**
     * Sends messages to the fragment through a weak reference, so pending delayed messages do not
     * keep the fragment alive. Once the fragment has been collected, messages are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<WifiTestFragment> reference;

        MyHandler(WifiTestFragment fragment, Looper looper){
            super(looper);
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiTestFragment fragment = reference.get();
            if (fragment != null) {
                fragment.handleMsg(msg);
            }
        }
    }

    /**
     * Turns the app's network broadcasts into test steps. A connect broadcast always posts the
     * Wi-Fi success step. A disconnect counts only while mNeedIgnoreNetworkDisconnect is false,
     * that is, during a hotspot join.
     */
    private class NetworkConnectStatusBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals(TheApp.ACTION_NETWORK_CONNECTED)) {// WIFI连接成功时调用
                Log.d("birch","dev wifi connect success 02 send");
                LogUtil.d("birch","dev wifi connect success 02 send");
                mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_WIFI_CONNECT_SUCCESS);
            } else if (action.equals(TheApp.ACTION_NETWORK_DISCONNECTED)) {
                // Once the join has succeeded or login has started, the flag is true and
                // disconnects are ignored, including the one made on purpose after login.
                if (!mNeedIgnoreNetworkDisconnect) {
                    // Without stored credentials there is nothing to rejoin with, so the
                    // disconnect is reported as a network failure at once.
                    if (mWiFiSsid != null && mWiFiBssid != null && mWiFiPassword != null) {
                        // Pre-increment allows one rejoin: the first disconnect makes the count 1
                        // and retries, and the second makes it 2 and reports failure.
                        if (++mNetworkRetryConnectTimes < 2){
                            Log.w("alder", "network connect failed, retry again");
                            TheApp theApp = (TheApp)getContext().getApplicationContext();
                            if (!theApp.connectToNetwork(mWiFiSsid, mWiFiBssid, mWiFiPassword)) {// 连接到wifi失败
                                Message msgNetworkConnectFailed = new Message();
                                msgNetworkConnectFailed.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                                msgNetworkConnectFailed.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal();
                                mHandler.sendMessage(msgNetworkConnectFailed);
                            }
                        }
                        else{
                            Message msgNetworkConnectFailed = new Message();
                            msgNetworkConnectFailed.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                            msgNetworkConnectFailed.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal();
                            mHandler.sendMessage(msgNetworkConnectFailed);
                        }
                    }
                    else{
                        Message msgNetworkConnectFailed = new Message();
                        msgNetworkConnectFailed.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                        msgNetworkConnectFailed.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal();
                        mHandler.sendMessage(msgNetworkConnectFailed);
                    }
                }
            }
        }
    };
}
