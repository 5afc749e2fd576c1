/*
 * Signs a user in to the cloud service through a chain of network requests whose outcomes come
 * back as Handler messages on the main thread. A sign-in tap checks the input and then sends two
 * zone lookups at once. Each lookup callback records a "received" flag and a result code and calls
 * handleGetUserZoneResult, which acts only after both have answered. It picks a zone in Account
 * and posts a message, and handleMsg then sends the login request. After a successful login it
 * either stops, shows an authentication dialog, or fetches server info and opens MainActivity. The
 * Account singleton, the preferences and the zone fields are shared across these steps.
 */
package com.aldevia.trailcamgo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.entity.EFosCloudZone;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.GetAuthenticationCodeEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetCloudServerInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetZoneInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.LoginIvyCloudEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.utils.CommonUtils;
import com.aldevia.trailcamgo.cloud.utils.StringUtils;
import com.aldevia.trailcamgo.utils.UserAccountCacheUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;

/**
 * One sign-in attempt is tracked at a time through the zone flags and result fields below, and
 * each sign-in tap resets them.
 */
public class LoginActivity extends BaseActivity {

    private EditText mEtUserName;
    private ImageView mIvUserNameClear;
    private EditText mEtPassword;
    private ImageView mIvPasswordHideShow;
    private TextView mTvForgotPassword;
    private Button mBtnSignIn;
    private Button mBtnSignUp;
    private TextView mTvErrorTips;

    private LoadingDialog mLoadingDialog;
    private CustomAlertDialog mLoginAuthDialog;

    /**
     * Each request is queued under one of these tags, so the loading dialog's cancel listener and
     * onDestroy can cancel every outstanding request by tag.
     */
    private final String GET_CN_USER_ZONE_TAG = "UserAccountGetCnUserZone";
    private final String GET_FOREIGN_USER_ZONE_TAG = "UserAccountGetForeignUserZone";
    private final String LOGIN_TAG = "UserAccountSignIn";
    private final String GET_VERIFICATION_CODE_TAG = "UserAccountGetVerificationCode";
    private final String GET_SERVER_INFO_TAG = "UserAccountGetServerInfo";

    /**
     * Values for Message.what. handleMsg compares them with ==, so each id must stay distinct.
     */
    private final int MSG_ID_LOGIN_GET_USER_ZONE_SUCCESS = 0;
    private final int MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_ACTIVATED = 1;
    private final int MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_EXIST = 2;
    private final int MSG_ID_LOGIN_FAILED_GET_USER_ZONE_FAILED = 3;
    private final int MSG_ID_LOGIN_SUCCESS = 4;
    private final int MSG_ID_LOGIN_FAILED_USER_OR_PASSWORD_ERROR = 5;
    private final int MSG_ID_LOGIN_FAILED_GET_VERIFICATION_CODE_FAILED = 6;
    private final int MSG_ID_LOGIN_FAILED_GET_SERVER_INFO_FAILED = 7;
    private final int MSG_ID_LOGIN_GET_SERVER_INFO_SUCCESS = 8;
    private final int MSG_ID_LOGIN_FAILED_UNKNOWN = 9;

    /**
     * Filled by the successful zone lookups. handleGetUserZoneResult reads them once both replies
     * are in, and a chosen zone is also put into the not-activated message bundle.
     */
    private EFosCloudZone mCnZoneInfo;
    private EFosCloudZone mForeignZoneInfo;
    /**
     * Toggled by the eye icon: true means the password is masked and the next tap reveals it.
     */
    private boolean mIsPasswordHide = true;

    /**
     * handleGetUserZoneResult decides nothing until both flags are true. They are set in both the
     * success and the failure callbacks, so one failing server still lets the decision happen.
     */
    private boolean hasGotUserZoneResultFromCnServer = false;
    private boolean hasGotUserZoneResultFromForeignServer = false;

    /**
     * The value 3 is also what a failed lookup writes. handleGetUserZoneResult treats only 0 as
     * "found", so with both still at 3 it ends in the generic zone-failure message.
     */
    private int cnZoneCheckResult = 3;
    private int foreignZoneCheckResult = 3;

