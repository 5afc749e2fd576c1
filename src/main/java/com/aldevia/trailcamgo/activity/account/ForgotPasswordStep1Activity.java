/*
 * Collects an account name for password recovery, checks it against an email pattern, then asks
 * two zone servers at once whether the account exists. Each server's callback stores its result in
 * shared fields and calls handleGetUserZoneResult, which acts only after both flags are set. That
 * method picks a zone, records it in CommonUtils and Account, and posts a message to the
 * main-looper handler. handleMsg then either requests an activation code or shows an error; after
 * a successful send it opens step 2 with the name as the "USER_NAME" extra. Cancelling the loading
 * dialog, or destroying the activity, cancels all three tagged requests.
 */
package com.aldevia.trailcamgo.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.SwipeBackBaseActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.entity.EFosCloudZone;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.GetActivateCodeEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetZoneInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.utils.CommonUtils;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;

/**
 * 忘记密码界面，输入用户账号
 */
public class ForgotPasswordStep1Activity extends SwipeBackBaseActivity {
    /**
     * These tags let cancelAllRequest cancel each kind of request as a group.
     */
    private static final String GET_CN_USER_ZONE_TAG = "UserAccountGetCnUserZone";
    private static final String GET_FOREIGN_USER_ZONE_TAG = "UserAccountGetForeignUserZone";
    private static final String SEND_ACTIVE_CODE_TAG = "UserAccountSendActiveCode";

    /**
     * 登录成功后获得用户所属区域 取获得成功
     */
    private static final int MSG_ID_LOGIN_GET_USER_ZONE_SUCCESS = 0;

    /**
     * 登录失败 账号未激活
     */
    private static final int MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_ACTIVATED = 1;

    /**
     * 登录失败 账号不存在
     */
    private static final int MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_EXIST = 2;

    /**
     * 登录成功后获得用户所属区域 取结果失败
     */
    private static final int MSG_ID_LOGIN_FAILED_GET_USER_ZONE_FAILED = 3;

    /**
     * 获取激活code失败
     */
    private static final int MSG_ID_GET_ACTIVE_CODE_FAILED = 4;

    /**
     * 获取激活code成功
     */
    private static final int MSG_ID_GET_ACTIVE_CODE_SUCCESS = 5;

    private TheApp theApp;
    private EditText mEtUserName;
    private TextView mTvErrorTips;
    /**
     * Zone object returned by the CN-side lookup; it is read only when cnZoneCheckResult is 0, and
     * mForeignZoneInfo likewise for the foreign side.
     */
    private EFosCloudZone mCnZoneInfo;
    private EFosCloudZone mForeignZoneInfo;

    /**
     * 分别请求国内和海外的服务器子账号所属区域 一旦开始请求 置为false 一旦返回结果 置为true
     */
    private boolean hasGotUserZoneResultFromCnServer = false;
    private boolean hasGotUserZoneResultFromForeignServer = false;
    /**
     * Per-server result codes use the scale in handleGetUserZoneResult's doc. The value 3 means
     * both "no reply yet" and "request failed", so the two flags, not these values, tell whether a
     * reply has arrived.
     */
    private int cnZoneCheckResult = 3;
    private int foreignZoneCheckResult = 3;
    private Button mBtnNext;

    private LoadingDialog mLoadingDialog;

    /**
     * Handler on the main looper, so messages posted from the request callbacks are handled in
     * handleMsg on the UI thread.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * handler 定义
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference means a pending message does not keep a closed activity alive; once the
         * activity is collected, its messages are dropped.
         */
        private final WeakReference<ForgotPasswordStep1Activity> reference;

