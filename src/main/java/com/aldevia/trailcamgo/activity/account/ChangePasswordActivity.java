/*
 * Runs the change-password screen: it checks the three password fields locally, then sends one
 * tagged change request through the app's shared request queue. The network callbacks never touch
 * views directly; they post one of three message codes to a main-looper handler, and handleMsg
 * updates the UI. On success it opens the login screen and calls popAll. The loading dialog,
 * onDestroy and the tag are tied together, so that cancelling the dialog or leaving the screen
 * cancels whatever request is still queued under the tag.
 */
package com.aldevia.trailcamgo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.ModifyPasswordEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.utils.FastStackUtil;
import com.aldevia.trailcamgo.utils.UserAccountCacheUtils;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class ChangePasswordActivity extends BaseActivity {

    private TheApp theApp;

    /**
     * Modal progress shown while a request is in flight. It is dismissed on every reply path in
     * handleMsg and in onDestroy.
     */
    private LoadingDialog mLoadingDialog;

    private EditText mEtCurrentPassword;
    private ImageView mCurrentPasswordHideShow;
    private EditText mEtNewPassword;
    private ImageView mNewPasswordHideShow;
    private EditText mEtConfirmPassword;
    private ImageView mConfirmPasswordHideShow;
    private Button mBtnSave;
    private TextView mTvErrorTips;

    /**
     * Every request from this screen is added under this tag, so cancelAllRequest can cancel them
     * as a group.
     */
    private final String MODIFY_PASSWORD_TAG = "UserAccountModifyPassword";

    /**
     * Values used as Message.what between the network callbacks and handleMsg. They must stay
     * distinct, and handleMsg silently ignores any other value.
     */
    private final int MSG_ID_CHANGE_PASSWORD_SUCCESS                       = 0;
    private final int MSG_ID_CHANGE_PASSWORD_FAILED_PASSWORD_NOT_MATCH     = 1;
    private final int MSG_ID_CHANGE_PASSWORD_FAILED                        = 2;

    /**
     * Each flag tracks whether its field is currently masked. All start true, so the first tap on
     * an eye icon switches that field to plain text.
     */
    private boolean mIsCurrentPasswordHide = true;
    private boolean mIsNewPasswordHide = true;
    private boolean mIsConfirmPasswordHide = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        mEtCurrentPassword = findViewById(R.id.et_change_password_current_password);
        mCurrentPasswordHideShow = findViewById(R.id.iv_change_password_current_password_hide_show);

        mEtNewPassword = findViewById(R.id.et_change_password_new_password);
        mNewPasswordHideShow = findViewById(R.id.iv_change_password_new_password_hide_show);

        mEtConfirmPassword = findViewById(R.id.et_change_password_confirm_password);
        mConfirmPasswordHideShow = findViewById(R.id.iv_change_password_confirm_password_hide_show);

        mBtnSave = findViewById(R.id.btn_change_password_save);

        mTvErrorTips = findViewById(R.id.tv_login_error_tips);

        setToolbarTitle(R.string.account_info_change_password);

        theApp = ((TheApp)getApplication());

        mCurrentPasswordHideShow.setOnClickListener(mOnClickListener);
        mNewPasswordHideShow.setOnClickListener(mOnClickListener);
        mConfirmPasswordHideShow.setOnClickListener(mOnClickListener);

        mBtnSave.setOnClickListener(mOnClickListener);

        // The back key can cancel the dialog, but a touch outside it cannot. An accidental tap
        // therefore cannot abandon the request, while the user still has a way out.
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        // Cancelling the dialog also cancels the queued request, so a reply that arrives later is
        // not acted on.
        mLoadingDialog.setOnCancelListener(dialog -> {
            cancelAllRequest();
        });
    }

    /**
     * Cancels by tag, not by request object, so it also works when no request was ever sent.
     */
    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(MODIFY_PASSWORD_TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request first, then dismisses a dialog that is still showing, so it
        // is not left attached to a destroyed window.
        cancelAllRequest();

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Bound to the main looper, so handleMsg always runs on the UI thread, whichever thread the
     * request callbacks use.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());
    private static class MyHandler extends Handler {
        /**
         * A weak reference lets a message still queued after the activity is gone avoid keeping
         * the activity in memory.
         */
        private final WeakReference<ChangePasswordActivity> reference;

        MyHandler(ChangePasswordActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChangePasswordActivity activity = reference.get();
            // If the activity has already been collected, the message is dropped.
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Dispatches on msg.what. Every branch first checks isFinishing, so no view or dialog of a
     * closing screen is touched.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_CHANGE_PASSWORD_SUCCESS) {
            if (!isFinishing()) {
                mLoadingDialog.dismiss();

                // After a successful change the user is sent to the login screen, and popAll is
                // called right after startActivity.
                final Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                FastStackUtil.getInstance().popAll();
            }
        } else if (msg.what == MSG_ID_CHANGE_PASSWORD_FAILED_PASSWORD_NOT_MATCH) {
            if (!isFinishing()) {
                // Shown when the server rejects the current password, identified by the error code
                // checked in onResponseFailed.
                mTvErrorTips.setText(R.string.change_password_password_error);
                mTvErrorTips.setVisibility(View.VISIBLE);
                mLoadingDialog.dismiss();
            }
        } else if (msg.what == MSG_ID_CHANGE_PASSWORD_FAILED) {
            if (!isFinishing()) {
                mTvErrorTips.setText(R.string.change_password_failed);
                mTvErrorTips.setVisibility(View.VISIBLE);
                mLoadingDialog.dismiss();
            }
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three eye icons share one listener, and the clicked view selects which field and
            // flag to toggle. Each branch has the same shape, so a change to one should be made to
            // all three.
            if (v == mCurrentPasswordHideShow) {
                // Swapping the transformation method moves the cursor, so its position is saved
                // here and restored after the swap.
                int selection = mEtCurrentPassword.getSelectionStart();

                if (mIsCurrentPasswordHide) {
                    //Show
                    mCurrentPasswordHideShow.setImageResource(R.drawable.ic_password_show);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    mEtCurrentPassword.setTransformationMethod(method1);
                    mIsCurrentPasswordHide = false;
                } else {
                    //Hide
                    mCurrentPasswordHideShow.setImageResource(R.drawable.ic_password_hide);
                    PasswordTransformationMethod method2 = PasswordTransformationMethod.getInstance();
                    mEtCurrentPassword.setTransformationMethod(method2);
                    mIsCurrentPasswordHide = true;
                }
                mEtCurrentPassword.setSelection(selection);

            } else if (v == mNewPasswordHideShow) {
                int selection = mEtNewPassword.getSelectionStart();

                if (mIsNewPasswordHide) {
                    //Show
                    mNewPasswordHideShow.setImageResource(R.drawable.ic_password_show);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    mEtNewPassword.setTransformationMethod(method1);
                    mIsNewPasswordHide = false;
                } else {
                    //Hide
                    mNewPasswordHideShow.setImageResource(R.drawable.ic_password_hide);
                    PasswordTransformationMethod method2 = PasswordTransformationMethod.getInstance();
                    mEtNewPassword.setTransformationMethod(method2);
                    mIsNewPasswordHide = true;
                }
                mEtNewPassword.setSelection(selection);
            } else if (v == mConfirmPasswordHideShow) {
                int selection = mEtConfirmPassword.getSelectionStart();

                if (mIsConfirmPasswordHide) {
                    //Show
                    mConfirmPasswordHideShow.setImageResource(R.drawable.ic_password_show);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    mEtConfirmPassword.setTransformationMethod(method1);
                    mIsConfirmPasswordHide = false;
                } else {
                    //Hide
                    mConfirmPasswordHideShow.setImageResource(R.drawable.ic_password_hide);
                    PasswordTransformationMethod method2 = PasswordTransformationMethod.getInstance();
                    mEtConfirmPassword.setTransformationMethod(method2);
                    mIsConfirmPasswordHide = true;
                }
                mEtConfirmPassword.setSelection(selection);
            } else if (v == mBtnSave) {
                // Input is trimmed before it is checked and sent. For example, "  secret1 " is
                // submitted as "secret1".
                final String currentPassword = mEtCurrentPassword.getText().toString().trim();
                final String newPassword = mEtNewPassword.getText().toString().trim();
                final String confirmPassword = mEtConfirmPassword.getText().toString().trim();

                // Checks run in this order and stop at the first failure, so only one error tip is
                // shown at a time. The request is sent only when all three checks pass.
                if (TextUtils.isEmpty(currentPassword)) {
                    mTvErrorTips.setText(R.string.change_password_current_password_empty);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                } else if (!newPassword.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}")) {
                    mTvErrorTips.setText(R.string.user_account_password_regex);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                } else if (!TextUtils.equals(newPassword, confirmPassword)) {
                    mTvErrorTips.setText(R.string.change_password_confirm_password_not_match);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                } else {
                    // Shown before the request is queued, so the user sees progress straight away.
                    mLoadingDialog.show();

                    // Built from the trimmed current and new passwords. The confirm field only
                    // serves the local match check.
                    final ModifyPasswordEntity entity = new ModifyPasswordEntity(currentPassword,
                            newPassword);

                    // Queued under MODIFY_PASSWORD_TAG so that cancelAllRequest can cancel it.
                    theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(),
                            new ResponseCallback() {
                                @Override
                                public void onResponseSucceed(RequestEntity requestEntity, Object o) throws JSONException {
                                    // The UI message is posted first, and the local credential
                                    // cache is updated right after in the same callback. The
                                    // handler runs later on the main looper.
                                    mHandler.sendEmptyMessage(MSG_ID_CHANGE_PASSWORD_SUCCESS);

                                    // Stores the new password against the logged-in user name, so
                                    // a saved login keeps working after the change.
                                    UserAccountCacheUtils.saveUpdateUserAccount(Account.getInstance().getUserName(), newPassword);
                                }

                                @Override
                                public void onResponseFailed(RequestEntity requestEntity, int errorCode, String s) {
                                    // Any error code other than the wrong-current-password one
                                    // gets the generic failure tip.
                                    Log.e("dev", "Change password failed, errorCode:" + errorCode);
                                    // Server error code for a wrong current password
                                    if (errorCode == 20030) {
                                        mHandler.sendEmptyMessage(MSG_ID_CHANGE_PASSWORD_FAILED_PASSWORD_NOT_MATCH);
                                    } else {
                                        mHandler.sendEmptyMessage(MSG_ID_CHANGE_PASSWORD_FAILED);
                                    }
                                }

                            }, entity
                    ).getJsonObjReq(), MODIFY_PASSWORD_TAG);
                }
            }
        }
    };
}