    /**
     * Assigned in onCreate. Its mVolleyUtil queues every request this screen sends and cancels
     * them by tag.
     */
    private TheApp theApp;

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a finished
     * activity in memory. A message that arrives after the activity was collected is dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<LoginActivity> reference;

        /**
         * Bound to the main looper, so handleMsg runs on the UI thread whatever thread posted the
         * message.
         */
        MyHandler(LoginActivity activity, Looper mainLooper) {
            super(mainLooper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate and before any request callback
     * can post to it.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Drives the sign-in state machine, one branch per message id. Zone success sends the login
     * request, login success may request server info, and server-info success opens MainActivity.
     * Every failure branch shows a tip and dismisses the loading dialog.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_LOGIN_GET_USER_ZONE_SUCCESS) {
            if (!isFinishing()) {
                // The fields are read again when the message is handled, so the request uses the
                // text present now and not the text at the moment of the tap.
                String userName = mEtUserName.getText().toString();
                String password = mEtPassword.getText().toString();
                // The zone was stored by handleGetUserZoneResult just before it posted this
                // message.
                EFosCloudZone zone = Account.getInstance().getZone();
                LoginIvyCloudEntity loginEntity = new LoginIvyCloudEntity(userName, password, zone);
                theApp.mVolleyUtil.add(
                        VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                            @Override
                            public void onResponseSucceed(RequestEntity entity, Object resonse) {
                                Log.d("xiao", "Login to ivy cloud success");
                                // The Account is filled before MSG_ID_LOGIN_SUCCESS is posted,
                                // because that branch reads getAuthentication from it.
                                saveLoginInfoToAccount((LoginIvyCloudEntity) entity);
                                String userName = ((LoginIvyCloudEntity) entity).userName;
                                new PrefsMethod(getApplicationContext())
                                        .putRememberedCloudUsername(userName);
                                new PrefsMethod(getApplicationContext()).putHasLoginApp(true);

                                Message msg = mHandler.obtainMessage(MSG_ID_LOGIN_SUCCESS);
                                // arg1 carries whether the entity's command is
                                // "ThirdPartLoginEntity" (1) or not (0). The MSG_ID_LOGIN_SUCCESS
                                // branch picks its path from it.
                                if (entity.getCmd().equals("ThirdPartLoginEntity")) {
                                    msg.arg1 = 1;
                                } else {
                                    msg.arg1 = 0;
                                }
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                                Log.d("xiao", "Login to ivy cloud failed, error:" + errorMsg);
                                // Account data is cleared before any failure message, so a failed
                                // attempt leaves no partial login behind.
                                Account.getInstance().cleanAccountInfo(getApplicationContext());
                                // The first code group and any code not listed both end in the
                                // generic failure tip. Only the codes checked in the next two
                                // branches get specific tips.
                                if (errorCode == 1244 || errorCode == 30010 || errorCode == 30020) {
                                    mHandler.sendEmptyMessage(MSG_ID_LOGIN_FAILED_UNKNOWN);
                                } else if (errorCode == 30060 || errorCode == 20010 || errorCode == 30061) { //invalid user or password error
                                    mHandler.sendEmptyMessage(MSG_ID_LOGIN_FAILED_USER_OR_PASSWORD_ERROR);
                                } else if (errorCode == 30080) { //not activated
                                    mHandler.sendEmptyMessage(MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_ACTIVATED);
                                } else {
                                    mHandler.sendEmptyMessage(MSG_ID_LOGIN_FAILED_UNKNOWN);
                                }
                            }
                        }, loginEntity).getJsonObjReq(),
                        LOGIN_TAG);
            }
        } else if (msg.what == MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_ACTIVATED) {
            if (!isFinishing()) {
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(R.string.login_error_tips_account_not_activated);
                mLoadingDialog.dismiss();
                // The bundle was filled by handleGetUserZoneResult with the zone that reported the
                // not-activated state. It is passed on to the next screen as its toString form.
                EFosCloudZone zone = (EFosCloudZone) msg.getData().getSerializable("ZONE");
                Intent intent = new Intent(LoginActivity.this, ResentAccountActiveEmailActivity.class);
                // The name is trimmed here, while the login request uses the untrimmed text.
                intent.putExtra("USER_NAME", mEtUserName.getText().toString().trim());
                intent.putExtra("ZONE", zone.toString());
                startActivity(intent);
            }
        } else if (msg.what == MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_EXIST) {
            if (!isFinishing()) {
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(R.string.login_error_tips_user_not_exist);
                mLoadingDialog.dismiss();
            }
        } else if (msg.what == MSG_ID_LOGIN_FAILED_GET_USER_ZONE_FAILED) {
            if (!isFinishing()) {
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(R.string.login_error_tips_login_failed);
                mLoadingDialog.dismiss();
            }
        } else if (msg.what == MSG_ID_LOGIN_FAILED_USER_OR_PASSWORD_ERROR) {
            if (!isFinishing()) {
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(R.string.login_error_tips_incorrect_user_name_or_password);
                mLoadingDialog.dismiss();
            }
        } else if (msg.what == MSG_ID_LOGIN_FAILED_UNKNOWN) {
            if (!isFinishing()) {
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(R.string.login_error_tips_login_failed);
                mLoadingDialog.dismiss();
            }
        } else if (msg.what == MSG_ID_LOGIN_FAILED_GET_VERIFICATION_CODE_FAILED) {
            if (!isFinishing()) {
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(R.string.forgot_password_request_verification_code_failed);
                mLoadingDialog.dismiss();
            }
        } else if (msg.what == MSG_ID_LOGIN_FAILED_GET_SERVER_INFO_FAILED) {
            if (!isFinishing()) {
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(R.string.login_error_tips_get_server_info_failed);
                mLoadingDialog.dismiss();
            }
        } else if (msg.what == MSG_ID_LOGIN_SUCCESS) {
            if (!isFinishing()) {
                // A third-party login only stores the flag and dismisses the dialog. It does not
                // fetch server info or leave this screen.
                if (msg.arg1 == 1) {
                    new PrefsMethod(getApplicationContext()).putIsNewThirdPartyLogin(true);
                    mLoadingDialog.dismiss();
                } else {
                    new PrefsMethod(getApplicationContext()).putIsNewThirdPartyLogin(false);
                    // An authentication value of 2 stops the flow at the authentication dialog.
                    // Any other value goes on to the server-info request.
                    if (Account.getInstance().getAuthentication() == 2) {
                        mLoadingDialog.dismiss();
                        showLoginAuthenticationDialog();
                    } else {
                        // Built with no arguments, so the request depends on whatever the Account
                        // holds after saveLoginInfoToAccount.
                        GetCloudServerInfoEntity entity = new GetCloudServerInfoEntity();
                        theApp.mVolleyUtil.add(
                                VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                                    @Override
                                    public void onResponseSucceed(RequestEntity entity, Object resonse) {
                                        saveServerInfoToAccount((GetCloudServerInfoEntity) entity);
                                        mHandler.sendEmptyMessage(
                                                MSG_ID_LOGIN_GET_SERVER_INFO_SUCCESS);
                                    }

                                    @Override
                                    public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                                        mHandler.sendEmptyMessage(
                                                MSG_ID_LOGIN_FAILED_GET_SERVER_INFO_FAILED);
                                    }
                                }, entity).getJsonObjReq(),
                                GET_SERVER_INFO_TAG);
                    }
                }
            }
        } else if (msg.what == MSG_ID_LOGIN_GET_SERVER_INFO_SUCCESS) {
            mLoadingDialog.dismiss();
            // The chat user's email is set only when the Account is marked logged in, which
            // saveLoginInfoToAccount does only for authentication == 1.
            if (Account.getInstance().getIsLogin()) {
                FreshchatUser freshchatUser =
                        Freshchat.getInstance(getApplicationContext()).getUser();
                freshchatUser.setEmail(Account.getInstance().getUserName());
                try {
                    Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
                } catch (MethodNotAllowedException e) {
                    Log.e("xiao", "Set fresh works user info is not allowed");
                }
            }

            // Clean remembered register password after login
            AppConstant.mRememberedRegisterPassword = null;

            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            // CLEAR_TOP removes any activities stacked above an existing MainActivity, and finish
            // removes this screen, so Back does not return to login.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatches by comparing the clicked view with each stored view reference.
            if (v == mIvPasswordHideShow) {
                if (mIsPasswordHide) {
                    mIvPasswordHideShow.setImageResource(R.drawable.ic_password_show);
                    HideReturnsTransformationMethod hideReturnsTransformationMethod =
                            HideReturnsTransformationMethod.getInstance();

                    // HideReturnsTransformationMethod shows the password as plain text.
                    // PasswordTransformationMethod in the other branch masks it again.
                    mEtPassword.setTransformationMethod(hideReturnsTransformationMethod);
                    mIsPasswordHide = false;
                } else {
                    mIvPasswordHideShow.setImageResource(R.drawable.ic_password_hide);
                    PasswordTransformationMethod passwordTransformationMethod =
                            PasswordTransformationMethod.getInstance();

                    mEtPassword.setTransformationMethod(passwordTransformationMethod);
                    mIsPasswordHide = true;
                }
            } else if (v == mIvUserNameClear) {
                // Emptying the field fires the username watcher, which hides the clear icon and
                // disables sign-in.
                mEtUserName.setText("");
                // Also clean remembered username
                new PrefsMethod(getApplicationContext()).putRememberedCloudUsername("");
            } else if (v == mTvForgotPassword) {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordStep1Activity.class);
                // Passes the current, untrimmed username to prefill the forgot-password flow.
                intent.putExtra("USER_NAME", mEtUserName.getText().toString());
                startActivity(intent);
            } else if (v == mBtnSignIn) {
                String userName = mEtUserName.getText().toString();
                String password = mEtPassword.getText().toString();
                // The keyboard is hidden before validation, so any error tip set below is not
                // covered by it.
                hideKeyboard();

                // Checks run in order: empty name, then empty password, then email format. The
                // first failure shows its tip and returns without sending a request. The text
                // watchers already disable the button for empty fields, but these checks still
                // guard the click.
                if (TextUtils.isEmpty(userName)) {
                    mTvErrorTips.setText(R.string.login_error_tips_email_empty);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    mTvErrorTips.setText(R.string.login_error_tips_password_empty);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                    return;
                }

                if (!isEmailOrPhoneValid(userName)) {
                    mTvErrorTips.setText(R.string.login_error_tips_email_format_error);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                    return;
                }

                // Hides any earlier tip and shows the loading dialog. The dialog stays up until a
                // result message or a cancel dismisses it.
                mTvErrorTips.setVisibility(View.GONE);
                mLoadingDialog.show();

                // Clean flags when click login button
                hasGotUserZoneResultFromCnServer = false;
                // The flags must be reset before the requests go out. Otherwise both could still
                // be true from an earlier attempt, and the first reply would trigger a decision
                // using stale results.
                hasGotUserZoneResultFromForeignServer = false;
                cnZoneCheckResult = 3;
                foreignZoneCheckResult = 3;

                // The two lookups differ only in the boolean argument: false for the one whose
                // reply fills the cn fields, true for the one that fills the foreign fields.
                GetZoneInfoEntity zoneCnEntity = new GetZoneInfoEntity(userName, false);
                theApp.mVolleyUtil.add(
                        VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                            @Override
                            public void onResponseSucceed(RequestEntity entity, Object resonse) {
                                hasGotUserZoneResultFromCnServer = true;
                                // The response is cast to int as the zone check result: 0 means
                                // found, and 1 and 2 lead to the not-activated and not-exist
                                // messages.
                                cnZoneCheckResult = (int) resonse;
                                mCnZoneInfo = ((GetZoneInfoEntity) entity).getAccountZone();
                                handleGetUserZoneResult();
                            }

                            @Override
                            public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                                hasGotUserZoneResultFromCnServer = true;
                                // A failed lookup still counts as answered, with result 3, so the
                                // combined decision is never blocked waiting for it.
                                cnZoneCheckResult = 3;
                                handleGetUserZoneResult();
                            }
                        }, zoneCnEntity).getJsonObjReq(),
                        GET_CN_USER_ZONE_TAG);

                // Sent right after the cn lookup without waiting for it. The two replies can
                // arrive in either order, which is why both callbacks call the same join method.
                GetZoneInfoEntity zoneForeignEntity = new GetZoneInfoEntity(userName, true);
                theApp.mVolleyUtil.add(
                        VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                            @Override
                            public void onResponseSucceed(RequestEntity entity, Object resonse) {
                                hasGotUserZoneResultFromForeignServer = true;
                                foreignZoneCheckResult = (int) resonse;
                                mForeignZoneInfo = ((GetZoneInfoEntity) entity).getAccountZone();
                                handleGetUserZoneResult();
                            }

                            @Override
                            public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                                hasGotUserZoneResultFromForeignServer = true;
                                foreignZoneCheckResult = 3;
                                handleGetUserZoneResult();
                            }
                        }, zoneForeignEntity).getJsonObjReq(),
                        GET_FOREIGN_USER_ZONE_TAG);

            } else if (v == mBtnSignUp) {
                // Sign up starts at LocationActivity.
                Intent intent = new Intent(LoginActivity.this, LocationActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        setToolbarTitle("");

        mEtUserName = findViewById(R.id.et_login_user_name);
        mIvUserNameClear = findViewById(R.id.iv_login_user_name_clear);
        mEtPassword = findViewById(R.id.et_login_password);
        mIvPasswordHideShow = findViewById(R.id.iv_login_password_hide_show);
        mTvForgotPassword = findViewById(R.id.tv_login_forgot_password);
        mBtnSignIn = findViewById(R.id.btn_sign_in);
        mBtnSignUp = findViewById(R.id.btn_sign_up);
        mTvErrorTips = findViewById(R.id.tv_login_error_tips);

        theApp = (TheApp) getApplication();

        // The dialog is not dismissed by touching outside it but can be cancelled with Back, which
        // triggers the listener below that cancels all tagged requests.
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        mLoadingDialog.setOnCancelListener(dialog -> {
            Log.d("xiao", "Cancel login");
            theApp.mVolleyUtil.cancelRequest(GET_CN_USER_ZONE_TAG);
            theApp.mVolleyUtil.cancelRequest(GET_FOREIGN_USER_ZONE_TAG);
            theApp.mVolleyUtil.cancelRequest(LOGIN_TAG);
            theApp.mVolleyUtil.cancelRequest(GET_SERVER_INFO_TAG);
            theApp.mVolleyUtil.cancelRequest(GET_VERIFICATION_CODE_TAG);
        });

        // Html.fromHtml wraps the label in <u> so the forgot-password text appears underlined.
        mTvForgotPassword.setText(
                Html.fromHtml("<u>" + getString(R.string.login_forgot_password) + "</u>"));

        mIvUserNameClear.setOnClickListener(mOnClickListener);
        mIvPasswordHideShow.setOnClickListener(mOnClickListener);
        mTvForgotPassword.setOnClickListener(mOnClickListener);
        mBtnSignIn.setOnClickListener(mOnClickListener);
        mBtnSignUp.setOnClickListener(mOnClickListener);

        // Shows the clear icon only when the name is non-empty, and enables sign-in only when both
        // fields have text. For example, name "a" with an empty password shows the icon but keeps
        // the button disabled.
        mEtUserName.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String userNameStr = s.toString();
                        if (!userNameStr.isEmpty()) {
                            mIvUserNameClear.setVisibility(View.VISIBLE);
                        } else {
                            mIvUserNameClear.setVisibility(View.GONE);
                        }
                        String passwordStr = mEtPassword.getText().toString();
                        mBtnSignIn.setEnabled(!userNameStr.isEmpty() && !passwordStr.isEmpty());
                    }
                });

        // Mirrors the name watcher's enable rule, so the button state is right whichever field
        // changes last.
        mEtPassword.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String passwordStr = s.toString();
                        String userNameStr = mEtUserName.getText().toString();
                        mBtnSignIn.setEnabled(!userNameStr.isEmpty() && !passwordStr.isEmpty());
                    }
                });

        String rememberedCloudUserName =
                new PrefsMethod(getApplicationContext()).getRememberedCloudUsername();
        // Setting the text fires the name watcher, so the clear icon and the button state match
        // the remembered name from the start.
        mEtUserName.setText(rememberedCloudUserName);
    }

    /**
     * Returns true only when the whole input matches the pattern, because String.matches anchors
     * both ends.
     */
    private boolean isEmailOrPhoneValid(String input) {
        String regEx =
                "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"; // Check if it's email format
        return input.matches(regEx);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN
        // and some view has focus to provide a window token.
        if (imm != null
                && getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Joins the two zone lookups and runs only once both flags are set. For example, cn=0 and
     * foreign=2 selects the cn zone. cn=1 and foreign=3 reports not activated with the cn zone.
     * cn=2 and foreign=3 reports a generic zone failure.
     */
    private void handleGetUserZoneResult() {
        if (hasGotUserZoneResultFromCnServer && hasGotUserZoneResultFromForeignServer) {
            if (cnZoneCheckResult == 0 && foreignZoneCheckResult == 0) {
                // When both zones report the account, the country of the resources' locale
                // decides: "CN" picks the cn zone, anything else picks the foreign zone.
                String country = getResources().getConfiguration().locale.getCountry();
                if (country.equals("CN")) {
                    Log.d("xiao", "User at both zone, choose cn by language");
                    CommonUtils.updateZoneInfo(mCnZoneInfo);
                    Account.getInstance().setZone(mCnZoneInfo);
                } else {
                    Log.d("xiao", "User at both zone, choose foreign by language");
                    CommonUtils.updateZoneInfo(mForeignZoneInfo);
                    Account.getInstance().setZone(mForeignZoneInfo);
                }
                mHandler.sendEmptyMessage(MSG_ID_LOGIN_GET_USER_ZONE_SUCCESS);
            } else if (cnZoneCheckResult == 0) {
                Log.d("xiao", "User at cn zone");
                // The zone is passed to CommonUtils.updateZoneInfo and stored in Account before
                // the success message, because handleMsg reads it from Account.
                CommonUtils.updateZoneInfo(mCnZoneInfo);
                Account.getInstance().setZone(mCnZoneInfo);
                mHandler.sendEmptyMessage(MSG_ID_LOGIN_GET_USER_ZONE_SUCCESS);
            } else if (foreignZoneCheckResult == 0) {
                Log.d("xiao", "User at foreign zone");
                CommonUtils.updateZoneInfo(mForeignZoneInfo);
                Account.getInstance().setZone(mForeignZoneInfo);
                mHandler.sendEmptyMessage(MSG_ID_LOGIN_GET_USER_ZONE_SUCCESS);
            } else {
                Log.d("xiao", "User not exist at any zone");
                // A 1 on either side takes precedence over 2 or 3 on the other. When both are 1,
                // the foreign zone goes into the bundle.
                if (cnZoneCheckResult == 1 || foreignZoneCheckResult == 1) { // Account not activated
                    Message msg = mHandler.obtainMessage(MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_ACTIVATED);
                    Bundle data = new Bundle();

                    if (foreignZoneCheckResult == 1) {
                        data.putSerializable("ZONE", mForeignZoneInfo);
                    } else {
                        data.putSerializable("ZONE", mCnZoneInfo);
                    }
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                } else if (cnZoneCheckResult == 2
                        && foreignZoneCheckResult == 2) { // Account not exist
                    mHandler.sendEmptyMessage(MSG_ID_LOGIN_FAILED_ACCOUNT_NOT_EXIST);
                } else {
                    mHandler.sendEmptyMessage(MSG_ID_LOGIN_FAILED_GET_USER_ZONE_FAILED);
                }
            }
        }
    }

    /**
     * Copies the login reply into the Account singleton, saves it to preferences and then to the
     * account cache. isLogin is set to true only when authentication is 1. Other values leave it
     * as it was.
     */
    private void saveLoginInfoToAccount(LoginIvyCloudEntity entity) {
        Account account = Account.getInstance();
        account.setUserName(entity.userName);
        account.setOpenID(entity.openId);
        account.setAccessToken(entity.accessToken);
        account.setRefreshToken(entity.refreshToken);
        account.setTokenExpires(entity.tokenExpires);
        if (entity.authentication == 1) {
            account.setIsLogin(true);
        }
        account.setBetaStatus(entity.betaStatus);
        account.setNickName(entity.nickName);
        // The key is the first 16 characters of whatever StringUtils.md5encoding returns for the
        // password.
        account.setAutoEncryptKey(StringUtils.md5encoding(entity.pwd).substring(0, 16));

        account.setCountryCode(entity.country);
        account.setAuthentication(entity.authentication);

        account.writeSharePreference(getApplicationContext());
        UserAccountCacheUtils.saveUpdateUserAccount(entity.userName, entity.pwd);
    }

    /**
     * Copies the server-info reply into the Account and saves it. It runs before
     * MSG_ID_LOGIN_GET_SERVER_INFO_SUCCESS is posted, so the next screen sees the new URLs.
     */
    private void saveServerInfoToAccount(GetCloudServerInfoEntity entity) {
        Account account = Account.getInstance();
        account.setUserId(entity.userId);
        account.setUrl(entity.url);
        // The push URL is set to the same value as the main URL just stored.
        account.setPushURL(account.getUrl());
        account.setSecurityUrl(entity.securityUrl);
        account.setSendMsgUrl(entity.sendMsgUrl);
        account.setSendMsgUrlSecure(entity.sendMsgUrlSecure);
        account.setSecuritySendMsgUrl(entity.securitySendMsgUrl);
        account.setStoreUrl(entity.storeUrl);
        account.setSecurityStoreUrl(entity.securityStoreUrl);
        account.setAlexaUrl(entity.alexaUrl);
        account.setSecurityAlexaUrl(entity.securityAlexaUrl);

        account.setUserTag(entity.userTag);
        account.setStoreTag(entity.storeTag);
        account.setAlexaTag(entity.alexaTag);

        account.setSubToken(entity.subToken);
        account.setKvsUrl(entity.kvsUrl);
        account.setSecurityKvsUrl(entity.securityKvsUrl);

        // Updates the static push host as well, so code that reads APIURL.PUSH_HOST picks up this
        // account's server.
        APIURL.PUSH_HOST = account.getUrl();

        account.writeSharePreference(getApplicationContext());
    }

    /**
     * Builds the dialog once and reuses it on later calls. Its send button requests an
     * authentication code. Success only closes the loading dialog, while failure posts the
     * verification-code failure message, which shows a tip.
     */
    private void showLoginAuthenticationDialog() {
        if (mLoginAuthDialog == null) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.login_authentication_need);
            builder.setPositiveButton(R.string.btn_send, (dialog, which) -> {
                dialog.dismiss();
                mLoadingDialog.show();

                // The entity is given the activity itself rather than the application context.
                GetAuthenticationCodeEntity entity = new GetAuthenticationCodeEntity(LoginActivity.this);
                theApp.mVolleyUtil.add(
                        VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                                    @Override
                                    public void onResponseSucceed(RequestEntity entity, Object resonse) {
                                        mLoadingDialog.dismiss();
                                    }

                                    @Override
                                    public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                                        mLoadingDialog.dismiss();
                                        mHandler.sendEmptyMessage(MSG_ID_LOGIN_FAILED_GET_VERIFICATION_CODE_FAILED);
                                    }

                                }, entity)
                                .getJsonObjReq(),
                        GET_VERIFICATION_CODE_TAG);
            });

            builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss());
            mLoginAuthDialog = builder.create();
            // Not cancelable, so it closes only through its two buttons.
            mLoginAuthDialog.setCancelable(false);
        }

        mLoginAuthDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEtUserName != null) {
            String rememberedCloudUserName =
                    new PrefsMethod(getApplicationContext()).getRememberedCloudUsername();
            if (!TextUtils.isEmpty(rememberedCloudUserName)) {
                mEtUserName.setText(rememberedCloudUserName);
            }
        }

        if ((mEtPassword != null) && !TextUtils.isEmpty(AppConstant.mRememberedRegisterPassword)) {
            mEtPassword.setText(AppConstant.mRememberedRegisterPassword);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every tagged request so no callback runs for this screen after it is gone.
        // Dismisses any showing dialog so no dialog window outlives the activity.
        super.onDestroy();
        theApp.mVolleyUtil.cancelRequest(GET_CN_USER_ZONE_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_FOREIGN_USER_ZONE_TAG);
        theApp.mVolleyUtil.cancelRequest(LOGIN_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_SERVER_INFO_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_VERIFICATION_CODE_TAG);

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        if (mLoginAuthDialog != null && mLoginAuthDialog.isShowing()) {
            mLoginAuthDialog.dismiss();
        }
    }
}
