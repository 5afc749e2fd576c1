/*
 * Runs the waiting screen of the cellular camera add flow once a bind token is known. A Timer
 * fires every two seconds and, depending on the current phase, asks the cloud for work: first
 * whether the token is bound, then which listed device carries that token, then it waits for the
 * phone's timezone offset to be stored. Results come back as messages to a main-looper Handler,
 * which moves the phase forward, redraws the three-step progress row and finally opens the alias
 * screen with the device id and list. A separate one-second countdown message runs in parallel and
 * opens the timeout screen when it reaches zero. Busy flags held under the activity's monitor stop
 * the timer from starting a second request while one is pending. onDestroy stops the timer,
 * cancels the tagged requests and drops pending countdown messages.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.CheckDevBoundEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetAllDeviceListEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetTimeZoneOffsetEntity;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class AddCellularDevConnectingActivity extends BaseActivity {

    /**
     * Countdown length in seconds: 2 * 60 = 120, first shown as 02:00.
     */
    private final int DEV_CONNECT_MAX_WAIT_TIME_S = 2 * 60;

    /**
     * Volley request tags, passed when queueing and again by cancelAllRequest so each kind of
     * pending request can be cancelled by name.
     */
    private final String CHECK_BIND_TOKEN_TAG = "CheckBindToken";
    private final String GET_ALL_DEV_LIST_TAG = "GetAllDeviceList";
    private final String SET_TIME_ZONE_OFFSET_TAG = "SetTimeZoneOffset";

    private TheApp theApp;
    private String mBindToken;

    /**
     * Values of mDevBindPhase. The timer task reads the phase on its own thread; handleMsg and the
     * timer's initialize branch write it. No timer branch matches COMPLETE, so reaching it ends
     * all polling work.
     */
    private final int DEV_BIND_PHASE_SEARCH_DEV = 0;
    private final int DEV_BIND_PHASE_REGISTER_CLOUD = 1;
    private final int DEV_BIND_PHASE_INITIALIZE_DEV = 2;
    private final int DEV_BIND_PHASE_COMPLETE = 3;

    /**
     * Message ids sent to mHandler by the network callbacks and the timer task, so that state
     * changes and view updates run on the main looper.
     */
    private final int MSG_ID_DEV_ALREADY_BOUND = 0;
    private final int MSG_ID_DEV_NOT_BOUND = 1;
    private final int MSG_ID_CHECK_BIND_TOKEN_FAILED = 2;
    private final int MSG_ID_GET_ALL_DEV_LIST_SUCCESS = 3;
    private final int MSG_ID_GET_ALL_DEV_LIST_FAILED = 4;
    private final int MSG_ID_INITIALIZE_DEV_SUCCESS = 5;
    private final int MSG_ID_INITIALIZE_DEV_FAILED = 6;
    private final int MSG_ID_CONNECT_TIMER_COUNTER = 7;

    /**
     * Seconds left before the timeout screen opens; each MSG_ID_CONNECT_TIMER_COUNTER lowers it by
     * one.
     */
    private int mDevConnectTimerCounter = DEV_CONNECT_MAX_WAIT_TIME_S;
    private int mDevBindPhase = 0;
    /**
     * The timer sets these busy flags right after it issues a request. handleMsg clears them,
     * under the same lock, when the result message arrives, whether it reports success or failure,
     * so the next tick may try again.
     */
    private boolean mIsCheckBindTokenRunning = false;
    private boolean mIsGettingAllDeviceList = false;
    /**
     * Both flags must be true for the initialize phase to finish. The notification flag starts
     * true, so in this code only the timezone PUT gates that phase.
     */
    private boolean mHasTimeZoneOffsetSynced = false;
    private boolean mHasNotificationSubscribed = true;

    private String mDevId;
    /**
     * Assigned from the latest successful list response and passed on to the alias screen.
     */
    private List<CellularDevInfo> cellularDevList;

    private CustomAlertDialog mCancelAddDevAlertDialog;

    /**
     * The Timer runs its task on a background thread. stopCheckingTimer sets this field to null,
     * and the delayed timezone retry checks for that null.
     */
    private Timer mCheckingTimer = new Timer();
    private final TimerTask mCheckTimerTask = new TimerTask() {
        @Override
        public void run() {
            // The check and the set happen under one lock, so the clear in handleMsg cannot fall
            // between them and let two bind checks overlap.
            if (mDevBindPhase == DEV_BIND_PHASE_SEARCH_DEV) {
                synchronized (AddCellularDevConnectingActivity.this) {
                    if (!mIsCheckBindTokenRunning) {
                        checkDeviceBound();
                        mIsCheckBindTokenRunning = true;
                    } else {
                        Log.d("kestrel", "Check bind token is running");
                    }
                }
            } else if (mDevBindPhase == DEV_BIND_PHASE_REGISTER_CLOUD) {
                synchronized (AddCellularDevConnectingActivity.this) {
                    if (!mIsGettingAllDeviceList) {
                        getAllDeviceList();
                        mIsGettingAllDeviceList = true;
                    }
                }
            } else if (mDevBindPhase == DEV_BIND_PHASE_INITIALIZE_DEV) {
                // The initialize phase finishes here, not in the PUT callback. The phase becomes
                // COMPLETE right after the message is sent, so later ticks do nothing and the
                // alias screen is started only once.
                if (mHasTimeZoneOffsetSynced && mHasNotificationSubscribed) {
                    mHandler.sendEmptyMessage(MSG_ID_INITIALIZE_DEV_SUCCESS);
                    mDevBindPhase = DEV_BIND_PHASE_COMPLETE;
                } else {
                    Log.d("kestrel", "Still wait timezone sync complete or notification subscribed");
                }
            }
        }
    };

    /**
     * Bound to the main looper, so handleMsg runs on the UI thread whether the sender is the timer
     * thread or a network callback.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());


    /**
     * Static and holding only a weak reference, so the countdown message, which is posted again
     * every second, does not keep a destroyed activity reachable. Messages that arrive after the
     * activity is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AddCellularDevConnectingActivity> reference;


        MyHandler(AddCellularDevConnectingActivity activity, Looper looper) {
            super(looper);

            this.reference = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            AddCellularDevConnectingActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }


    /**
     * Dispatches on msg.what. Each result message first clears its busy flag, then moves the phase
     * forward only if the user has not already confirmed cancelling.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_DEV_ALREADY_BOUND) {
            Log.d("kestrel", "Device bound");

            synchronized (AddCellularDevConnectingActivity.this) {
                mIsCheckBindTokenRunning = false;
            }

            if (!isFinishing()) {
                // From here the timer's next tick starts fetching the device list instead of
                // checking the token.
                mDevBindPhase = DEV_BIND_PHASE_REGISTER_CLOUD;
                setProgressState(1);
            }
        } else if (msg.what == MSG_ID_DEV_NOT_BOUND) {
            // Only the busy flag is cleared, so the next two-second tick simply checks again.
            Log.d("kestrel", "Device has not bound");

            synchronized (AddCellularDevConnectingActivity.this) {
                mIsCheckBindTokenRunning = false;
            }
        } else if (msg.what == MSG_ID_CHECK_BIND_TOKEN_FAILED) {
            synchronized (AddCellularDevConnectingActivity.this) {
                mIsCheckBindTokenRunning = false;
            }

            if (!isFinishing()) {
            }
        } else if (msg.what == MSG_ID_GET_ALL_DEV_LIST_SUCCESS) {
            synchronized (AddCellularDevConnectingActivity.this) {
                mIsGettingAllDeviceList = false;
            }

            if (!isFinishing()) {
                mDevBindPhase = DEV_BIND_PHASE_INITIALIZE_DEV;
                setProgressState(2);

                // getOffset gives milliseconds for the current instant, daylight saving included;
                // dividing by 1000 gives seconds. For example, UTC+8 gives 28800000 / 1000 =
                // 28800, and UTC-5 gives -18000.
                int timezoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
                setTimeZoneOffset(mDevId, timezoneOffset);
            }
        } else if (msg.what == MSG_ID_GET_ALL_DEV_LIST_FAILED) {
            synchronized (AddCellularDevConnectingActivity.this) {
                mIsGettingAllDeviceList = false;
            }
        } else if (msg.what == MSG_ID_INITIALIZE_DEV_SUCCESS) {
            // Stops the countdown chain so the timeout screen cannot open after success. The timer
            // itself is left running, but in the COMPLETE phase it matches no branch.
            mHandler.removeMessages(MSG_ID_CONNECT_TIMER_COUNTER);

            Intent intent = new Intent(AddCellularDevConnectingActivity.this, AddCellularDevSetAliasActivity.class);
            if (cellularDevList != null) {
                // The cast selects the Serializable overload of putExtra, so the whole list is
                // passed in the intent.
                intent.putExtra("dev_list", (Serializable) cellularDevList);
            }
            intent.putExtra("DEV_ID", mDevId);
            startActivity(intent);
        } else if (msg.what == MSG_ID_INITIALIZE_DEV_FAILED) {
            // Sent again after the polling interval while setup is still running.
            mHandler.postDelayed(() -> {
                // The retry runs only if setup is still live: the activity is not finishing, the
                // timer has not been stopped, and the phase is still initialize.
                if (!isFinishing() && mCheckingTimer != null && mDevBindPhase == DEV_BIND_PHASE_INITIALIZE_DEV) {
                    setTimeZoneOffset(mDevId, TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000);
                }
            }, 2000);
        } else if (msg.what == MSG_ID_CONNECT_TIMER_COUNTER) {
            if (!isFinishing()) {
                // The first message arrives one second after onCreate: the counter goes 120 to
                // 119, shown as 01:59 because 119 / 60 = 1 and 119 % 60 = 59. When the counter
                // reaches 0 the timeout screen opens and the text keeps its last value, 00:01.
                mDevConnectTimerCounter -= 1;
                if (mDevConnectTimerCounter <= 0) {
                    stopCheckingTimer();
                    startActivity(new Intent(AddCellularDevConnectingActivity.this, AddCellularDevTimeoutActivity.class));
                } else {
                    // Each message schedules the next one, which forms the one-second countdown
                    // until it is removed or reaches zero.
                    mHandler.sendEmptyMessageDelayed(MSG_ID_CONNECT_TIMER_COUNTER, 1000);
                    tv_timer.setText(String.format(Locale.getDefault(), "%02d:%02d", (mDevConnectTimerCounter / 60), (mDevConnectTimerCounter % 60)));
                }
            }
        }
    }

    private ProgressBar mProgressBar1, progressBar2, progressBar3;
    private ImageView iv_state_finish_1, iv_state_finish_2, iv_state_finish_3;
    private View view_line_2, view_line_3;
    private LinearLayout ll_state_2, ll_state_3;
    private TextView tv_timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_cellular_dev_connecting);

        // The token from the previous screen. It is sent in the bind check and compared with each
        // listed device's userBindToken.
        mBindToken = getIntent().getStringExtra("BIND_TOKEN");
        setToolbarTitle("");

        theApp = (TheApp) getApplication();

        // A delay of 0 runs the first bind check at once, then the task repeats every 2000 ms. The
        // task reaches views only through mHandler, whose messages run on the main thread after
        // onCreate returns.
        mCheckingTimer.schedule(mCheckTimerTask, 0, 2000);

        mProgressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);
        progressBar3 = findViewById(R.id.progressBar3);
        iv_state_finish_1 = findViewById(R.id.iv_state_finish_1);
        iv_state_finish_2 = findViewById(R.id.iv_state_finish_2);
        iv_state_finish_3 = findViewById(R.id.iv_state_finish_3);
        view_line_2 = findViewById(R.id.view_line_2);
        view_line_3 = findViewById(R.id.view_line_3);
        ll_state_2 = findViewById(R.id.ll_state_2);
        ll_state_3 = findViewById(R.id.ll_state_3);
        tv_timer = findViewById(R.id.tv_timer);

        // Shows the starting value before the first countdown message arrives one second later.
        tv_timer.setText(String.format(Locale.getDefault(),"%02d:%02d", (mDevConnectTimerCounter / 60), (mDevConnectTimerCounter % 60)));
        mHandler.sendEmptyMessageDelayed(MSG_ID_CONNECT_TIMER_COUNTER, 1000);

        setProgressState(0);
    }

    /**
     * Draws the three-step row: 0 means searching, 1 registering, 2 initializing, and any other
     * value shows all three steps done. Every case sets the same ten views, so the result does not
     * depend on what was drawn before.
     */
    private void setProgressState(int phase) {
        switch (phase) {
            case 0:
                mProgressBar1.setVisibility(View.VISIBLE);
                iv_state_finish_1.setVisibility(View.GONE);
                view_line_2.setBackgroundColor(Color.parseColor("#ededed"));
                view_line_3.setBackgroundColor(Color.parseColor("#ededed"));
                progressBar2.setVisibility(View.GONE);
                iv_state_finish_2.setVisibility(View.GONE);
                ll_state_2.setVisibility(View.VISIBLE);
                progressBar3.setVisibility(View.GONE);
                iv_state_finish_3.setVisibility(View.GONE);
                ll_state_3.setVisibility(View.VISIBLE);
                break;

            case 1:
                mProgressBar1.setVisibility(View.GONE);
                iv_state_finish_1.setVisibility(View.VISIBLE);
                view_line_2.setBackgroundColor(Color.parseColor("#66CCCC"));
                view_line_3.setBackgroundColor(Color.parseColor("#ededed"));
                progressBar2.setVisibility(View.VISIBLE);
                iv_state_finish_2.setVisibility(View.GONE);
                ll_state_2.setVisibility(View.GONE);
                progressBar3.setVisibility(View.GONE);
                iv_state_finish_3.setVisibility(View.GONE);
                ll_state_3.setVisibility(View.VISIBLE);
                break;

            case 2:
                mProgressBar1.setVisibility(View.GONE);
                iv_state_finish_1.setVisibility(View.VISIBLE);
                view_line_2.setBackgroundColor(Color.parseColor("#66CCCC"));
                view_line_3.setBackgroundColor(Color.parseColor("#66CCCC"));
                progressBar2.setVisibility(View.GONE);
                iv_state_finish_2.setVisibility(View.VISIBLE);
                ll_state_2.setVisibility(View.GONE);
                progressBar3.setVisibility(View.VISIBLE);
                iv_state_finish_3.setVisibility(View.GONE);
                ll_state_3.setVisibility(View.GONE);
                break;

            default:
                mProgressBar1.setVisibility(View.GONE);
                iv_state_finish_1.setVisibility(View.VISIBLE);
                view_line_2.setBackgroundColor(Color.parseColor("#66CCCC"));
                view_line_3.setBackgroundColor(Color.parseColor("#66CCCC"));
                progressBar2.setVisibility(View.GONE);
                iv_state_finish_2.setVisibility(View.VISIBLE);
                ll_state_2.setVisibility(View.GONE);
                progressBar3.setVisibility(View.GONE);
                iv_state_finish_3.setVisibility(View.VISIBLE);
                ll_state_3.setVisibility(View.GONE);
                break;
        }
    }

    private void showCancelAddDeviceDlg() {
        // A dialog that is already showing is dismissed first, so repeated back presses do not
        // stack dialogs.
        if (mCancelAddDevAlertDialog != null && mCancelAddDevAlertDialog.isShowing()) {
            mCancelAddDevAlertDialog.dismiss();
            mCancelAddDevAlertDialog = null;
        }

        mCancelAddDevAlertDialog = new CustomAlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.add_cellular_dev_connecting_cancel_alert_msg)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();

                    // Stopping the timer before leaving stops new polls. finish then leads to
                    // onDestroy, which cancels pending requests.
                    stopCheckingTimer();

                    Intent intent = new Intent(AddCellularDevConnectingActivity.this, AddDevChooseDevTypeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //关闭任务中位于目标 Activity 之上的所有 Activity
                    startActivity(intent);

                    finish();
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                .create();

        // Not cancelable, so only its two buttons close it.
        mCancelAddDevAlertDialog.setCancelable(false);
        mCancelAddDevAlertDialog.show();
    }


    /**
     * Called from the timer thread. Any successful response counts as bound; failures are split by
     * error code into "not yet bound", which just retries, and other failures.
     */
    private void checkDeviceBound() {
        CheckDevBoundEntity entity = new CheckDevBoundEntity(mBindToken);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(),
                new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity request, Object result) {
                        Log.d("kestrel", "Check bind token success");

                        AddCellularDevConnectingActivity.this.mHandler.sendEmptyMessage(MSG_ID_DEV_ALREADY_BOUND);
                    }

                    @Override
                    public void onResponseFailed(RequestEntity request, int errorCode, String errorInfo) {
                        Log.e("kestrel", "Check bind token failed, errorCode:" + errorCode);

                        // 111003: the device has not been bound yet
                        if (errorCode == 111003) {
                            AddCellularDevConnectingActivity.this.mHandler.sendEmptyMessage(MSG_ID_DEV_NOT_BOUND);
                        } else {
                            AddCellularDevConnectingActivity.this.mHandler.sendEmptyMessage(MSG_ID_CHECK_BIND_TOKEN_FAILED);
                        }
                    }
                }, entity)
                .getJsonObjReq(), CHECK_BIND_TOKEN_TAG);
    }

    private void getAllDeviceList() {
        GetAllDeviceListEntity entity = new GetAllDeviceListEntity();
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(),
                new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity request, Object result) {
                        Log.d("kestrel", "Get all device list success");

                        boolean isFound = false;
                        // The parsed list is read back from the request entity, not from result.
                        // It replaces the field even when no device matches.
                        cellularDevList = ((GetAllDeviceListEntity) request).getCellularDevList();
                        for (CellularDevInfo dev : cellularDevList) {
                            Log.d("kestrel", "devId:" + dev.devId);
                            // The first device whose userBindToken equals this screen's token is
                            // the new camera. Its devId is stored before the success message, so
                            // handleMsg can send the timezone PUT with it.
                            if (dev.userBindToken != null && dev.userBindToken.equals(AddCellularDevConnectingActivity.this.mBindToken)) {
                                isFound = true;

                                mDevId = dev.devId;

                                AddCellularDevConnectingActivity.this.mHandler.sendEmptyMessage(MSG_ID_GET_ALL_DEV_LIST_SUCCESS);
                                break;
                            }
                        }

                        // No match counts as a failure, which only clears the busy flag, so the
                        // next tick fetches the list again.
                        if (!isFound) {
                            Log.e("kestrel", "Have not found target camera");
                            AddCellularDevConnectingActivity.this.mHandler.sendEmptyMessage(MSG_ID_GET_ALL_DEV_LIST_FAILED);
                        }
                    }

                    @Override
                    public void onResponseFailed(RequestEntity request, int errorCode, String errorInfo) {
                        Log.e("kestrel", "Get all device list failed, errorCode:" + errorCode);
                        AddCellularDevConnectingActivity.this.mHandler.sendEmptyMessage(MSG_ID_GET_ALL_DEV_LIST_FAILED);
                    }
                }, entity)
                .getJsonObjReq(), GET_ALL_DEV_LIST_TAG);
    }

    private void setTimeZoneOffset(String devId, int offset) {
        SetTimeZoneOffsetEntity entity = new SetTimeZoneOffsetEntity(devId, offset);
        // Sent when entering the initialize phase, and again after a failure. Success only sets a flag, which the timer
        // checks on its next tick.
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), Request.Method.PUT,
                new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity request, Object result) {
                        AddCellularDevConnectingActivity.this.mHasTimeZoneOffsetSynced = true;
                    }

                    @Override
                    public void onResponseFailed(RequestEntity request, int errorCode, String errorInfo) {
                        // A failure makes handleMsg send the PUT again after 2000 ms, so it keeps
                        // repeating about every two seconds until one succeeds or the phase
                        // changes.
                        AddCellularDevConnectingActivity.this.mHandler.sendEmptyMessage(MSG_ID_INITIALIZE_DEV_FAILED);
                    }
                }, entity)
                .getJsonObjReq(), SET_TIME_ZONE_OFFSET_TAG);
    }

    /**
     * Cancels all three request kinds by tag; a request that has not been queued just has nothing
     * to cancel.
     */
    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(CHECK_BIND_TOKEN_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_ALL_DEV_LIST_TAG);
        theApp.mVolleyUtil.cancelRequest(SET_TIME_ZONE_OFFSET_TAG);
    }


    /**
     * Setting the field to null makes repeat calls harmless and tells the delayed timezone retry
     * that setup has stopped. Timer.cancel lets a running task finish but starts no new runs.
     */
    private void stopCheckingTimer() {
        if (mCheckingTimer != null) {
            mCheckingTimer.cancel();
            mCheckingTimer = null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        // The toolbar up arrow gets the same confirmation as the back key instead of leaving at
        // once.
        if (id == android.R.id.home) {
            showCancelAddDeviceDlg();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; leaving needs the OK button in the confirmation
        // dialog.
        showCancelAddDeviceDlg();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the screen on while this screen is in front, during the wait of up to two minutes,
        // and clears the flag in onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    protected void onPause() {
        super.onPause();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    protected void onDestroy() {
        // The timer stops first so that no tick can queue a new request after cancelAllRequest has
        // run.
        stopCheckingTimer();
        cancelAllRequest();

        if (mCancelAddDevAlertDialog != null && mCancelAddDevAlertDialog.isShowing()) {
            mCancelAddDevAlertDialog.dismiss();
            mCancelAddDevAlertDialog = null;
        }

        // Removing the pending countdown message breaks its one-second chain, so no new countdown
        // messages are posted after destruction.
        mHandler.removeMessages(MSG_ID_CONNECT_TIMER_COUNTER);

        super.onDestroy();
    }
}
