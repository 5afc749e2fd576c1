/*
 * Second password-recovery step: the user enters the code sent to the account named by the
 * "USER_NAME" extra. Verify sends the trimmed code; a result of 0 opens step 3 with the name and
 * code and closes this screen. Any other result, or a failed request, shows the incorrect-code
 * error. The resend button is locked by a 90-second countdown started in onCreate and again after
 * each successful resend. Request callbacks post to a main-looper handler, and cancelling the
 * loading dialog or destroying the activity cancels the tagged requests.
 */
package com.aldevia.trailcamgo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.SwipeBackBaseActivity;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.CheckActivateCodeEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetActivateCodeEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.widgets.LoadingDialog;
import com.aldevia.trailcamgo.widgets.ShareDeviceCodeInput;

import java.lang.ref.WeakReference;

public class ForgotPasswordStep2Activity extends SwipeBackBaseActivity {
    /**
     * Tags let cancelAllRequest cancel the resend and verify requests by group.
     */
    private static final String SEND_ACTIVE_CODE_TAG = "UserAccountSendActiveCode";
    private static final String VERIFY_ACTIVE_CODE_TAG = "UserAccountVerifyActiveCode";
    /**
     * 重新获取验证码失败
     */
    private static final int MSG_ID_GET_ACTIVE_CODE_FAILED = 1;
    /**
     * 重新获取验证码成功
     */
    private static final int MSG_ID_GET_ACTIVE_CODE_SUCCESS = 2;
    /**
     * 验证code成功
     */
    private static final int MSG_ID_CHECK_VERIFICATION_CODE_SUCCESS = 3;
    /**
     * 验证code失败
     */
    private static final int MSG_ID_CHECK_VERIFICATION_CODE_FAILED = 4;
    private ShareDeviceCodeInput mEtVerificationCode;
    private TextView mTvErrorTips;
    private Button mBtnResentActiveCode;
    private Button mBtnVerify;

    /**
     * The last trimmed code the user submitted; it is forwarded to step 3.
     */
    private String mVerificationCode;

    private TheApp theApp;
    /**
     * Held so onDestroy can stop the running countdown.
     */
    private CountDownTimer mCountDownTimer;
    private String mUserName;
    private LoadingDialog mLoadingDialog;

