/*
 * Runs the screen shown after sign-up, with a resend-activation-email button that a 90-second
 * countdown locks, a tip whose linked phrase opens the online-service chat, and a login button. A
 * resend tap restarts the countdown, shows a loading dialog and queues a Volley request under one
 * tag. The request callbacks only post a message to MyHandler on the main looper, and handleMsg
 * dismisses the dialog and shows a toast. Cancelling the dialog or destroying the activity cancels
 * requests with that tag, and onDestroy also stops the timer. The login tap saves the user name,
 * keeps the password in a static field and returns to LoginActivity.
 */
package com.aldevia.trailcamgo.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.entity.RegisterCountry;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.AccountResendEmailEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.CustomerUtils;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;

public class RegisterStep2Activity extends BaseActivity {

    /**
     * Used both to queue the resend request and to cancel it, so both places must pass this same
     * value.
     */
    private final String RESENT_ACTIVE_MAIL_TAG = "UserAccountResentActiveMail";

    /**
     * Message codes sent from the network callbacks to handleMsg; the two values must stay
     * distinct.
     */
    private final int MSG_ID_RESENT_ACTIVE_MAIL_SUCCESS = 0;
    private final int MSG_ID_RESENT_ACTIVE_MAIL_FAILED = 1;

    private TheApp theApp;

    private Button mBtnResentActiveMail;
    private TextView mBtnLogin;
    private LoadingDialog mLoadingDialog;
    private TextView mRegisterTipsText;

    private String mUserName;
    private String mPassword;
    /**
     * Read from a Serializable extra; only its zone is used, as the second argument of the resend
     * request.
     */
    private RegisterCountry mRegisterCountry;

