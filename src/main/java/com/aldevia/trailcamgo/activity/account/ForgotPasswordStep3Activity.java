/*
 * The final step of a password reset. It takes the user name and verification code from the
 * launching intent, checks the new password on the device, and sends one reset request. On success
 * it saves the account as logged out and returns to the login screen. Request callbacks only post
 * a message to a main-looper handler, and handleMsg does the UI work. Cancelling the loading
 * dialog or destroying the activity cancels the request by its tag.
 */
package com.aldevia.trailcamgo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.SwipeBackBaseActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.ResetAccountPwdEntity;
import com.aldevia.trailcamgo.cloud.utils.StringUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;

public class ForgotPasswordStep3Activity extends SwipeBackBaseActivity {
    /**
     * The same tag is used when the request is queued and in cancelAllRequest, so the two must
     * stay equal or cancelling will miss the request.
     */
    private final String RESET_PASSWORD_TAG = "UserAccountResetPassword";
    /**
     * Message ids that the request callbacks send and handleMsg switches on; any other id is
     * ignored.
     */
    private final int MSG_ID_RESET_PASSWORD_SUCCESS = 0;
    private final int MSG_ID_RESET_PASSWORD_FAILED = 1;

    private EditText mEtNewPassword;
    private EditText mEtConfirmPassword;
    private Button mBtnSend;
    private TextView mTvErrorTips;

    private TheApp theApp;

    private LoadingDialog mLoadingDialog;

    /**
     * Both values are filled from intent extras in onCreate and passed unchanged into the reset
     * request; they are null if the extras are absent.
     */
    private String mUserName;
    private String mVerificationCode;

    /**
     * The handler is bound to the main looper, so handleMsg runs on the UI thread whatever thread
     * the callback used. The weak reference lets the activity be collected while a message is
     * still queued.
     */
    private final MyHandler mHandler = new MyHandler(ForgotPasswordStep3Activity.this, Looper.getMainLooper());

    private static class MyHandler extends Handler {
        private final WeakReference<ForgotPasswordStep3Activity> reference;

        MyHandler(ForgotPasswordStep3Activity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped without any
            // effect.
            ForgotPasswordStep3Activity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_RESET_PASSWORD_SUCCESS) {
            // Skips dialog and navigation work once the activity is finishing, so a late reply
            // does not act on a screen that is going away.
            if (!isFinishing()) {
                mLoadingDialog.dismiss();

                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP closes any activities above an existing LoginActivity in the task
                // instead of stacking a new login on top of them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else if (msg.what == MSG_ID_RESET_PASSWORD_FAILED) {
            if (!isFinishing()) {
                mLoadingDialog.dismiss();

                // Every failure shows the same text; the server's error code and message are not
                // shown.
                mTvErrorTips.setText(R.string.forgot_password_reset_password_failed);
                mTvErrorTips.setVisibility(View.VISIBLE);
            }
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnSend) {
                // Trimming means edge spaces never become part of the password: " abc123 " is
                // checked and sent as "abc123".
                String newPassword = mEtNewPassword.getText().toString().trim();
                String confirmPassword = mEtConfirmPassword.getText().toString().trim();

                // Runs before the equality check, so two empty fields show the rule hint rather
                // than the mismatch message.
                if (TextUtils.isEmpty(newPassword)) {
                    mTvErrorTips.setText(R.string.user_account_password_regex);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                    return;
                }

                if (!newPassword.equals(confirmPassword)) {
                    mTvErrorTips.setText(R.string.user_account_confirm_password_different);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                    return;
                }

                // Requires 6 to 50 characters from the allowed set: "abc12" (5 characters) fails,
                // while "abc12!" passes and goes on to the strength check.
                if (!newPassword.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}")) {
                    mTvErrorTips.setText(R.string.user_account_password_regex);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                    return;
                }

                // a password made only of digits, only of letters or only of symbols is too weak
                if (newPassword.matches("^[0-9]{1,}$")
                        || newPassword.matches("^[a-zA-Z]{1,}$")
                        || newPassword.matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
                    // For example, "123456" and "abcdef" both stop here, while "abc123" mixes two
                    // classes and goes on to the request.
                    mTvErrorTips.setText(R.string.user_account_strength_too_weak);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                    return;
                }

                // Shown before the request is queued; the dialog can be cancelled, which triggers
                // cancelAllRequest through the listener set in onCreate.
                mLoadingDialog.show();

                final ResetAccountPwdEntity entity = new ResetAccountPwdEntity(mUserName, newPassword, mVerificationCode);
                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(),
                        new ResponseCallback() {
                            @Override
                            public void onResponseSucceed(RequestEntity entity, Object object) {
                                // The success callback casts its entity parameter to
                                // ResetAccountPwdEntity and reads the new password back from it.
                                // The key is the first 16 characters of md5encoding's result, and
                                // the login flag is saved as false, so the user must sign in
                                // again.
                                Account account = Account.getInstance();
                                account.setUserName(mUserName);
                                account.setIsLogin(false);
                                account.setAutoEncryptKey(StringUtils.md5encoding(
                                        ((ResetAccountPwdEntity) entity).getPwd()).substring(0, 16));
                                account.writeSharePreference(ForgotPasswordStep3Activity.this.getApplicationContext());

                                PrefsMethod method = new PrefsMethod(ForgotPasswordStep3Activity.this.getApplicationContext());
                                method.putRememberedCloudUsername(mUserName);

                                // Only posts a message; the dialog and navigation changes happen
                                // in handleMsg on the main thread.
                                mHandler.sendEmptyMessage(MSG_ID_RESET_PASSWORD_SUCCESS);
                            }

                            @Override
                            public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                                mHandler.sendEmptyMessage(MSG_ID_RESET_PASSWORD_FAILED);
                            }
                        }, entity).getJsonObjReq(), RESET_PASSWORD_TAG);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password_step3);

        mEtNewPassword = (EditText) findViewById(R.id.et_forgot_password_step3_new_password);
        mEtConfirmPassword = (EditText) findViewById(R.id.et_forgot_password_step3_confirm_password);
        mBtnSend = (Button) findViewById(R.id.btn_forgot_password_step3_send);
        mTvErrorTips = (TextView) findViewById(R.id.tv_forgot_password_step3_error_tips);

        mUserName = getIntent().getStringExtra("USER_NAME");
        mVerificationCode = getIntent().getStringExtra("VERIFICATION_CODE");

        setToolbarTitleCenter(R.string.forgot_password_reset_password);

        theApp = (TheApp) getApplication();

        mBtnSend.setOnClickListener(mOnClickListener);

        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        mLoadingDialog.setOnCancelListener(dialog -> cancelAllRequest());

        // Limits typing in the new-password field to 50 characters, the same upper bound as the
        // regex.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(50)};
        mEtNewPassword.setFilters(filters);
    }

    private void cancelAllRequest() {
        // Removes the pending reset request from the queue by tag; this is called both when the
        // dialog is cancelled and in onDestroy.
        theApp.mVolleyUtil.cancelRequest(RESET_PASSWORD_TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        cancelAllRequest();
        // Dismisses a dialog that is still showing, since a dialog left open would outlive the
        // destroyed activity's window.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