        MyHandler(ForgotPasswordStep1Activity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgotPasswordStep1Activity activity = reference.get();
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
        // Zone resolved: send the activation-code request. Its outcome comes back as the success
        // or failure message, and the loading dialog stays up until one of them is handled.
        if (msg.what == MSG_ID_LOGIN_GET_USER_ZONE_SUCCESS) {//查询用户所属区域成功
            // The isFinishing guard skips UI work and new requests once the activity is closing.
            if (!isFinishing()) {
                //发送验证码
                String userName = mEtUserName.getText().toString();
                GetActivateCodeEntity getActivateCodeEntity = new GetActivateCodeEntity(userName);
                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(),
                        new ResponseCallback() {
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
        } else if (msg.what == MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_ACTIVATED) {
            if (!isFinishing()) {
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(R.string.login_error_tips_account_not_activated);
                mLoadingDialog.dismiss();
            }
        } else if (msg.what == MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_EXIST) {
            if (!isFinishing()) {
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(R.string.login_error_tips_user_not_exist);
                mLoadingDialog.dismiss();
            }
        } else if (msg.what == MSG_ID_LOGIN_FAILED_GET_USER_ZONE_FAILED ||
                msg.what == MSG_ID_GET_ACTIVE_CODE_FAILED) {
            if (!isFinishing()) {
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(R.string.forgot_password_request_verification_code_failed);
                mLoadingDialog.dismiss();
            }
        } else if (msg.what == MSG_ID_GET_ACTIVE_CODE_SUCCESS) {
            if (!isFinishing()) {
                // Step 1 is not finished here, so going back from step 2 returns to this screen
                // with the name still filled in.
                mLoadingDialog.dismiss();
                //跳转到下一步 输入验证码
                Intent intent = new Intent(this, ForgotPasswordStep2Activity.class);
                // Step 2 reads this extra to resend and to verify the code.
                intent.putExtra("USER_NAME", mEtUserName.getText().toString());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_step1);

        setToolbarTitleCenter(R.string.login_forgot_password);
        mEtUserName = findViewById(R.id.et_forgot_password_step1_user_name);
        mBtnNext = findViewById(R.id.btn_forgot_password_next);
        mTvErrorTips = findViewById(R.id.tv_forgot_password_step1_error_tips);

        // Prefill comes from the caller's "USER_NAME" extra and may be absent.
        String userName = getIntent().getStringExtra("USER_NAME");

        theApp = (TheApp) getApplication();

        mBtnNext.setOnClickListener(mOnClickListener);

        // The watcher is registered before setText, so the prefill goes through afterTextChanged.
        // Next therefore starts enabled only if the prefilled name is non-empty.
        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String userName = editable.toString();
                mBtnNext.setEnabled(!userName.isEmpty());
            }
        });
        mEtUserName.setText(userName);
        // Back can cancel the dialog, but touching outside cannot; cancelling it cancels every
        // in-flight request.
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        mLoadingDialog.setOnCancelListener(dialogInterface -> cancelAllRequest());
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnNext) {//下一步
                hideKeyboard();
                String userName = mEtUserName.getText().toString();

                // Only an email pattern is checked, so input such as a bare phone number gets the
                // email-format error.
                if (!isEmailOrPhoneValid(userName)) {
                    mTvErrorTips.setText(R.string.login_error_tips_email_format_error);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                } else {
                    mLoadingDialog.show();

                    //获取验证码的逻辑为：
                    //第1步：请求区域信息，若区域信息获得成功 转到第2步 若区域信息获得失败 弹出提示
                    //第2步：若获得区域信息为0 请求获取验证码 否则提示该账号不存在或者未激活：1 该账号未激活; 2该账号不存在

                    hasGotUserZoneResultFromCnServer = false;//置为false 表示还未从服务器收到信息
                    // Resetting both flags, and both results to 3, on each click makes
                    // handleGetUserZoneResult wait for two fresh replies rather than reuse values
                    // from an earlier attempt.
                    hasGotUserZoneResultFromForeignServer = false;
                    cnZoneCheckResult = 3;//设置为无效值 表示还没有从服务器获得结果
                    foreignZoneCheckResult = 3;

                    //从国内服务器获取区域信息
                    GetZoneInfoEntity cnZoneInfoEntity = new GetZoneInfoEntity(userName, false);
                    // CN lookup (second constructor argument false). The callback stores the
                    // result code and zone, then runs the shared check.
                    theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                        @Override
                        public void onResponseSucceed(RequestEntity requestEntity, Object data) {
                            hasGotUserZoneResultFromCnServer = true;
                            // The callback's data is the server's result code, cast to int.
                            cnZoneCheckResult = (int) data;//请求成功 得到返回结果
                            mCnZoneInfo = ((GetZoneInfoEntity) requestEntity).getAccountZone();
                            handleGetUserZoneResult();
                        }

                        @Override
                        public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                            // A failed request still sets its flag so the join can complete. Its
                            // result of 3 then leads to the generic failure unless the other
                            // server reports 0 or 1.
                            hasGotUserZoneResultFromCnServer = true;
                            cnZoneCheckResult = 3;//请求失败
                            handleGetUserZoneResult();
                        }
                    }, cnZoneInfoEntity).getJsonObjReq(), GET_CN_USER_ZONE_TAG);

                    //从海外服务器获取区域信息
                    GetZoneInfoEntity foreignZoneInfoEntity = new GetZoneInfoEntity(userName, true);
                    // Foreign lookup (second constructor argument true); it mirrors the CN
                    // lookup's callbacks.
                    theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                        @Override
                        public void onResponseSucceed(RequestEntity requestEntity, Object data) {
                            hasGotUserZoneResultFromForeignServer = true;
                            foreignZoneCheckResult = (int) data;
                            mForeignZoneInfo = ((GetZoneInfoEntity) requestEntity).getAccountZone();
                            handleGetUserZoneResult();
                        }

                        @Override
                        public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                            hasGotUserZoneResultFromForeignServer = true;
                            foreignZoneCheckResult = 3;
                            handleGetUserZoneResult();
                        }
                    }, foreignZoneInfoEntity).getJsonObjReq(), GET_FOREIGN_USER_ZONE_TAG);
                }
            }
        }
    };

    /**
     * 根据从服务器返回的结果 来判断当前用户属于哪个区域
     * 结果：0 账号存在; 1 账号未激活; 2 账号不存在; 3 请求失败
     */
    private void handleGetUserZoneResult() {
        // Acts only once both callbacks have run, so the reply that arrives second triggers the
        // decision. Example: CN 2 and foreign 0 selects the foreign zone and sends the success
        // message.
        if (hasGotUserZoneResultFromCnServer && hasGotUserZoneResultFromForeignServer) {
            if (cnZoneCheckResult == 0 &&
                    foreignZoneCheckResult == 0) {//国内和海外都有这个账号
                //根据系统地区 选择所属区域
                if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    Log.d("xiao", "User at both zone, choose cn by language");
                    // The chosen zone is recorded in CommonUtils and in the shared Account before
                    // the success message triggers the activation-code request.
                    CommonUtils.updateZoneInfo(mCnZoneInfo);
                    Account.getInstance().setZone(mCnZoneInfo);
                } else {
                    Log.d("xiao", "User at both zone, choose foreign by language");
                    CommonUtils.updateZoneInfo(mForeignZoneInfo);
                    Account.getInstance().setZone(mForeignZoneInfo);
                }
                mHandler.sendEmptyMessage(MSG_ID_LOGIN_GET_USER_ZONE_SUCCESS);
            } else if (cnZoneCheckResult == 0) {//只有国内有这个账号
                Log.d("xiao", "User at cn zone");
                CommonUtils.updateZoneInfo(mCnZoneInfo);
                Account.getInstance().setZone(mCnZoneInfo);
                mHandler.sendEmptyMessage(MSG_ID_LOGIN_GET_USER_ZONE_SUCCESS);
            } else if (foreignZoneCheckResult == 0) {//只有海外有这个账号
                Log.d("xiao", "User at foreign zone");
                CommonUtils.updateZoneInfo(mForeignZoneInfo);
                Account.getInstance().setZone(mForeignZoneInfo);
                mHandler.sendEmptyMessage(MSG_ID_LOGIN_GET_USER_ZONE_SUCCESS);
            } else {//都没有这个账号
                Log.d("xiao", "User not exist at any zone");
                // With no 0 on either side, a 1 from either server wins. Example: CN 2 and foreign
                // 1 gives "not activated".
                if (cnZoneCheckResult == 1 ||
                        foreignZoneCheckResult == 1) {//账号存在 但是未激活
                    mHandler.sendEmptyMessage(MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_ACTIVATED);
                } else if (cnZoneCheckResult == 2 &&
                        foreignZoneCheckResult == 2) {//账号不存在
                    // "Not exist" needs a 2 from both servers; a 2 paired with a failed request
                    // (3) falls to the generic failure.
                    mHandler.sendEmptyMessage(MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_EXIST);
                } else {//错误
                    mHandler.sendEmptyMessage(MSG_ID_LOGIN_FAILED_GET_USER_ZONE_FAILED);
                }
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Hiding is skipped when the window's soft-input mode equals SOFT_INPUT_STATE_HIDDEN,
            // and it needs a focused view to supply the window token.
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getCurrentFocus() != null)
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 判断输入的账号是否符合email格式
     *
     * @param emailOrPhone 输入的账号
     * @return true：合法 false：不合法
     */
    private boolean isEmailOrPhoneValid(String emailOrPhone) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return emailOrPhone.matches(regex);
    }

    /**
     * 取消所有的http请求
     */
    private void cancelAllRequest() {
        // All three tags are cancelled whichever requests are actually pending.
        theApp.mVolleyUtil.cancelRequest(GET_CN_USER_ZONE_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_FOREIGN_USER_ZONE_TAG);
        theApp.mVolleyUtil.cancelRequest(SEND_ACTIVE_CODE_TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops request callbacks from posting work after teardown; the dialog is
        // dismissed only if it is still showing.
        cancelAllRequest();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }
}
