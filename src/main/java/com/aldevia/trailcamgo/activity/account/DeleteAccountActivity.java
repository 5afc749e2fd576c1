/*
 * Runs the delete-account confirmation screen. "Keep" closes it, and "Continue" sends one request
 * built from the logged-in user name. As on the password screen, the callbacks only post a message
 * code to a main-looper handler. handleMsg then opens the result screen on success or shows a
 * toast on failure. The tag ties the loading dialog's cancel and onDestroy to the queued request,
 * so either one cancels it.
 */
package com.aldevia.trailcamgo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SendDeleteAccountEmailEntity;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;

public class DeleteAccountActivity extends BaseActivity {

    private TheApp theApp;

    private Button mBtnKeepAccount;
    private Button mBtnContinue;

    private LoadingDialog mLoadingDialog;

    /**
     * All requests from this screen use this tag, so one call can cancel them.
     */
    private final String DELETE_ACCOUNT_TAG = "UserAccountDeleteAccount";

    /**
     * Message.what values passed from the request callbacks to handleMsg. They must stay distinct.
     */
    private final int MSG_ID_DELETE_ACCOUNT_SUCCESS      = 0;
    private final int MSG_ID_DELETE_ACCOUNT_FAILED       = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);

        mBtnKeepAccount = findViewById(R.id.btn_keep_account);
        mBtnContinue = findViewById(R.id.btn_continue_delete_account);

        setToolbarTitle(R.string.account_info_delete_account);

        theApp = ((TheApp)getApplication());

        // The back key can cancel the dialog, but an outside touch cannot. Cancelling it also
        // cancels the queued request through the listener below.
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        mLoadingDialog.setOnCancelListener(dialog -> {
            cancelAllRequest();
        });

        mBtnKeepAccount.setOnClickListener(mOnClickListener);
        mBtnContinue.setOnClickListener(mOnClickListener);
    }

    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(DELETE_ACCOUNT_TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight and dismisses a dialog that is still showing before
        // the window goes away.
        cancelAllRequest();

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Main-looper handler, so handleMsg always runs on the UI thread. The weak reference drops
     * messages whose activity has been collected.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());
    private static class MyHandler extends Handler {
        private final WeakReference<DeleteAccountActivity> reference;

        MyHandler(DeleteAccountActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final DeleteAccountActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_DELETE_ACCOUNT_SUCCESS) {
            // UI work is skipped once the activity is finishing, so a late reply cannot touch a
            // closing screen.
            if (!isFinishing()) {
                mLoadingDialog.dismiss();

                // This screen is not finished here, so it stays under the result screen in the
                // back stack.
                final Intent intent = new Intent(this, DeleteAccountResultActivity.class);
                startActivity(intent);
            }
        } else if (msg.what == MSG_ID_DELETE_ACCOUNT_FAILED) {
            if (!isFinishing()) {
                mLoadingDialog.dismiss();
                // Every failure, whatever its error code, gets the same short toast, and the user
                // stays on this screen to try again.
                ToastUtils.show(this, R.string.account_info_delete_account_failed, Toast.LENGTH_SHORT);
            }
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnKeepAccount) {
                finish();
            }else if (v == mBtnContinue) {
                // Nothing is checked locally before this. Each tap on Continue shows the dialog
                // and queues another request under the same tag.
                mLoadingDialog.show();

                // The request carries only the current account's user name.
                final SendDeleteAccountEmailEntity entity = new SendDeleteAccountEmailEntity(
                        Account.getInstance().getUserName());

                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(),
                        new ResponseCallback() {
                            @Override
                            public void onResponseSucceed(RequestEntity requestEntity, Object o) {
                                mHandler.sendEmptyMessage(MSG_ID_DELETE_ACCOUNT_SUCCESS);
                            }

                            @Override
                            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                                mHandler.sendEmptyMessage(MSG_ID_DELETE_ACCOUNT_FAILED);
                            }
                        }, entity
                ).getJsonObjReq(), DELETE_ACCOUNT_TAG);
            }
        }
    };

}
