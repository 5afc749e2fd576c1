/*
 * Runs the first step of account registration. It checks the entered email and password on the
 * device, then sends two zone lookups at the same time, each asking whether the name is already
 * registered. Each lookup callback records a done flag and a result code. handleGetUserZoneResult
 * acts only once both flags are set, and it posts one message to a main-thread handler. That
 * handler either shows an error tip and closes the loading dialog, or builds the sign-up request
 * from the typed text and the country passed in by the caller. On success the account is saved and
 * step 2 opens with the name, password and country. Cancelling the dialog or destroying the screen
 * cancels every request queued under the three tags.
 */
package com.aldevia.trailcamgo.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.activity.RedWebViewActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.entity.EFosCloudZone;
import com.aldevia.trailcamgo.cloud.entity.RegisterCountry;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.GetZoneInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RegisterEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;

/**
 * 用户注册
 */
public class RegisterStep1Activity extends BaseActivity {

    //获取中国的用户的地域标识
    private final String GET_CN_USER_ZONE_TAG = "UserAccountGetCnUserZone";
    //获取海外用户的地域标识
    private final String GET_FOREIGN_USER_ZONE_TAG = "UserAccountGetForeignUserZone";
    //注册用户
    private final String SIGN_UP_TAG = "UserAccountSignUp";
    //注册用户 - 账号不存在
    private final int MSG_ID_SIGN_UP_CHECK_USER_ACCOUNT_SUCCESS = 0;
    //注册用户 - 账号已存在
    private final int MSG_ID_SIGN_UP_CHECK_USER_ACCOUNT_ALREADY_EXIST = 1;
    //注册用户 - 查询用户账号失败
    private final int MSG_ID_SIGN_UP_CHECK_USER_ACCOUNT_FAILED = 2;

    private EditText mEtUserName;
    private ImageView mIvUserNameClear;
    private EditText mEtPassword;
    private ImageView mIvPasswordHideShow;
    /**
     * Starts true so the password field begins masked. Each tap on the eye icon flips this flag
     * together with the icon and the transformation method.
     */
    private boolean mIsPasswordHide = true;

    private CheckedTextView mCtAccept;
    private TextView mTvPrivacyPolicy;
    private TextView mTvTermsOfService;

    private TextView mTvErrorTips;
    private Button mBtnSignUp;

    /**
     * Read from the REGISTER_COUNTRY extra in onCreate. It supplies the code and zone for the
     * sign-up request, and it is passed on to step 2.
     */
    private RegisterCountry mRegisterCountry;

    private TheApp theApp;

    /**
     * Bound to the main looper, so messages posted from network callbacks are handled on the UI
     * thread, where the views may be changed.
     */
    private final MyHandler mHandler = new MyHandler(RegisterStep1Activity.this, Looper.getMainLooper());
    private LoadingDialog mLoadingDialog;

