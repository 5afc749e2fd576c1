/*
 * Runs a screen that resends the account activation email to the address passed as the USER_NAME
 * extra, for the zone passed as ZONE, and that opens the online-service chat. A resend tap starts
 * a 90-second countdown that locks the button, shows a loading dialog and queues a tagged Volley
 * request. The callbacks post to a handler on the main looper, which only dismisses the dialog for
 * either outcome. Cancelling the dialog or destroying the activity cancels the tagged request, and
 * onDestroy also stops the timer. The countdown is not started in onCreate, so resend is enabled
 * when the screen opens.
 */
package com.aldevia.trailcamgo.activity.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.AccountResendEmailEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.CustomerUtils;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class ResentAccountActiveEmailActivity extends BaseActivity {
    /**
     * Passed both when queueing and when cancelling, so the two places must use this same value.
     */
    private final String RESENT_EMAIL_TAG = "UserAccountResentActiveEmail";

    /**
     * Codes sent from the request callbacks to handleMsg; the values must stay distinct.
     */
    private final int MSG_ID_RESENT_ACTIVE_EMAIL_SUCCESS = 0;
    private final int MSG_ID_RESENT_ACTIVE_EMAIL_FAILED = 1;

    private Button mBtnResentActiveEmail;
    private Button mBtnContactOnlineService;
    private TextView mTvEmail;

    private String mUserName;
    private String mZone;

    private CountDownTimer mCountDownTimer;
    private LoadingDialog mLoadingDialog;

    private TheApp theApp;

    /**
     * Main looper, so handleMsg runs on the UI thread however the callbacks arrive.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * The weak reference keeps queued messages from holding the activity; if it has been
     * collected, the message is ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ResentAccountActiveEmailActivity> reference;

        MyHandler(ResentAccountActiveEmailActivity currentActivity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(currentActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ResentAccountActiveEmailActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Success and failure both only close the dialog, and no message is shown to the user; the
     * isFinishing check skips this during teardown.
     */
    private void handleMsg(Message msg){
        if (msg.what == MSG_ID_RESENT_ACTIVE_EMAIL_SUCCESS){
            if (!isFinishing()) {
                mLoadingDialog.dismiss();
            }
        }else if (msg.what == MSG_ID_RESENT_ACTIVE_EMAIL_FAILED) {
            if (!isFinishing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resent_account_active_email);

        mTvEmail = (TextView) findViewById(R.id.tv_verify_account_email);
        mBtnResentActiveEmail = (Button) findViewById(R.id.btn_verify_account_resent_active_email);
        mBtnContactOnlineService = (Button) findViewById(R.id.btn_contact_online_service);

        mUserName = getIntent().getStringExtra("USER_NAME");
        // The zone arrives here as a plain string extra and goes straight into the resend request.
        mZone = getIntent().getStringExtra("ZONE");

        theApp = (TheApp) getApplication();

        setToolbarTitle(R.string.login_sign_in);
        // The shown address is the USER_NAME extra, the one the resend request uses.
        mTvEmail.setText(mUserName);

        mBtnResentActiveEmail.setOnClickListener(mOnClickListener);
        mBtnContactOnlineService.setOnClickListener(mOnClickListener);

        // A back press can cancel the dialog but an outside touch cannot, and cancelling aborts
        // the pending resend request.
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        mLoadingDialog.setOnCancelListener(dialog -> cancelAllRequest());
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnResentActiveEmail){
                // The countdown starts at the tap, so the button stays locked for 90 seconds even
                // if the request fails at once.
                startCountDownTimer(90 * 1000);
                mLoadingDialog.show();

                AccountResendEmailEntity accountResendEmailEntity = new AccountResendEmailEntity(mUserName, mZone);
                // Queued under the tag so that the dialog's cancel listener and onDestroy can
                // abort it.
                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity deal, Object result) throws JSONException {
                        mHandler.sendEmptyMessage(MSG_ID_RESENT_ACTIVE_EMAIL_SUCCESS);
                    }

                    @Override
                    public void onResponseFailed(RequestEntity deal, int errorType, String errorResponse) {
                        mHandler.sendEmptyMessage(MSG_ID_RESENT_ACTIVE_EMAIL_FAILED);
                    }
                }, accountResendEmailEntity).getJsonObjReq(),RESENT_EMAIL_TAG);
            }
            else if(v == mBtnContactOnlineService){
                // Opens the chat with device info that carries only the user name, not a real
                // camera.
                CustomerUtils.showFreshChatConversations(getCurrentTrailCamDevInfo(), ResentAccountActiveEmailActivity.this);
            }
        }
    };

    /**
     * Builds a TrailCamDevInfo with no camera data: the model name carries the user name and the
     * id a fixed label.
     */
    private TrailCamDevInfo getCurrentTrailCamDevInfo(){
        TrailCamDevInfo trailCamDevInfo = new TrailCamDevInfo();
        trailCamDevInfo.mModelName = "Register issues:" + mUserName;
        trailCamDevInfo.mDevId = "Register issues";

        return trailCamDevInfo;
    }

    /**
     * Disables the button and ticks every second, showing the remaining whole seconds, for example
     * 61900 ms gives 61. onFinish restores the resend label and re-enables the button.
     */
    private void startCountDownTimer(long mills){
        mBtnResentActiveEmail.setEnabled(false);

        mCountDownTimer = new CountDownTimer(mills, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(mBtnResentActiveEmail != null){
                    String text = String.format(getResources().getString(R.string.sign_up_resend_activate_email), millisUntilFinished/1000);
                    mBtnResentActiveEmail.setText(text);
                }
            }

            @Override
            public void onFinish() {
                if(mBtnResentActiveEmail != null){
                    mBtnResentActiveEmail.setText(R.string.login_verify_account_resend_active_email);
                    mBtnResentActiveEmail.setEnabled(true);
                }
            }
        }.start();
    }

    /**
     * Cancels only the requests queued under the resend tag.
     */
    private void cancelAllRequest(){
        theApp.mVolleyUtil.cancelRequest(RESENT_EMAIL_TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the request and the timer stops callbacks and ticks from reaching this screen
        // after it is destroyed.
        cancelAllRequest();

        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }

        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
    }
}