    /**
     * Weak-reference handler on the main looper, as in step 1, so handleMsg runs on the UI thread
     * and only while the activity is still reachable.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * handler
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ForgotPasswordStep2Activity> reference;

        MyHandler(ForgotPasswordStep2Activity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgotPasswordStep2Activity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * 处理消息
     *
     * @param msg
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_GET_ACTIVE_CODE_SUCCESS) {//重新发送验证码成功
            if (!isFinishing()) {
                // A successful resend restarts the 90 000 ms lockout. Resend can only be clicked
                // after the previous countdown's onFinish has re-enabled the button.
                startCountDownTimer(90000L);
                mLoadingDialog.dismiss();
            }
        } else if (msg.what == MSG_ID_GET_ACTIVE_CODE_FAILED) {
            if (!isFinishing()) {
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(R.string.forgot_password_request_verification_code_failed);
                mLoadingDialog.dismiss();
            }
        } else if (msg.what == MSG_ID_CHECK_VERIFICATION_CODE_SUCCESS) {
            if (!isFinishing()) {
                mLoadingDialog.dismiss();
                //跳转到输入新密码界面
                Intent intent = new Intent(this, ForgotPasswordStep3Activity.class);
                intent.putExtra("USER_NAME", mUserName);
                // On this path the code is non-empty, because empty input is rejected before any
                // request is sent.
                if (mVerificationCode != null){
                    intent.putExtra("VERIFICATION_CODE", mVerificationCode);
                }
                startActivity(intent);
                // Finishing here means leaving step 3 skips this screen.
                finish();
            }
        } else if (msg.what == MSG_ID_CHECK_VERIFICATION_CODE_FAILED) {
            if (!isFinishing()) {
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(R.string.forgot_password_verification_code_incorrect);
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_step2);
        mEtVerificationCode = findViewById(R.id.et_forgot_password_step2_verification_code);
        mBtnVerify = findViewById(R.id.btn_forgot_password_step2_verify);
        mTvErrorTips = findViewById(R.id.tv_forgot_password_step2_error_tips);
        mBtnResentActiveCode = findViewById(R.id.btn_forgot_password_step2_resent_active_code);

        // The name from step 1 is used for both resend and verify.
        mUserName = getIntent().getStringExtra("USER_NAME");

        theApp = (TheApp) getApplication();

        setToolbarTitleCenter(R.string.forgot_password_reset_password);

        mBtnVerify.setOnClickListener(mOnClickListener);
        mBtnResentActiveCode.setOnClickListener(mOnClickListener);

        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        mLoadingDialog.setOnCancelListener(dialogInterface -> cancelAllRequest());
        // Resend starts locked for 90 seconds because a code was just sent from step 1.
        startCountDownTimer(90000L);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnVerify) {
                // Trimming before the empty check makes whitespace-only input count as empty.
                mVerificationCode = mEtVerificationCode.getText().trim();
                if (TextUtils.isEmpty(mVerificationCode)) {//空
                    mTvErrorTips.setVisibility(View.VISIBLE);
                    mTvErrorTips.setText(R.string.forgot_password_verification_code_empty);
                } else {//校验code是否正确
                    mLoadingDialog.show();
                    CheckActivateCodeEntity checkActiveCodeEntity = new CheckActivateCodeEntity(mVerificationCode, mUserName);
                    theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                        @Override
                        public void onResponseSucceed(RequestEntity requestEntity, Object data) {
                            // Only server result 0 counts as correct. A request failure is also
                            // reported as an incorrect code, not as a network error.
                            int result = (int) data;
                            if (result == 0) {
                                mHandler.sendEmptyMessage(MSG_ID_CHECK_VERIFICATION_CODE_SUCCESS);
                            } else {
                                mHandler.sendEmptyMessage(MSG_ID_CHECK_VERIFICATION_CODE_FAILED);
                            }
                        }

                        @Override
                        public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                            mHandler.sendEmptyMessage(MSG_ID_CHECK_VERIFICATION_CODE_FAILED);
                        }
                    }, checkActiveCodeEntity).getJsonObjReq(), VERIFY_ACTIVE_CODE_TAG);
                }
            } else if (v == mBtnResentActiveCode) {
                // The dialog stays up until the resend outcome either restarts the countdown or
                // shows the error.
                mLoadingDialog.show();
                //重新发送验证码
                GetActivateCodeEntity getActivateCodeEntity = new GetActivateCodeEntity(mUserName);
                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity requestEntity, Object data) {
                        mHandler.sendEmptyMessage(MSG_ID_GET_ACTIVE_CODE_SUCCESS);
                    }

                    @Override
                    public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                        mHandler.sendEmptyMessage(MSG_ID_GET_ACTIVE_CODE_FAILED);
                    }
                }, getActivateCodeEntity).getJsonObjReq(), SEND_ACTIVE_CODE_TAG);
            }
        }
    };

    /**
     * 启动倒计时定时器
     *
     * @param millisInFuture
     */
    private void startCountDownTimer(long millisInFuture) {
        // The button is disabled at once and re-enabled only in onFinish.
        mBtnResentActiveCode.setEnabled(false);

        // Ticks every 1000 ms, and the label shows whole seconds by integer division; for example,
        // 89 400 ms left shows 89.
        mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mBtnResentActiveCode != null) {
                    String remainTime = String.format(getResources().getString(R.string.forgot_password_active_code_resent_time_remain), "" + (millisUntilFinished / 1000));
                    mBtnResentActiveCode.setText(remainTime);
                }
            }

            @Override
            public void onFinish() {
                // onFinish also guards against a null button before restoring the label and
                // enabling it.
                if (mBtnResentActiveCode != null) {
                    mBtnResentActiveCode.setText(getString(R.string.btn_resent));
                    mBtnResentActiveCode.setEnabled(true);
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Both tags are cancelled whichever request is pending.
     */
    private void cancelAllRequest(){
        theApp.mVolleyUtil.cancelRequest(SEND_ACTIVE_CODE_TAG);
        theApp.mVolleyUtil.cancelRequest(VERIFY_ACTIVE_CODE_TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAllRequest();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        // Cancelling stops onTick and onFinish from updating the button after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