    /**
     * The handler is static and holds only a weak reference, so a pending message does not keep
     * the activity reachable. If the activity has already been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RegisterStep1Activity> reference;

        MyHandler(RegisterStep1Activity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            RegisterStep1Activity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Handles the three outcomes of the duplicate check. Each branch returns early if the activity
     * is finishing, so no views or requests are touched after the user has left.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_SIGN_UP_CHECK_USER_ACCOUNT_SUCCESS) {
            if (isFinishing()) {
                return;
            }

            String userName = mEtUserName.getText().toString();
            String userPassword = mEtPassword.getText().toString();

            RegisterEntity requestEntity = null;
            boolean marketingSubscription = false;
            // Without a country there is no code or zone to send, so the sign-up is not attempted.
            if (mRegisterCountry == null) {
                return;
            }

            // A blank code or zone is replaced with an empty string. The two empty strings, false
            // and the marketing flag (always false here) are passed as fixed values.
            requestEntity = new RegisterEntity(userName, userPassword,
                    TextUtils.isEmpty(mRegisterCountry.getCode())?"":mRegisterCountry.getCode(),
                    "", "", false,
                    TextUtils.isEmpty(mRegisterCountry.getZone())?"":mRegisterCountry.getZone(),
                    marketingSubscription);

            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onResponseSucceed(RequestEntity requestEntity, Object extra) {
                    //保存用户信息到sharedPreferences
                    Account account = Account.getInstance();
                    // Compares the zone with the string form of the COM constant. Any other zone
                    // value is stored as CN.
                    if (mRegisterCountry.getZone().equals(EFosCloudZone.COM.toString())) {
                        account.setZone(EFosCloudZone.COM);
                    } else {
                        account.setZone(EFosCloudZone.CN);
                    }
                    // Name, id and country are read from the entity handed to the callback, not
                    // from the text fields.
                    account.setUserName(((RegisterEntity)requestEntity).username);
                    account.setUserId(((RegisterEntity)requestEntity).userId);
                    account.setCountryCode(((RegisterEntity)requestEntity).country);
                    // The account is persisted before step 2 is opened.
                    account.writeSharePreference(getApplicationContext());

                    onCreateAccountSuccess();
                }

                @Override
                public void onResponseFailed(RequestEntity requestEntity, int errorCode, String message) {
                    // Error code 20012 leads to step 2 just as success does, but the account is
                    // not saved. 20081 is ignored. Any other code is posted to the handler as a
                    // failure.
                    if (errorCode == 20012) {
                        onCreateAccountSuccess();
                    } else if (errorCode == 20081) {
                        //do nothing
                    } else {
                        //用户账号查询失败，显示请求错误
                        mHandler.sendEmptyMessage(MSG_ID_SIGN_UP_CHECK_USER_ACCOUNT_FAILED);
                    }
                }
            };
            // Queued under SIGN_UP_TAG so that cancelAllRequest can drop it.
            theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(),
                    callback, requestEntity).getJsonObjReq(), SIGN_UP_TAG);
        } else if(msg.what == MSG_ID_SIGN_UP_CHECK_USER_ACCOUNT_ALREADY_EXIST){
            if (isFinishing()) {
                return;
            }

            // Shows the duplicate-account tip and closes the loading dialog that was opened when
            // sign-up was tapped.
            mTvErrorTips.setVisibility(View.VISIBLE);
            mTvErrorTips.setText(R.string.sign_up_create_account_already_exist);
            mLoadingDialog.dismiss();
        } else if(msg.what == MSG_ID_SIGN_UP_CHECK_USER_ACCOUNT_FAILED){
            if (isFinishing()) {
                return;
            }

            // Handled like the duplicate case, but with the generic failure text.
            mTvErrorTips.setVisibility(View.VISIBLE);
            mTvErrorTips.setText(R.string.sign_up_create_account_failed);
            mLoadingDialog.dismiss();
        }
    }

    /**
     * One listener serves every clickable view. It picks a branch by comparing the view with the
     * fields assigned in onCreate.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switching to HideReturnsTransformationMethod shows the password in plain text.
            // PasswordTransformationMethod masks it again.
            if (v == mIvPasswordHideShow) {
                if (mIsPasswordHide) {
                    mIvPasswordHideShow.setImageResource(R.drawable.ic_password_show);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    mEtPassword.setTransformationMethod(method1);
                    mIsPasswordHide = false;
                } else {
                    mIvPasswordHideShow.setImageResource(R.drawable.ic_password_hide);
                    PasswordTransformationMethod method2 = PasswordTransformationMethod.getInstance();
                    mEtPassword.setTransformationMethod(method2);
                    mIsPasswordHide = true;
                }
            } else if (v == mIvUserNameClear) {
                mEtUserName.setText("");
            } else if (v == mCtAccept) {
                // The checked state is flipped here in code. The button is then enabled only when
                // the name and password are both non-empty and the box is checked, the same rule
                // the two text watchers apply.
                mCtAccept.setChecked(!mCtAccept.isChecked());
                String userName = mEtUserName.getText().toString();
                String userPassword = mEtPassword.getText().toString();
                mBtnSignUp.setEnabled(!(TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword) || !mCtAccept.isChecked()));
            } else if (v == mTvPrivacyPolicy)  {
                // Opens the policy page in the in-app web view, passing the title and address as
                // the TITLE and URL extras.
                Intent intent = new Intent(RegisterStep1Activity.this, RedWebViewActivity.class);
                intent.putExtra("TITLE", getString(R.string.privacy_policy));
                intent.putExtra("URL", AppConstant.getPrivacyPolicyUrl(RegisterStep1Activity.this));
                startActivity(intent);
            } else if (v == mTvTermsOfService) {
                Intent intent = new Intent(RegisterStep1Activity.this, RedWebViewActivity.class);
                intent.putExtra("TITLE", getString(R.string.terms_of_service));
                intent.putExtra("URL", AppConstant.getUserAgreementUrl(RegisterStep1Activity.this));
                startActivity(intent);
            } else if (v == mBtnSignUp) {
                hideKeyboard();

                // Checks run in order and stop at the first failure: empty name, empty password,
                // email format, allowed characters and length, then strength. Each failure shows
                // its own tip and returns before the dialog is shown.
                String userName = mEtUserName.getText().toString();
                String userPassword = mEtPassword.getText().toString();

                //check the user name is empty or not
                if (TextUtils.isEmpty(userName)) {
                    mTvErrorTips.setText(R.string.login_error_tips_email_empty);
                    mTvErrorTips.setVisibility(View.VISIBLE);

                    return;
                }

                //check the password is empty or not
                if (TextUtils.isEmpty(userPassword)) {
                    mTvErrorTips.setText(R.string.login_error_tips_password_empty);
                    mTvErrorTips.setVisibility(View.VISIBLE);

                    return;
                }

                //check the format of user email
                if (!isEmailOrPhoneValid(userName)) {
                    mTvErrorTips.setText(R.string.login_error_tips_email_format_error);
                    mTvErrorTips.setVisibility(View.VISIBLE);

                    return;
                }

                //检查用户密码的规范(密码由 6~50 个字母、数字或键盘符（除空格）组成，区分大小写。)
                if (!userPassword.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}")) {
                    // Reached when the password is shorter than 6 or longer than 50 characters, or
                    // contains a character outside the class, such as a space. For example,
                    // "abc12" fails on length.
                    mTvErrorTips.setText(R.string.user_account_password_regex);
                    mTvErrorTips.setVisibility(View.VISIBLE);

                    return;
                }

                //检查用户密码的强度（如果是纯数字、纯字母或纯符号，进行提示）
                if (userPassword.matches("^[0-9]{1,}$")||
                        userPassword.matches("^[a-zA-Z]{1,}$") ||
                        userPassword.matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
                    // Reached when every character comes from a single group. For example,
                    // "123456" and "abcdef" pass the check above but stop here, while "abc123"
                    // continues.
                    mTvErrorTips.setText(R.string.user_account_strength_too_weak);
                    mTvErrorTips.setVisibility(View.VISIBLE);

                    return;
                }

                // Clears any earlier tip before the lookups start.
                mTvErrorTips.setVisibility(View.GONE);

                // The dialog stays open until the handler reports an outcome, or until the user
                // cancels it, which also cancels the requests.
                mLoadingDialog.show();

                //获取中国的用户的地域标识
                hasGotUserZoneResultFromCnServer = false;
                // Both done flags and both results are reset on every tap. handleGetUserZoneResult
                // waits for both new answers and does not reuse the ones from an earlier attempt.
                hasGotUserZoneResultFromForeignServer = false;
                cnZoneCheckResult = 3;
                foreignZoneCheckResult = 3;

                // The second constructor argument is the only difference between the two lookups:
                // false here and true for the second one below.
                GetZoneInfoEntity requestEntity01 = new GetZoneInfoEntity(userName, false);
                theApp.mVolleyUtil.add(
                        VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                            @Override
                            public void onResponseSucceed(RequestEntity requestEntity, Object response) {
                                // Each callback sets its flag before calling
                                // handleGetUserZoneResult. Whichever lookup answers second
                                // triggers the decision.
                                hasGotUserZoneResultFromCnServer = true;
                                cnZoneCheckResult = (Integer)response;

                                handleGetUserZoneResult();
                            }

                            @Override
                            public void onResponseFailed(RequestEntity requestEntity, int responseCode,
                                                         String errorMessage) {
                                hasGotUserZoneResultFromCnServer = true;
                                // A failed lookup records 3, the same value as the reset. Since 3
                                // is neither 0, 1 nor 2, it can never count as a free name.
                                cnZoneCheckResult = 3;

                                handleGetUserZoneResult();
                            }
                        }, requestEntity01).getJsonObjReq(), GET_CN_USER_ZONE_TAG);


                //获取海外用户的地域标识
                GetZoneInfoEntity requestEntity02 = new GetZoneInfoEntity(userName, true);
                theApp.mVolleyUtil.add(
                        VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                            @Override
                            public void onResponseSucceed(RequestEntity requestEntity, Object response) {
                                hasGotUserZoneResultFromForeignServer = true;
                                foreignZoneCheckResult = (Integer)response;

                                handleGetUserZoneResult();
                            }

                            @Override
                            public void onResponseFailed(RequestEntity requestEntity, int responseCode,
                                                         String errorMessage) {
                                hasGotUserZoneResultFromForeignServer = true;
                                // The failure handling matches the first lookup, so the decision
                                // logic treats both servers alike.
                                foreignZoneCheckResult = 3;

                                handleGetUserZoneResult();
                            }
                        }, requestEntity02).getJsonObjReq(), GET_FOREIGN_USER_ZONE_TAG);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_step1);

        mEtUserName = (EditText) findViewById(R.id.et_register_user_name);
        mIvUserNameClear = (ImageView) findViewById(R.id.iv_register_user_name_clear);
        mEtPassword = (EditText) findViewById(R.id.et_register_password);
        mIvPasswordHideShow = (ImageView) findViewById(R.id.iv_register_password_hide_show);

        mCtAccept = (CheckedTextView) findViewById(R.id.ct_register_step1_agree);
        mTvPrivacyPolicy = (TextView) findViewById(R.id.tv_register_step1_privacy_policy);
        mTvTermsOfService = (TextView) findViewById(R.id.tv_register_step1_term_of_service);

        mBtnSignUp = (Button) findViewById(R.id.btn_sign_up);
        mTvErrorTips = (TextView) findViewById(R.id.tv_sign_up_error_tips);

        // Overwrites the paint flags with exactly these two, which underlines both links.
        mTvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        mRegisterCountry = (RegisterCountry) getIntent().getSerializableExtra("REGISTER_COUNTRY");

        setToolbarTitle(R.string.sign_up_create_account);

        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();

        // Cancelling the dialog drops every pending lookup and sign-up request, so no later
        // callback moves the flow forward.
        mLoadingDialog.setOnCancelListener(dialog -> {
            Log.d("xiao", "Cancel login");

            cancelAllRequest();
        });

        // Every request this screen sends goes through the shared VolleyUtil held by this
        // application object.
        theApp = (TheApp) getApplication();

        mIvUserNameClear.setOnClickListener(mOnClickListener);
        mIvPasswordHideShow.setOnClickListener(mOnClickListener);

        mCtAccept.setOnClickListener(mOnClickListener);
        mTvPrivacyPolicy.setOnClickListener(mOnClickListener);
        mTvTermsOfService.setOnClickListener(mOnClickListener);
        mBtnSignUp.setOnClickListener(mOnClickListener);

        // The clear icon is shown only while the name is non-empty. The button rule here is the
        // same as in the password watcher and the checkbox click.
        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldString = s.toString();
                if (!oldString.isEmpty()) {
                    mIvUserNameClear.setVisibility(View.VISIBLE);
                } else {
                    mIvUserNameClear.setVisibility(View.GONE);
                }

                String userPassword = mEtPassword.getText().toString();
                mBtnSignUp.setEnabled(!oldString.isEmpty() && !userPassword.isEmpty() && mCtAccept.isChecked());
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldString = s.toString();
                String userName = mEtUserName.getText().toString();

                // This is the same enable rule, evaluated with the new password text and the
                // current name.
                mBtnSignUp.setEnabled(!userName.isEmpty() && !oldString.isEmpty() && mCtAccept.isChecked());
            }
        });
    }

    /**
     * Done flags for the two lookups. They are reset on each sign-up tap and set by both the
     * success and the failure callbacks.
     */
    private boolean hasGotUserZoneResultFromCnServer = false;
    private boolean hasGotUserZoneResultFromForeignServer = false;