    /**
     * Holds only the most recently started timer, which is the one onDestroy cancels.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Bound to the main looper, so handleMsg runs on the UI thread whatever thread the request
     * callbacks post from.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Static and holding only a weak reference, so pending messages do not keep the activity
     * alive; once it is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RegisterStep2Activity> reference;

        MyHandler(RegisterStep2Activity currentActivity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(currentActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterStep2Activity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * The isFinishing check skips dismissing the dialog and showing the toast once the activity is
     * on its way out.
     */
    private void handleMsg(Message msg){
        if (msg.what == MSG_ID_RESENT_ACTIVE_MAIL_SUCCESS){
            if (!isFinishing()) {
                mLoadingDialog.dismiss();
                ToastUtils.show(this, R.string.sign_up_create_account_success_tips, Toast.LENGTH_SHORT);
            }
        }else if (msg.what == MSG_ID_RESENT_ACTIVE_MAIL_FAILED) {
            if (!isFinishing()) {
                mLoadingDialog.dismiss();
                ToastUtils.show(this, R.string.sign_up_resend_activate_email_failed, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step2);

        mBtnResentActiveMail = (Button) findViewById(R.id.btn_sign_up_step2_resent_active_email);
        mBtnLogin = (TextView) findViewById(R.id.btn_sign_up_step2_login);
        mRegisterTipsText = (TextView) findViewById(R.id.tv_register_step2_tips);

        // Keys must match the ones the starting Intent used; a missing extra leaves the field
        // null.
        mUserName = getIntent().getStringExtra("USER_NAME");
        mPassword = getIntent().getStringExtra("PASSWORD");
        mRegisterCountry = (RegisterCountry) getIntent().getSerializableExtra("REGISTER_COUNTRY");

        // Back can cancel the dialog but a touch outside cannot, and cancelling aborts the
        // in-flight resend through cancelAllRequest.
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        mLoadingDialog.setOnCancelListener(dialog -> {
            Log.d("xiao","Cancel login");
            cancelAllRequest();
        });

        setToolbarTitle(R.string.login_sign_in);
        theApp = (TheApp) getApplication();

        mBtnResentActiveMail.setOnClickListener(mOnClickListener);
        mBtnLogin.setOnClickListener(mOnClickListener);

        // Resend stays disabled for the first 90 seconds on this screen (90 * 1000 = 90000 ms).
        startCountDownTimer(90 * 1000);
        setTextSpannableString();
    }

    /**
     * Makes only the online-service phrase inside the tip clickable. For example, if the phrase
     * starts at index 20 and is 14 characters long, the span covers 20 up to 34.
     */
    private void setTextSpannableString(){
        String tips = getString(R.string.sign_up_create_account__not_receive_email);
        String onlineService = getString(R.string.sign_up_create_account__not_receive_email_online_service);

        int startIndex = tips.indexOf(onlineService);
        int endIndex = startIndex + onlineService.length();

        SpannableString spannableString = new SpannableString(tips);
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        CustomerUtils.showFreshChatConversations(getCurrentTrailCamDevInfo(), RegisterStep2Activity.this);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(Color.BLUE);
                                        ds.setUnderlineText(true);
                                    }
                                }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mRegisterTipsText.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mRegisterTipsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds a TrailCamDevInfo with no camera data for the chat: the model name carries the user
     * name and the id a fixed label.
     */
    private TrailCamDevInfo getCurrentTrailCamDevInfo(){
        TrailCamDevInfo trailCamDevInfo = new TrailCamDevInfo();
        trailCamDevInfo.mModelName = "Register issues:" + mUserName;
        trailCamDevInfo.mDevId = "Register issues";

        return trailCamDevInfo;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnResentActiveMail){
                // Restarting the countdown first keeps the button disabled while the request runs
                // and for 90 seconds afterwards, whatever the outcome.
                startCountDownTimer(90 * 1000);
                mLoadingDialog.show();

                AccountResendEmailEntity accountResendEmailEntity = new AccountResendEmailEntity(mUserName, mRegisterCountry.getZone());

                // The tag lets cancelAllRequest abort this request; the callbacks only post
                // messages, and all UI work happens in handleMsg.
                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity deal, Object result) {
                        mHandler.sendEmptyMessage(MSG_ID_RESENT_ACTIVE_MAIL_SUCCESS);
                    }

                    @Override
                    public void onResponseFailed(RequestEntity deal, int errorType, String errorResponse) {
                        mHandler.sendEmptyMessage(MSG_ID_RESENT_ACTIVE_MAIL_FAILED);
                    }
                }, accountResendEmailEntity).getJsonObjReq(), RESENT_ACTIVE_MAIL_TAG);
            }
            else if(v == mBtnLogin){
                //记住登录的用户名和密码
                new PrefsMethod(RegisterStep2Activity.this).putRememberedCloudUsername(mUserName);
                // The account is marked logged out and written to preferences, so login starts
                // from the stored user name without a session.
                Account.getInstance().setUserName(mUserName);
                Account.getInstance().setIsLogin(false);
                Account.getInstance().writeSharePreference(getApplicationContext());

                // The password is held only in this static field and is not written to preferences
                // here.
                AppConstant.mRememberedRegisterPassword = mPassword;

                Intent loginIntent = new Intent(RegisterStep2Activity.this, LoginActivity.class );
                // With CLEAR_TOP, an existing LoginActivity in the task is brought back and the
                // activities above it are removed.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
                RegisterStep2Activity.this.finish();
            }
        }
    };

    /**
     * Disables the button and ticks once per second. Each tick writes the remaining whole seconds
     * into the label, for example 45500 ms left gives 45. onFinish restores the plain label and
     * re-enables the button.
     */
    private void startCountDownTimer(long mills){
        mBtnResentActiveMail.setEnabled(false);

        mCountDownTimer = new CountDownTimer(mills, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(mBtnResentActiveMail != null){
                    String text = String.format(getResources().getString(R.string.sign_up_resend_activate_email), millisUntilFinished/1000);
                    mBtnResentActiveMail.setText(text);
                }
            }

            @Override
            public void onFinish() {
                if(mBtnResentActiveMail != null){
                    mBtnResentActiveMail.setText(getString(R.string.btn_resent));
                    mBtnResentActiveMail.setEnabled(true);
                }
            }
        }.start();
    }

    /**
     * Cancels only the requests queued under the resend tag.
     */
    private void cancelAllRequest(){
        theApp.mVolleyUtil.cancelRequest(RESENT_ACTIVE_MAIL_TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first means a late response does not post a message to the handler for a
        // destroyed screen.
        cancelAllRequest();

        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }

        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

}
