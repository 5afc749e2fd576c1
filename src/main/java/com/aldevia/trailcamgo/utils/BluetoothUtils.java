/*
 * Manages one Bluetooth LE link at a time: it connects to a device by address, discovers its
 * services, turns on notifications and writes outgoing bytes in chunks of up to 20 from a
 * background thread. startConnectToDev tears down any earlier link, calls connectGatt and starts a
 * new send thread. The GATT callback updates the shared connection status and posts success or
 * failure messages to a main-thread Handler, which reports to BluetoothCallback and, on failure,
 * tears the link down. sendData fills a 4096-byte queue that the send thread drains only while the
 * status is CONNECTED. The gatt handle is shared across threads behind mBluetoothGattSyncObj.
 */
package com.aldevia.trailcamgo.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.example.baseuitls.LogUtil;

import java.lang.reflect.Method;
import java.util.UUID;

public class BluetoothUtils {
    /**
     * Lifecycle of the link. DISCONNECTING is set before a teardown calls disconnect(), so the
     * GATT callback can tell a requested disconnect from an unexpected drop, and the teardown wait
     * loops end once the callback sets DISCONNECTED.
     */
    private enum BLUETOOTH_CONNECT_STATUS
    {
        BLUETOOTH_CONNECT_STATUS_DISCONNECTING,
        BLUETOOTH_CONNECT_STATUS_DISCONNECTED,
        BLUETOOTH_CONNECT_STATUS_CONNECTING,
        BLUETOOTH_CONNECT_STATUS_CONNECTED
    }

    /**
     * onConnected and most onConnectFailed calls arrive on the main thread through mHandler.
     * startConnectToDev calls onConnectFailed directly on its caller's thread for an empty address
     * or a null device. onReceivedData runs on the thread that delivers GATT callbacks.
     */
    public interface BluetoothCallback
    {
        void onConnected();
        void onConnectFailed();
        void onReceivedData(byte[] data);
    }

    /**
     * Can be null on hardware without Bluetooth, which isBluetoothEnabled and enableBluetooth
     * check for and report as false.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * A new thread is created on each successful connect start. The old one is interrupted and
     * joined first, so one thread at most drains the queue at a time.
     */
    private BluetoothDataSendThread mBluetoothDataSendThread;
    private final BluetoothCallback mBluetoothCallback;
    private final Context mContext;
    /**
     * Posted from GATT callbacks once the expected service is found. stopBleDevConnect removes any
     * still pending, so a stopped link does not report success.
     */
    private final int MSG_ID_CONNECT_SUCCESS = 1;
    private final int MSG_ID_CONNECT_FAILED = 2;
    /**
     * Set by connectGatt and set to null once closed. The write loop and the teardown paths access
     * it under mBluetoothGattSyncObj, so a chunk write cannot overlap a close.
     */
    private BluetoothGatt mBluetoothGatt;
    private BLUETOOTH_CONNECT_STATUS mBluetoothConnectStatus;
    private final Object mBluetoothGattSyncObj = new Object();
    private final BluetoothDataSendQueue mBluetoothDataSendQueue = new BluetoothDataSendQueue(4096);
    /**
     * Set to true when a connect starts and to false by stopBleDevConnect, so the main-thread
     * failure handler reports onConnectFailed only for a link the caller has not stopped.
     */
    private boolean mNeedConnectResult = false;
    private class BluetoothDataSendQueue extends IBluetoothDataSendQueue
    {

        public BluetoothDataSendQueue(int bufSize) {
            super(bufSize);
        }