    //中国用户的地域标识
    private int cnZoneCheckResult = 3;
    //国际用户的地域标识
    private int foreignZoneCheckResult = 3;

    /**
     * 处理获取用户账号地域返回的结果
     */
    private void handleGetUserZoneResult() {
        // Does nothing until both lookups have reported. Then a result of 0 or 1 from either
        // lookup gives the already-exists message, and only 2 from both proceeds to sign-up. For
        // example, 2 and 3 (one failed lookup) gives the failure message, and 2 and 1 gives
        // already-exists.
        if (hasGotUserZoneResultFromCnServer && hasGotUserZoneResultFromForeignServer) {
            if (cnZoneCheckResult == 0
                    || foreignZoneCheckResult == 0) {
                //用户账号已存在
                mHandler.sendEmptyMessage(MSG_ID_SIGN_UP_CHECK_USER_ACCOUNT_ALREADY_EXIST);
            } else {
                Log.d("xiao", "User not exist at any zone");

                if (cnZoneCheckResult == 1 || foreignZoneCheckResult == 1) {
                    //用户账号已存在
                    mHandler.sendEmptyMessage(MSG_ID_SIGN_UP_CHECK_USER_ACCOUNT_ALREADY_EXIST);
                } else if (cnZoneCheckResult == 2
                        && foreignZoneCheckResult == 2) {
                    //用户账号不存在, 注册用户
                    mHandler.sendEmptyMessage(MSG_ID_SIGN_UP_CHECK_USER_ACCOUNT_SUCCESS);
                } else {
                    //用户账号查询失败，显示请求错误
                    mHandler.sendEmptyMessage(MSG_ID_SIGN_UP_CHECK_USER_ACCOUNT_FAILED);
                }
            }
        }
    }

