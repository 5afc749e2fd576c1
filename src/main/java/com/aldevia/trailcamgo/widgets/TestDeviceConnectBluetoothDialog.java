/*
 * Runs a modal test that connects to a camera over Bluetooth LE, sends it a wakeup command and
 * waits for its base-info reply, showing progress and a pass or fail result in four text rows.
 * Builder.create inflates the layout, builds the dialog and starts connecting at once.
 * BluetoothUtils callbacks post messages to a main-looper handler, so UI updates and countdown
 * timers run in handleMsg on the main thread. A 30-second countdown covers connecting, with up to
 * five retries. A 60-second countdown then waits for the reply, which is parsed out of a 2048-byte
 * reassembly buffer.
 */
package com.aldevia.trailcamgo.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.baseuitls.LogUtil;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.utils.BluetoothUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class TestDeviceConnectBluetoothDialog extends Dialog {

    /**
     * Distinct what codes that handleMsg dispatches on; removeAllMessage clears all eight.
     */
    private final int MSG_ID_BLE_DEV_START_CONNECT_UPDATE_REMAIN_TIME = 1;
    private final int MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME = 2;
    private final int MSG_ID_BLE_DEV_CONNECT_FAILED = 3;
    private final int MSG_ID_BLE_BLUETOOTH_CONNECTED = 4;
    private final int MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME = 5;
    private final int MSG_ID_BLE_DEV_WAKEUP_FAILED = 6;
    private final int MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT = 7;
    private final int MSG_ID_BLE_DEV_BlUE_INFO_START_SUCCESS = 8;
    private Context mContext;
    private String mDevId;
    TextView stepOneTextView;
    TextView stepTwoTextView;
    TextView stepThreeTextView;
    TextView resultTextView;
    private final BluetoothUtils mBluetoothUtils;

    private final int BLUETOOTH_RECV_DATA_BUF_SIZE = 2048;
    private int mBluetoothRetryConnectTimes = 0;
    /**
     * Reassembly buffer for incoming frames; mBluetoothRecvDataSize counts the valid bytes at its
     * start.
     */
    private final byte[] mBluetoothRecvDataBuf = new byte[BLUETOOTH_RECV_DATA_BUF_SIZE];
    private int mBluetoothRecvDataSize = 0;
    /**
     * Countdown shown to the user, reset to 30 for the connect phase and to 60 for the device-info
     * phase.
     */
    private int mBluetoothConnectRemainTimeS = 30;

    /**
     * Bound to the main looper so messages posted from Bluetooth callbacks are handled on the UI
     * thread.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Holds the dialog weakly so queued delayed messages do not keep it reachable; messages
     * handled after it is collected are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<TestDeviceConnectBluetoothDialog> reference;

        MyHandler(TestDeviceConnectBluetoothDialog dialog, Looper looper) {
            super(looper);
            reference = new WeakReference<TestDeviceConnectBluetoothDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            TestDeviceConnectBluetoothDialog dialog = reference.get();
            if (dialog != null) {
                dialog.handleMsg(msg);
            }
        }
    }

    /**
     * Called before every final state so that a queued countdown tick cannot overwrite the result
     * afterwards.
     */
    public void removeAllMessage() {
        mHandler.removeMessages(MSG_ID_BLE_DEV_START_CONNECT_UPDATE_REMAIN_TIME);
        mHandler.removeMessages(MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME);
        mHandler.removeMessages(MSG_ID_BLE_DEV_CONNECT_FAILED);
        mHandler.removeMessages(MSG_ID_BLE_BLUETOOTH_CONNECTED);
        mHandler.removeMessages(MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME);
        mHandler.removeMessages(MSG_ID_BLE_DEV_WAKEUP_FAILED);
        mHandler.removeMessages(MSG_ID_BLE_DEV_BlUE_INFO_START_SUCCESS);
        mHandler.removeMessages(MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT);
    }

    public void stopConnectBle() {
        if (mBluetoothUtils != null) {
            mBluetoothUtils.stopBleDevConnect();
        }
    }

    /**
     * Builds an 8-byte header-only frame: marker 0x13 0x57, the command as the low id byte, a zero
     * high id byte and a zero 32-bit payload length.
     */
    private byte[] wrapWakeupCmd(byte cmd) {
        return new byte[]{0x13, 0x57, cmd, 0, 0, 0, 0, 0};
    }

    private void handleMsg(Message msg) {
        // Only redraws the connect label; the tick branch below decrements the counter and
        // reschedules.
        if (msg.what == MSG_ID_BLE_DEV_START_CONNECT_UPDATE_REMAIN_TIME) {
            stepOneTextView = findViewById(R.id.tv_test_connect_step_1);
            if (stepOneTextView != null) {
                stepOneTextView.setText(String.format("开始连接相机蓝牙中(%ds)...", mBluetoothConnectRemainTimeS));
            }
        } else if (msg.what == MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME) {
            // Ticks once a second: starting at 30, the 29th tick brings the value to 1 and the
            // 30th stops the link and reports failure, about 30 seconds after starting.
            if (mBluetoothConnectRemainTimeS > 1) {
                mBluetoothConnectRemainTimeS -= 1;
                mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_START_CONNECT_UPDATE_REMAIN_TIME);
                mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME, 1000);
            } else {
                if (mBluetoothUtils != null) {
                    mBluetoothUtils.stopBleDevConnect();
                }
                mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_CONNECT_FAILED);
            }
        } else if (msg.what == MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT) {
            // Drops only a pending label refresh, not the tick, so the 30-second limit spans every
            // retry; the buffer is cleared so bytes from the failed link cannot prefix new frames.
            mHandler.removeMessages(MSG_ID_BLE_DEV_START_CONNECT_UPDATE_REMAIN_TIME);
            for(int i = 0; i < BLUETOOTH_RECV_DATA_BUF_SIZE; i++) {
                mBluetoothRecvDataBuf[i] = 0;
            }
            mBluetoothRecvDataSize = 0;
            mBluetoothUtils.stopBleDevConnect();
            // With the Context-only constructor mDevId stays null, so a retry then only stops the
            // link.
            if (!TextUtils.isEmpty(mDevId)) {
                mBluetoothUtils.startConnectToDev(mDevId);
            }
        } else if (msg.what == MSG_ID_BLE_DEV_CONNECT_FAILED) {
            // Final failure state for the connect phase, reached from the countdown or after the
            // retries run out.
            removeAllMessage();
            stopConnectBle();
            stepOneTextView = findViewById(R.id.tv_test_connect_step_1);
            if (stepOneTextView != null) {
                stepOneTextView.setText("连接相机蓝牙失败,请退出重试");
            }
            stepTwoTextView = findViewById(R.id.tv_test_connect_step_2);
            if (stepTwoTextView != null) {
                stepTwoTextView.setText("");
            }
            stepThreeTextView = findViewById(R.id.tv_test_connect_step_3);
            stepThreeTextView.setText("");
            resultTextView = findViewById(R.id.tv_test_connect_step_4);
            resultTextView.setText("失败");
            resultTextView.setTextColor(mContext.getColor(R.color.red));
        } else if (msg.what == MSG_ID_BLE_BLUETOOTH_CONNECTED) {
            // Stops the connect countdown and reuses the same counter for a 60-second device-info
            // phase.
            mHandler.removeMessages(MSG_ID_BLE_DEV_START_CONNECT_UPDATE_REMAIN_TIME);
            mHandler.removeMessages(MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME);
            mBluetoothConnectRemainTimeS = 60;
            stepOneTextView = findViewById(R.id.tv_test_connect_step_1);
            if (stepOneTextView != null) {
                stepOneTextView.setText("蓝牙连接成功!!!");
            }
            stepTwoTextView = findViewById(R.id.tv_test_connect_step_2);
            if (stepTwoTextView != null) {
                stepTwoTextView.setText(String.format("开始获取设备信息(%ds)...", mBluetoothConnectRemainTimeS));
            }
            // Wakeup command 0x81; the reply awaited is a frame with id 0x82, parsed in
            // onReceivedData.
            byte[] wakeupTestData = wrapWakeupCmd((byte)0x81);
            for (int i = 0; i < wakeupTestData.length; i++) {
                Log.e("WU", "开始发送唤醒数据 " + wakeupTestData[i]);
            }
            mBluetoothUtils.sendData(wakeupTestData);
            // Starts the info countdown, which follows the same pattern as the connect one and
            // fails about 60 seconds after connecting.
            mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME, 1000);
        } else if (msg.what == MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME) {
            if (mBluetoothConnectRemainTimeS > 1) {
                mBluetoothConnectRemainTimeS -= 1;
                stepTwoTextView = findViewById(R.id.tv_test_connect_step_2);
                if (stepTwoTextView != null) {
                    stepTwoTextView.setText(String.format("开始获取设备信息(%ds)...", mBluetoothConnectRemainTimeS));
                }
                mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME, 1000);
            } else {
                if (mBluetoothUtils != null) {
                    mBluetoothUtils.stopBleDevConnect();
                }
                mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_WAKEUP_FAILED);
            }
        } else if (msg.what == MSG_ID_BLE_DEV_WAKEUP_FAILED) {
            // Final failure state for the info phase; the first row still reports the connection
            // as made.
            removeAllMessage();
            stopConnectBle();
            stepOneTextView = findViewById(R.id.tv_test_connect_step_1);
            stepOneTextView.setText("蓝牙连接成功!!!");
            stepTwoTextView = findViewById(R.id.tv_test_connect_step_2);
            stepTwoTextView.setText("获取设备数据超时");
            stepThreeTextView = findViewById(R.id.tv_test_connect_step_3);
            stepThreeTextView.setText("");
            resultTextView = findViewById(R.id.tv_test_connect_step_4);
            resultTextView.setText("失败");
            resultTextView.setTextColor(mContext.getColor(R.color.red));
        } else if (msg.what == MSG_ID_BLE_DEV_BlUE_INFO_START_SUCCESS) {
            // Success state, reached once a complete 0x82 frame is parsed; the link is stopped
            // because the test is over.
            removeAllMessage();
            stopConnectBle();
            stepOneTextView = findViewById(R.id.tv_test_connect_step_1);
            stepOneTextView.setText("蓝牙连接成功!!!");
            stepTwoTextView = findViewById(R.id.tv_test_connect_step_2);
            stepTwoTextView.setText("获取设备数据成功!!!");
            stepThreeTextView = findViewById(R.id.tv_test_connect_step_3);
            stepThreeTextView.setText("");
            resultTextView = findViewById(R.id.tv_test_connect_step_4);
            resultTextView.setText("成功");
            resultTextView.setTextColor(mContext.getColor(R.color.green));
        }
    }

    // BluetoothCallback 接口，定义与回调函数进行交互时需要的方法。
    private final BluetoothUtils.BluetoothCallback mBluetoothCallback = new BluetoothUtils.BluetoothCallback() {
        @Override
        public void onConnected() {
            mHandler.sendEmptyMessage(MSG_ID_BLE_BLUETOOTH_CONNECTED);
        }

        @Override
        public void onConnectFailed() {
            // Post-increment: failures seen at counts 0 through 4 each trigger a retry, and the
            // sixth failure reports failure; only startConnectToDev resets the count.
            if (mBluetoothRetryConnectTimes++ < 5) {
                mHandler.sendEmptyMessage(MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT);
            } else {
                mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_CONNECT_FAILED);
            }
        }

        @Override
        public void onReceivedData(byte[] data) {
            // A chunk that would overflow 2048 bytes is dropped whole, but the bytes already
            // buffered are still parsed below.
            if (mBluetoothRecvDataSize + data.length <= BLUETOOTH_RECV_DATA_BUF_SIZE) {
                System.arraycopy(data, 0, mBluetoothRecvDataBuf, mBluetoothRecvDataSize, data.length);
                mBluetoothRecvDataSize += data.length;
            }
            int parsedLen = 0;
            int remainLen = mBluetoothRecvDataSize;
            // Frame layout: marker 0x13 0x57, a 16-bit little-endian id in bytes 2–3, a 32-bit
            // little-endian payload length in bytes 4–7, then the payload. Example: 13 57 82 00 4B
            // 00 00 00 gives id 0x82 and 75 payload bytes, 83 bytes in all.
            while (remainLen >= 8) {
                if (mBluetoothRecvDataBuf[parsedLen] == 0x13 && mBluetoothRecvDataBuf[parsedLen + 1] == 0x57) {
                    int msgDataLen = (((mBluetoothRecvDataBuf[parsedLen + 4] & 0xFF) | ((mBluetoothRecvDataBuf[parsedLen + 5] & 0xFF) << 8)
                            | ((mBluetoothRecvDataBuf[parsedLen + 6] & 0xFF) << 16) | ((mBluetoothRecvDataBuf[parsedLen + 7] & 0xFF) << 24)));
                    int msgLen = 8 + msgDataLen;
                    // A plausible header whose payload has not fully arrived stops the scan, and
                    // the frame is kept for the next chunk.
                    if (msgDataLen >= 0 && msgDataLen <= 512 && msgLen > remainLen) {
                        break;
                    }
                    // A length that is negative because its top bit is set, or that is over 512,
                    // falls through to the one-byte skip so the scan resyncs on a later marker.
                    if (msgDataLen < 0 || msgDataLen > 512) {
                        Log.e("xiao", "Ble msg data maybe error");
                    } else {
                        int msgId = ((mBluetoothRecvDataBuf[parsedLen + 3] & 0xFF) << 8) | (mBluetoothRecvDataBuf[parsedLen + 2] & 0xFF);
                        Log.d("xiao", "Ble msgId:" + msgId + ",msgDataLen:" + msgDataLen);
                        LogUtil.d("xiao", "Ble msgId:" + msgId + ",msgDataLen:" + msgDataLen);
                        // device base info
                        if (msgId == 0x82 && msgDataLen >= 2 + 20 + 16 + 16 + 21) {
                            byte[] msgData = new byte[msgDataLen];
                            System.arraycopy(mBluetoothRecvDataBuf, parsedLen + 8, msgData, 0, msgDataLen);
                            ByteBuffer buffer = ByteBuffer.wrap(msgData);
                            buffer.get();
                            int ret = buffer.get() & 0xFF;
                            byte[] subArray = new byte[20];
                            buffer.get(subArray);
                            String moduleVer_0 = new String(subArray, StandardCharsets.UTF_8).trim();
                            byte[] subArray_imei = new byte[16];
                            buffer.get(subArray_imei);
                            String imei = new String(subArray_imei, StandardCharsets.UTF_8).trim();
                            byte[] subArray_imsi = new byte[16];
                            buffer.get(subArray_imsi);
                            String imsi = new String(subArray_imsi, StandardCharsets.UTF_8).trim();
                            byte[] subArray_iccid = new byte[21];
                            buffer.get(subArray_iccid);
                            String iccid = new String(subArray_iccid, StandardCharsets.UTF_8).trim();
                            Log.d("WU", "ret " + ret + " moduleVer_0 " + moduleVer_0 + " imei " + imei + " imsi " +imsi + " iccid " + iccid);

                            // The status byte is only logged; success is posted whatever its
                            // value.
                            mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_BlUE_INFO_START_SUCCESS);
                        }
                        // Frames with other ids, or 0x82 frames shorter than 75 payload bytes, are
                        // consumed without any other action.
                        parsedLen += msgLen;
                        remainLen -= msgLen;
                        LogUtil.d("xiao", "ParsedLen:" + parsedLen + ",remainLen:" + remainLen);
                        continue;
                    }
                }
                // Not a valid frame start, so advance one byte and look for the marker again.
                parsedLen += 1;
                remainLen -= 1;
            }

            // Moves the unparsed tail to the buffer start through a temporary copy. Example: with
            // 100 bytes buffered and one 83-byte frame parsed, 17 bytes move to index 0 and the
            // size becomes 17.
            if (parsedLen > 0) {
                byte[] remainInfoBuf = new byte[remainLen];
                System.arraycopy(mBluetoothRecvDataBuf, parsedLen, remainInfoBuf, 0, remainLen);
                System.arraycopy(remainInfoBuf, 0, mBluetoothRecvDataBuf, 0, remainLen);
                mBluetoothRecvDataSize = remainLen;
            }
        }
    };

    /**
     * Field initializers run before this body, so mBluetoothCallback is already set when it is
     * passed to BluetoothUtils.
     */
    public TestDeviceConnectBluetoothDialog(Context context, int theme, String devId) {
        super(context, theme);
        mDevId = devId;
        mContext = context;
        mBluetoothUtils = new BluetoothUtils(context, mBluetoothCallback);
    }

    /**
     * Leaves mDevId null, so no device id is passed on retries.
     */
    public TestDeviceConnectBluetoothDialog(Context context) {
        super(context);
        mContext = context;
        mBluetoothUtils = new BluetoothUtils(context, mBluetoothCallback);
    }

    /**
     * Resets the retry count, buffer and countdown before connecting. The application context must
     * be a TheApp, or the cast throws. Any app-wide BLE scan is stopped before the connection
     * attempt, and the first countdown tick is scheduled after it.
     */
    private void startConnectToDev() {
        mBluetoothRetryConnectTimes = 0;
        mBluetoothRecvDataSize = 0;
        for (int i = 0; i < BLUETOOTH_RECV_DATA_BUF_SIZE; i++) {
            mBluetoothRecvDataBuf[i] = 0;
        }
        mBluetoothConnectRemainTimeS = 30;
        mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_START_CONNECT_UPDATE_REMAIN_TIME);
        if (((TheApp) mContext.getApplicationContext()).isBleScanning()) {
            ((TheApp) mContext.getApplicationContext()).stopScanBle();
        }
        mBluetoothUtils.startConnectToDev(mDevId);
        mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME, 1000);
    }

    /**
     * Collects the context, device id and optional close listener, then builds a dialog that is
     * already connecting.
     */
    public static class Builder {
        private final Context context;
        private final String mDevId;
        public TestDeviceConnectBluetoothDialogListener mListener;

        public Builder(Context context, String devId) {
            this.context = context;
            this.mDevId = devId;
        }

        public TestDeviceConnectBluetoothDialog.Builder setListener(TestDeviceConnectBluetoothDialogListener mListener) {
            this.mListener = mListener;
            return this;
        }

        @SuppressLint({"NewApi", "SetTextI18n"})
        public TestDeviceConnectBluetoothDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.dialog_test_device_bluetooth_connect_layout,
                    null);

            final TestDeviceConnectBluetoothDialog dialog = new TestDeviceConnectBluetoothDialog(context,  R.style.BaseDialogStyle, mDevId);
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // Connecting starts inside create, before the caller shows the dialog.
            dialog.startConnectToDev();

            // close button
            layout.findViewById(R.id.image_test_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnClose();
                    }
                    dialog.removeAllMessage();
                    dialog.stopConnectBle();
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