        /**
         * Splits one taken buffer into writes of at most 20 bytes. For example, 45 bytes go out as
         * 20, 20 and 5 bytes. A write that fails is retried every 10 ms until it succeeds, the
         * permission is missing, the thread is interrupted or the retry budget runs out.
         */
        @Override
        protected boolean onTake(byte[] data, int actTakeNum) {
            if(data == null || actTakeNum <= 0) {
                return true;
            }

            byte[] sendData = new byte[20];
            int remainLen = data.length;
            int offset = 0;
            final int maxRetry = 200;
            int retryCnt = maxRetry;
            while (remainLen > 0)
            {
                // The counter drops on every pass and is reset after each successful write, so
                // 200 straight failures with a 10 ms sleep each give up after about 2 s.
                if(retryCnt-- <= 0)
                {
                    break;
                }
                int sendLen = Math.min(remainLen, 20);
                // The array is reallocated only when the chunk is shorter than the previous one,
                // which happens for the final partial chunk. The array length then equals the
                // number of bytes to write, which matters because the whole array is passed to the
                // write.
                if (sendData.length != sendLen) {
                    sendData = new byte[sendLen];
                }
                System.arraycopy(data, offset, sendData, 0, sendLen);
                boolean bRet = false;
                // The lock is held across the lookup and the write, so teardown cannot close the
                // gatt and set it to null between the null check and the write.
                synchronized (mBluetoothGattSyncObj) {
                    if (mBluetoothGatt != null) {
                        // The service and the write characteristic are looked up again for each
                        // chunk. If either is missing, bRet stays false and the chunk goes through
                        // the sleep-and-retry path.
                        BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString("00008801-0000-1000-8000-00805f9b34fb"));
                        BluetoothGattCharacteristic characteristic = service != null ? service.getCharacteristic(UUID.fromString("00000002-0000-1000-8000-00805f9b34fb")) : null;
                        boolean hasPermission = true;
                        // From Android 12 (API 31) the BLUETOOTH_CONNECT runtime permission is
                        // required. Without it the loop stops at once instead of spending the
                        // retry budget.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            LogUtil.e("xiao", "No BLUETOOTH_CONNECT permission, can not writeCharacteristic");
                            hasPermission = false;
                        }

                        if(hasPermission) {
                            // From API 34 the overload that takes the value and returns a status
                            // code is used. Older versions set the value on the characteristic and
                            // use the boolean-returning write.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                if (characteristic != null) {
                                    int ret = mBluetoothGatt.writeCharacteristic(characteristic,  sendData, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                                    // Any non-SUCCESS code, such as the one returned while an
                                    // earlier write is still outstanding, leaves bRet false, so
                                    // the same chunk is retried after 10 ms.
                                    if(ret == BluetoothStatusCodes.SUCCESS)
                                    {
                                        bRet = true;
                                    }
                                    else
                                    {
                                        LogUtil.d("writeCharacteristic error code " + ret);
                                    }
                                }
                            } else {
                                if (characteristic != null) {
                                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                                    characteristic.setValue(sendData);
                                    bRet = mBluetoothGatt.writeCharacteristic(characteristic);
                                }
                            }
                        }
                        else
                        {
                            // 没有权限时放弃发送
                            break;
                        }
                    }
                    else
                    {
                        // A null gatt counts as a failed write, so the chunk is retried until the
                        // budget runs out or the gatt is set again.
                        LogUtil.d("BluetoothDataSendQueue mBluetoothGatt is null");
                    }
                }
                // On success the offset moves forward and the budget is reset, so the 200-try
                // limit applies to each stretch of consecutive failures rather than to the whole
                // buffer.
                if (bRet) {
                    remainLen -= sendLen;
                    offset += sendLen;
                    retryCnt = maxRetry;
                } else {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt flag that sleep cleared, so the send thread's
                        // isInterrupted() loop sees it and exits.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            // A budget exhaustion leaves retryCnt at -1 after the post-decrement, which sends this
            // check to the timeout log. A completed send leaves a positive value.
            if (retryCnt <= 0) {
                LogUtil.e("xiao", "Send data to bluetooth timeout");
            } else {
                LogUtil.d("xiao", "Send data to bluetooth, len:" + data.length);
            }

            // Returns true in every case, including a timeout or a stop for missing permission.
            // Unsent bytes of this buffer are not retried here.
            return true;
        }
    }
    /**
     * Runs on the main looper, so connection results reach BluetoothCallback on the UI thread. The
     * failure branch also blocks that thread while it joins the send thread and waits up to about
     * 1 s for the disconnect.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Failure teardown: stop the send thread, disconnect if the link is connecting or
            // connected and wait for the callback to report DISCONNECTED, otherwise just close the
            // handle, then set DISCONNECTED and report.
            if(msg.what == MSG_ID_CONNECT_FAILED) {
                // The send thread is stopped before the gatt is disconnected, so no chunk write
                // competes with the teardown.
                if (mBluetoothDataSendThread != null) {
                    mBluetoothDataSendThread.interrupt();
                    try {
                        LogUtil.d("xiao", "Start join bluetooth data send thread (MSG_ID_CONNECT_FAILED)");
                        mBluetoothDataSendThread.join();
                        Log.d("xiao", "Bluetooth data send thread joined");
                        mBluetoothDataSendThread = null;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                boolean isConnectingOrConnecting;
                synchronized (this) {
                    isConnectingOrConnecting = mBluetoothConnectStatus == BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_CONNECTING ||
                            mBluetoothConnectStatus == BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_CONNECTED;
                }

                boolean hasPermission = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Log.e("xiao", "No BLUETOOTH_CONNECT permission");
                    hasPermission = false;
                }

                // DISCONNECTING makes the GATT callback's STATE_DISCONNECTED branch close the
                // handle without posting another failure message, and its switch to DISCONNECTED
                // ends the wait loop below.
                if (isConnectingOrConnecting) {
                    synchronized (this) {
                        mBluetoothConnectStatus = BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_DISCONNECTING;
                    }
                    synchronized (mBluetoothGattSyncObj) {
                        if (mBluetoothGatt != null) {
                            LogUtil.d("xiao", "BLE is connecting or connected, disconnect it firstly (MSG_ID_CONNECT_FAILED)");
                            if(hasPermission) {
                                mBluetoothGatt.disconnect();
                            }
                        }
                    }

                    // 100 polls with a 10 ms sleep each gives the callback about 1 s to confirm
                    // the disconnect.
                    int maxRetryWaitCnt = 100; //最多retry 1000ms
                    LogUtil.d("xiao", "Start wait gatt closed (MSG_ID_CONNECT_FAILED)");
                    for (; maxRetryWaitCnt > 0; ) {
                        maxRetryWaitCnt--;
                        Log.d("WU", "while maxRetryWaitCnt " + maxRetryWaitCnt);
                        boolean isDisconnected;
                        synchronized (this) {
                            isDisconnected = mBluetoothConnectStatus == BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_DISCONNECTED;
                        }

                        if (isDisconnected) {
                            Log.d("xiao", "Wait gatt closed success");
                            break;
                        }
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Log.d("WU", "while maxRetryWaitCnt break " + maxRetryWaitCnt);
                            break;
                        }
                    }

                    // The counter reaches 0 only when all 100 polls ran without seeing
                    // DISCONNECTED, and then the handle is closed here instead of in the callback.
                    if (maxRetryWaitCnt == 0) {
                        LogUtil.e("xiao", "Wait gatt closed timeout (MSG_ID_CONNECT_FAILED)");
                        synchronized (mBluetoothGattSyncObj) {
                            Log.d("xiao", "close gatt");
                            if(hasPermission) {
                                mBluetoothGatt.close();
                            }
                            Log.d("xiao", "gatt closed");
                            mBluetoothGatt = null;
                        }
                    }
                } else {
                    // When the link was neither connecting nor connected, no disconnect callback
                    // is expected, so any leftover handle is closed directly.
                    synchronized (mBluetoothGattSyncObj) {
                        if (mBluetoothGatt != null) {
                            if(hasPermission) {
                                mBluetoothGatt.close();
                            }
                            mBluetoothGatt = null;
                        }
                    }
                }

                synchronized (this) {
                    mBluetoothConnectStatus = BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_DISCONNECTED;
                }

                // mNeedConnectResult is false after stopBleDevConnect, so a failure message posted
                // around a deliberate stop does not reach the caller.
                if (mBluetoothCallback != null && mNeedConnectResult) {
                    LogUtil.d("mBluetoothCallback onConnectFailed  (MSG_ID_CONNECT_FAILED)");
                    mBluetoothCallback.onConnectFailed();
                }

            }
            else if(msg.what == MSG_ID_CONNECT_SUCCESS)
            {
                // Posted only from onServicesDiscovered, so the caller hears of success once the
                // expected service has been found, not at the raw link connect.
                if(mBluetoothCallback != null) {
                    mBluetoothCallback.onConnected();
                }
            }
        }
    };

    private class BluetoothDataSendThread extends Thread
    {
        BluetoothDataSendThread(String threadName)
        {
            super(threadName);
        }

        @Override
        public void run() {
            Log.d("xiao", "Enter data send thread");
            // Runs until interrupted. While the status is not CONNECTED it sleeps 50 ms between
            // checks, and while CONNECTED it calls the queue's take(), which is where the queued
            // bytes go to onTake.
            while (!this.isInterrupted())
            {
                try {
                    boolean isNeedSleep = false;
                    synchronized (this) {
                        if (mBluetoothConnectStatus == BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_CONNECTED) {
                            LogUtil.d("mBluetoothDataSendQueue take ");
                            mBluetoothDataSendQueue.take();
                        } else {
                            isNeedSleep = true;
                        }
                    }
                    if (isNeedSleep) {
                        Thread.sleep(50);
                    }
                } catch (InterruptedException e) {
                    break;
                }
            }
            Log.d("xiao", "Leave data send thread");
        }
    }

    /**
     * Only records the context, callback and default adapter and sets the status to DISCONNECTED.
     * No connection or thread starts until startConnectToDev.
     */
    public BluetoothUtils(Context context, BluetoothCallback bluetoothCallback)
    {
        mContext = context;
        mBluetoothCallback = bluetoothCallback;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothConnectStatus = BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_DISCONNECTED;
        mBluetoothState = BluetoothGatt.GATT_SUCCESS;
    }

    public boolean isBluetoothEnabled()
    {
        if(mBluetoothAdapter != null)
        {
            return mBluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * Returns false when the Android 12+ permission is missing or there is no adapter, otherwise
     * the adapter's own result for the enable request.
     */
    public boolean enableBluetooth()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("xiao", "Can not enable bluetooth, no permission");
            return false;
        }

        if(mBluetoothAdapter != null)
        {
            return mBluetoothAdapter.enable();
        }
        return false;
    }

    /**
     * Reconnect sequence: check the permission, stop the old send thread, tear down any existing
     * link with the same disconnect-and-wait steps as the failure handler, then start connectGatt
     * and a new send thread. Returns false when the permission is missing and true otherwise, even
     * when the connect fails. For example, an empty address tears down, calls onConnectFailed and
     * returns true.
     */
    public boolean startConnectToDev(String btDevAddr)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.d("xiao", "No bluetooth connect permission, can not connect");
            return false;
        }
        // The old thread is joined before the link is torn down, so it cannot write to the gatt
        // while it is being closed.
        if(mBluetoothDataSendThread != null)
        {
            mBluetoothDataSendThread.interrupt();
            try {
                LogUtil.d("xiao", "Start join bluetooth data send thread");
                mBluetoothDataSendThread.join();
                LogUtil.d("xiao", "Bluetooth data send thread joined");
                mBluetoothDataSendThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        boolean isConnectingOrConnecting;
        synchronized (this)
        {
            isConnectingOrConnecting = mBluetoothConnectStatus == BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_CONNECTING ||
                    mBluetoothConnectStatus == BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_CONNECTED;
        }
        if(isConnectingOrConnecting)
        {
            synchronized (this)
            {
                mBluetoothConnectStatus = BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_DISCONNECTING;
            }
            synchronized (mBluetoothGattSyncObj)
            {
                if(mBluetoothGatt != null)
                {
                    LogUtil.d("xiao", "BLE is connecting or connected, disconnect it firstly");
                    mBluetoothGatt.disconnect();
                }
            }

            int maxRetryWaitCnt = 100; //最多retry 1000ms
            LogUtil.d("xiao", "Start wait gatt closed");
            for(; maxRetryWaitCnt > 0;)
            {
                maxRetryWaitCnt--;
                boolean isDisconnected;
                synchronized (this)
                {
                    isDisconnected = mBluetoothConnectStatus == BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_DISCONNECTED;
                }

                if(isDisconnected)
                {
                    LogUtil.d("xiao", "Wait gatt closed success");
                    break;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }

            // After 100 polls without DISCONNECTED, the handle is closed here and set to null, so
            // the connectGatt below starts from a fresh handle.
            if(maxRetryWaitCnt == 0)
            {
                LogUtil.d("Wait gatt closed timeout");
                synchronized (mBluetoothGattSyncObj)
                {
                    Log.d("xiao", "close gatt");
                    mBluetoothGatt.close();
                    Log.d("xiao", "gatt closed");
                    mBluetoothGatt = null;
                }
            }
        }
        else
        {
            synchronized (mBluetoothGattSyncObj)
            {
                if(mBluetoothGatt != null)
                {
                    LogUtil.d("xiao", "close gatt");
                    mBluetoothGatt.close();
                    Log.d("xiao", "gatt closed");
                    mBluetoothGatt = null;
                }
            }
        }

        synchronized (this)
        {
            mBluetoothConnectStatus = BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_DISCONNECTED;
        }

        // An empty address still runs the full teardown first, so a call with an empty address
        // also works as a disconnect that reports onConnectFailed.
        if(TextUtils.isEmpty(btDevAddr))
        {
            if(mBluetoothCallback != null)
            {
                mBluetoothCallback.onConnectFailed();
            }
            return true;
        }

        BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(btDevAddr);
        if(bluetoothDevice != null)
        {
            LogUtil.d("xiao", "Start connect bluetooth");
            synchronized (this)
            {
                // The status is set to CONNECTING before connectGatt, so a state callback that
                // arrives quickly sees CONNECTING and treats a disconnect as a failure to report.
                mBluetoothConnectStatus = BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_CONNECTING;
            }
            mNeedConnectResult = true;
            synchronized (mBluetoothGattSyncObj)
            {
                LogUtil.d("bluetoothDevice connectGatt  autoConnect " + mBluetoothState);
                // autoConnect is false, so this is a direct connect attempt, and TRANSPORT_LE
                // forces the LE transport on dual-mode devices.
                mBluetoothGatt = bluetoothDevice.connectGatt(mContext, false, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
            }
            // The queue is cleared before the new thread starts, so bytes queued for an earlier
            // link are not sent to this one.
            mBluetoothDataSendQueue.clear();
            mBluetoothDataSendThread = new BluetoothDataSendThread("BleDataSend");
            mBluetoothDataSendThread.start();
        }
        else
        {
            LogUtil.d("mBluetoothCallback onConnectFailed");
            if(mBluetoothCallback != null)
            {
                mBluetoothCallback.onConnectFailed();
            }
        }
        mBluetoothState = BluetoothGatt.GATT_SUCCESS;
        return true;
    }

    /**
     * Clears mNeedConnectResult before the permission check, so even when the method returns early
     * a later failure message does not report onConnectFailed. It then drops any pending result
     * messages and runs the same teardown as the failure handler, without calling back.
     */
    public void stopBleDevConnect()
    {
        LogUtil.d("start stop ble dev connect");
        mNeedConnectResult = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("xiao", "No bluetooth connect permission, can not stop connect");
            return;
        }

        mHandler.removeMessages(MSG_ID_CONNECT_SUCCESS);
        mHandler.removeMessages(MSG_ID_CONNECT_FAILED);

        if(mBluetoothDataSendThread != null)
        {
            mBluetoothDataSendThread.interrupt();
            try {
                Log.d("xiao", "Start join bluetooth data send thread");
                mBluetoothDataSendThread.join();
                Log.d("xiao", "Bluetooth data send thread joined");
                mBluetoothDataSendThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        boolean isConnectingOrConnecting;
        synchronized (this)
        {
            isConnectingOrConnecting = mBluetoothConnectStatus == BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_CONNECTING ||
                    mBluetoothConnectStatus == BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_CONNECTED;
        }

        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            Log.e("xiao", "No BLUETOOTH_CONNECT permission");
            hasPermission = false;
        }

        // The link is disconnected and the method waits up to about 1 s for the GATT callback to
        // confirm. That callback sees DISCONNECTING and does not post a failure.
        if(isConnectingOrConnecting)
        {
            synchronized (this)
            {
                mBluetoothConnectStatus = BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_DISCONNECTING;
            }
            synchronized (mBluetoothGattSyncObj)
            {
                if(mBluetoothGatt != null)
                {
                    Log.d("xiao", "BLE is connecting or connected, disconnect it firstly");
                    if(hasPermission) {
                        mBluetoothGatt.disconnect();
                    }
                }
            }

            int maxRetryWaitCnt = 100; //最多retry 1000ms
            Log.d("xiao", "Start wait gatt closed");
            for(; maxRetryWaitCnt > 0;)
            {
                maxRetryWaitCnt--;
                boolean isDisconnected;
                synchronized (this)
                {
                    isDisconnected = mBluetoothConnectStatus == BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_DISCONNECTED;
                }

                if(isDisconnected)
                {
                    Log.d("xiao", "Wait gatt closed success");
                    break;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }

            if(maxRetryWaitCnt == 0)
            {
                Log.e("xiao", "Wait gatt closed timeout");
                synchronized (mBluetoothGattSyncObj)
                {
                    Log.d("xiao", "close gatt");
                    if(hasPermission) {
                        if (mBluetoothGatt != null)
                            mBluetoothGatt.close();
                    }
                    Log.d("xiao", "gatt closed");
                    mBluetoothGatt = null;
                }
            }
        }
        else
        {
            synchronized (mBluetoothGattSyncObj)
            {
                if(mBluetoothGatt != null)
                {
                    if(hasPermission) {
                        mBluetoothGatt.close();
                    }
                    mBluetoothGatt = null;
                }
            }
        }

        synchronized (this)
        {
            mBluetoothConnectStatus = BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_DISCONNECTED;
        }

    }

    /**
     * Holds the status from the most recent onConnectionStateChange. The constructor and
     * startConnectToDev reset it to GATT_SUCCESS, and in this class it is only read for a log
     * line.
     */
    private int mBluetoothState;
    private final BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            mBluetoothState = status;
            if(status == BluetoothGatt.GATT_SUCCESS)
            {
                // CONNECTED is set before service discovery, so the send thread may start draining
                // the queue while discovery is still running.
                if(newState == BluetoothGatt.STATE_CONNECTED)
                {
                    LogUtil.d("xiao", "BluetoothGattCallback connected");
                    synchronized (this)
                    {
                        mBluetoothConnectStatus = BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_CONNECTED;
                    }
                    boolean hasPermission = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                    }

                    if(hasPermission) {
                        // A false return means discovery did not start, and then no
                        // onServicesDiscovered will follow to end the attempt, so failure is
                        // posted at once.
                        if (!mBluetoothGatt.discoverServices()) {
                            LogUtil.e("xiao", "discoverServices failed");
                            mHandler.sendEmptyMessage(MSG_ID_CONNECT_FAILED);
                        }
                    }
                    else
                    {
                        LogUtil.e("xiao", "No permission, can not discovery service");
                        mHandler.sendEmptyMessage(MSG_ID_CONNECT_FAILED);
                    }

                }
                else if(newState == BluetoothGatt.STATE_DISCONNECTED)
                {
                    LogUtil.d("xiao", "BluetoothGattCallback disconnected");

                    boolean hasPermission = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                    }

                    if(hasPermission) {
                        synchronized (mBluetoothGattSyncObj) {
                            if (mBluetoothGatt != null) {
                                LogUtil.d("xiao", "close gatt");
                                mBluetoothGatt.close();
                                LogUtil.d("xiao", "gatt closed");
                                mBluetoothGatt = null;
                            }
                        }
                    }

                    // A failure is reported only when the status was CONNECTING or CONNECTED,
                    // meaning the link dropped or was refused. During a requested teardown the
                    // status is DISCONNECTING, so only DISCONNECTED is set, which lets the waiting
                    // loop finish.
                    boolean needToSendFailedMsg = false;
                    synchronized (this)
                    {
                        if(mBluetoothConnectStatus == BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_CONNECTING ||
                            mBluetoothConnectStatus == BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_CONNECTED)
                        {
                            needToSendFailedMsg = true;
                        }
                        mBluetoothConnectStatus = BLUETOOTH_CONNECT_STATUS.BLUETOOTH_CONNECT_STATUS_DISCONNECTED;
                    }

                    if(needToSendFailedMsg) {
                        mHandler.sendEmptyMessage(MSG_ID_CONNECT_FAILED);
                    }
                }
            }
            else
            {
                LogUtil.e("xiao", "Gatt onConnectionStateChange, status:" + status);

                // status 为 133 或 8 时先刷新蓝牙缓存
                if (status == 133 || status == 8) {
                        // The cache refresh runs before the failure message, so the next
                        // startConnectToDev rediscovers services instead of reusing cached
                        // results.
                        if (mBluetoothGatt != null) {
                            boolean isRefresh =  refreshDeviceCache(mBluetoothGatt);
                            LogUtil.e("刷新蓝牙 refreshDeviceCache " + isRefresh);
                        }
                }
                mHandler.sendEmptyMessage(MSG_ID_CONNECT_FAILED);
            }
        }

        // Success depends only on finding the service UUID. A missing notify characteristic still
        // leads to a success message, just without notifications.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            if(status == BluetoothGatt.GATT_SUCCESS) {
                LogUtil.d("xiao", "Gatt onServicesDiscovered, service size:" + gatt.getServices().size());
                boolean isOK = false;
                for(BluetoothGattService bluetoothGattService : gatt.getServices())
                {
                    LogUtil.d("onServicesDiscovered service.getUuid() " + bluetoothGattService.getUuid().toString());
                    if(bluetoothGattService.getUuid().equals(UUID.fromString("00008801-0000-1000-8000-00805f9b34fb")))
                    {
                        isOK = true;
                        BluetoothGattCharacteristic bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString("00000003-0000-1000-8000-00805f9b34fb"));
                        if (bluetoothGattCharacteristic != null) {
                            boolean hasPermission = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                hasPermission = false;
                            }

                            if(hasPermission) {
                                // Turns on local delivery of this characteristic's notifications
                                // to onCharacteristicChanged.
                                mBluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
                            }
                        }
                        break;
                    }
                }

                if(isOK)
                {
                    mHandler.sendEmptyMessage(MSG_ID_CONNECT_SUCCESS);
                }
                else
                {
                    LogUtil.d("MSG_ID_CONNECT_FAILED from onServicesDiscovered ");
                    mHandler.sendEmptyMessage(MSG_ID_CONNECT_FAILED);
                }
            }
            else
            {
                LogUtil.d("xiao", "Gatt onServicesDiscovered, status:" + status);
                mHandler.sendEmptyMessage(MSG_ID_CONNECT_FAILED);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);

            Log.d("xiao", "onCharacteristicRead, status:" + status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.d("xiao", "onCharacteristicWrite, status:" + status);
            // 发送失败断开连接
            if (status != 0) {
                mHandler.sendEmptyMessage(MSG_ID_CONNECT_FAILED);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            // The value is handed to the caller as it is, on the callback thread, for any
            // characteristic whose notifications are turned on.
            byte[] buf = characteristic.getValue();
            if(buf != null) {
                LogUtil.d("xiao", "onCharacteristicChanged, size:" + buf.length);
                if(mBluetoothCallback != null)
                {
                    mBluetoothCallback.onReceivedData(buf);
                }
            }
        }
    };

    // 通过反射调用隐藏的 refresh 方法清除 GATT 缓存
    private boolean refreshDeviceCache(BluetoothGatt gatt){
        // The hidden method is looked up by name. Any exception, such as the method not existing
        // or an invocation failure, is swallowed and gives false.
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            if(refresh != null){
                return (boolean) refresh.invoke(gatt);
            }
        }catch (Exception e){
        }
        return false;
    }

    /**
     * Adds the bytes to the 4096-byte queue and returns at once. They go out only once the send
     * thread sees CONNECTED, in writes of at most 20 bytes. A null array throws on data.length.
     */
    public void sendData(byte[] data)
    {
        mBluetoothDataSendQueue.add(data, data.length);
    }
}