    /**
     * Called from the sign-up callback. It closes the dialog if it is open and passes the name and
     * password read from the fields, plus the country, to step 2. This activity is not finished
     * here, so going back returns to it.
     */
    private void onCreateAccountSuccess() {
        //关闭加载框
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        Intent intent = new Intent(RegisterStep1Activity.this, RegisterStep2Activity.class);
        intent.putExtra("USER_NAME", mEtUserName.getText().toString());
        intent.putExtra("PASSWORD", mEtPassword.getText().toString());
        intent.putExtra("REGISTER_COUNTRY", mRegisterCountry);
        startActivity(intent);
    }

    private boolean isEmailOrPhoneValid(String userNameOrPhoneNumber) {
        return userNameOrPhoneNumber.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    }

    /**
     * Hides the keyboard only when the window's soft input mode is not the hidden state and some
     * view has focus, because the window token is taken from the focused view.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager && WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                != getWindow().getAttributes().softInputMode) {
            if (null != getCurrentFocus()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Cancels by tag, which drops all requests queued under the three tags this screen uses,
     * including those from repeated taps.
     */
    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(GET_CN_USER_ZONE_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_FOREIGN_USER_ZONE_TAG);
        theApp.mVolleyUtil.cancelRequest(SIGN_UP_TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests are cancelled before the dialog is closed, so pending network callbacks do not
        // post results for a destroyed screen.
        cancelAllRequest();

        //关闭加载框
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
