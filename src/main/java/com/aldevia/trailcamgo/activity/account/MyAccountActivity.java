/*
 * The account screen. It shows the signed-in user name and registered country, opens the
 * change-password and delete-account screens, and runs logout. Logout sends up to two requests in
 * parallel to unregister the FCM token and the JPush registration id. Three flags record which
 * requests have finished and whether any failed, and the callback that finishes last posts one
 * result message to a main-looper handler. On success handleMsg clears local login state, opens
 * the login screen and trims the activity stack; on failure it only shows a toast.
 */
package com.aldevia.trailcamgo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.freshchat.consumer.sdk.Freshchat;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.entity.RegisterCountry;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.FCMLogoutEntity;
import com.aldevia.trailcamgo.cloud.request_entity.JPushLogoutEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.utils.CommonUtils;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.model.UpdateAccountsEvent;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.FastStackUtil;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MyAccountActivity extends BaseActivity {
    private final String LOGOUT_TAG = "UserAccountLogout";
    /**
     * Each push-unregister request is queued under its own tag so cancelAllRequest can remove it.
     */
    private final String FCM_LOGOUT_TAG = "FcmLogoutTag";
    private final String JPUSH_LOGOUT_TAG = "JPushLogoutTag";

    /**
     * Ids posted to mHandler; handleMsg acts only on these two values.
     */
    private final int MSG_ID_USER_LOGOUT_SUCCESS = 0;
    private final int MSG_ID_USER_LOGOUT_FAILED = 1;

    private TextView mTvEmail;
    private TextView mTvCountry;
    private LinearLayout mLayChangePassword;
    private LinearLayout mLayLogout;
    private LoadingDialog mLoadingDialog;

    /**
     * A finish flag becomes true when its request replies, either way, or when its request is
     * skipped. mLogoutFailed becomes true on any failure. All three are reset at the start of each
     * logout attempt.
     */
    private boolean mHasFcmLogout;
    private boolean mHasJPushLogout;
    private boolean mLogoutFailed;

    private LinearLayout mLayDeleteAccount;
    private TheApp theApp;
    private PrefsMethod prefsMethod;

    private DevListDatabaseHelper mDevListDbHelper;

    private List<CloudDevInfo> mCloudDevList = new ArrayList<>();
    private final Object mCellularDevListObj = new Object();

    /**
     * The handler is bound to the main looper so handleMsg runs on the UI thread; the weak
     * reference lets the activity be collected while a message is queued.
     */
    private final MyHandler mHandler = new MyHandler(MyAccountActivity.this, Looper.getMainLooper());

    private static class MyHandler extends Handler {
        private final WeakReference<MyAccountActivity> reference;

        MyHandler(MyAccountActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyAccountActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_USER_LOGOUT_SUCCESS) {
            if (!isFinishing()) {
                mLoadingDialog.dismiss();

                // The local device list is changed only when this order-by-state preference is on.
                // In that case every cellular entry is deleted and entries of other types stay.
                if (PrefsMethod.mPrefsMethod.getDeviceOrderByState()) {
                    List<TrailCamDevInfo> devInfoList = DevList.getLocalDevList(mDevListDbHelper);
                    for (TrailCamDevInfo devInfo : devInfoList) {
                        if (devInfo.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
                            try {
                                // A failed delete is swallowed, so one bad row stops neither the
                                // loop nor the rest of the logout.
                                mDevListDbHelper.delete(devInfo.mDevId);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                // Clears the Freshchat user data held on the device, so the next login does not
                // carry over the previous chat identity.
                Freshchat.resetUser(getApplicationContext());

                // Only the login flag is cleared and saved; the rest of the account singleton,
                // such as the user name, is kept.
                Account account = Account.getInstance();
                account.setIsLogin(false);
                account.writeSharePreference(getApplicationContext());

                Intent intent = new Intent(MyAccountActivity.this, LoginActivity.class);
                startActivity(intent);

                // Notifies any EventBus subscribers of UpdateAccountsEvent that the account state
                // has changed.
                EventBus.getDefault().post(new UpdateAccountsEvent());
                FastStackUtil.getInstance().popAllExceptCurrent(MainActivity.class);
            }
        } else if (msg.what == MSG_ID_USER_LOGOUT_FAILED) {
            if (!isFinishing()) {
                mLoadingDialog.dismiss();

                // On failure the account stays logged in and the user stays on this screen.
                ToastUtils.show(this, R.string.app_setting_logout_failed, Toast.LENGTH_SHORT);
            }
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLayDeleteAccount) {
                Intent intentDelete = new Intent(MyAccountActivity.this, DeleteAccountActivity.class);
                startActivity(intentDelete);
            } else if (v == mLayChangePassword) {
                Intent intent = new Intent(MyAccountActivity.this, ChangePasswordActivity.class);
                startActivity(intent);
            } else if (v == mLayLogout) {
                showLogoutDlg();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_account);

        mTvEmail = (TextView) findViewById(R.id.tv_my_account_email);
        mTvCountry = (TextView) findViewById(R.id.tv_my_account_zone);
        mLayChangePassword = (LinearLayout) findViewById(R.id.lay_my_account_change_password);
        mLayLogout = (LinearLayout) findViewById(R.id.lay_my_account__logout);
        mLayDeleteAccount = (LinearLayout) findViewById(R.id.lay_my_account_delete_account);

        setToolbarTitle(R.string.account_info_title);

        theApp = (TheApp) getApplication();
        prefsMethod = new PrefsMethod(this);

        Account account = Account.getInstance();
        mTvEmail.setText(account.getUserName());

        mLayDeleteAccount.setVisibility(View.VISIBLE);

        // Searches the register-country list for the stored code. A null code never matches,
        // because equals(null) returns false, so the label falls back to "other".
        String countryCode = account.getCountryCode();
        List<RegisterCountry> countryList = CommonUtils.getRegisterCountry(this);
        boolean findCountry = false;
        for (RegisterCountry country : countryList) {
            if (country.getCode().equals(countryCode)) {
                mTvCountry.setText(country.getCountryName());
                findCountry = true;
                break;
            }
        }
        if (!findCountry) {
            mTvCountry.setText(R.string.other);
        }

        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        // Cancelling the loading dialog, for example with the back key, aborts whichever
        // unregister requests are still pending.
        mLoadingDialog.setOnCancelListener(dialog -> {
            Log.d("xiao", "Cancel login");
            cancelAllRequest();
        });

        // The logout row is shown only when account support is built in and a user is logged in.
        if (AppConstant.SUPPORT_USER_ACCOUNT) {
            if (Account.getInstance().getIsLogin()) {
                mLayLogout.setVisibility(View.VISIBLE);
            } else {
                mLayLogout.setVisibility(View.GONE);
            }
        } else {
            mLayLogout.setVisibility(View.GONE);
        }
        mLayChangePassword.setOnClickListener(mOnClickListener);
        mLayLogout.setOnClickListener(mOnClickListener);
        mLayDeleteAccount.setOnClickListener(mOnClickListener);

        // Created here and closed in onDestroy; handleMsg reads devices through it.
        mDevListDbHelper = new DevListDatabaseHelper(this);
    }

    private void showLogoutDlg() {
        // The app name is formatted into the confirmation text through the default locale.
        CustomAlertDialog alertDialog = new CustomAlertDialog.Builder(this)
                .setMessage(String.format(Locale.getDefault(), getString(R.string.app_setting_logout_tips),
                        getString(R.string.app_name)))
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();

                    mLoadingDialog.show();

                    // Reset for each attempt, so flags left by an earlier attempt cannot trigger
                    // or skip the result message.
                    mHasFcmLogout = false;
                    mHasJPushLogout = false;
                    mLogoutFailed = false;

                    String jPushRegId = JPushInterface.getRegistrationID(MyAccountActivity.this);

                    // With neither a token nor a registration id there is nothing to unregister,
                    // so success is posted at once without any request.
                    if (TextUtils.isEmpty(prefsMethod.getFcmToken()) && TextUtils.isEmpty(jPushRegId)) {
                        mHandler.sendEmptyMessage(MSG_ID_USER_LOGOUT_SUCCESS);
                    } else {
                        if (!TextUtils.isEmpty(prefsMethod.getFcmToken())) {
                            FCMLogoutEntity entity = new FCMLogoutEntity(prefsMethod.getFcmToken());
                            theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(),
                                    new ResponseCallback() {
                                        @Override
                                        public void onResponseSucceed(RequestEntity entity, Object object) {
                                            Log.d("xiao", "FCM logout success");

                                            // Reports only if the JPush side has already finished.
                                            // Example: JPush fails first and sets mLogoutFailed,
                                            // then FCM succeeds here and posts FAILED.
                                            if (mHasJPushLogout) {
                                                mHandler.sendEmptyMessage(mLogoutFailed ? MSG_ID_USER_LOGOUT_FAILED : MSG_ID_USER_LOGOUT_SUCCESS);
                                            }
                                            mHasFcmLogout = true;
                                        }

                                        @Override
                                        public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                                            Log.e("xiao", "FCM logout failed, errorCode:" + errorMsg);
                                            // The failure is recorded before the check, so a JPush
                                            // reply that arrives later still reports failure.
                                            mLogoutFailed = true;

                                            if (mHasJPushLogout) {
                                                mHandler.sendEmptyMessage(MSG_ID_USER_LOGOUT_FAILED);
                                            }
                                            mHasFcmLogout = true;
                                        }
                                    }, entity).getJsonObjReq(), FCM_LOGOUT_TAG);
                        } else {
                            // With no FCM token this side counts as done, so the JPush callback
                            // alone decides the result. The flag is set before the JPush request
                            // is queued.
                            mHasFcmLogout = true;
                        }

                        if (!TextUtils.isEmpty(jPushRegId)) {
                            JPushLogoutEntity entity = new JPushLogoutEntity(jPushRegId);
                            theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(),
                                    new ResponseCallback() {
                                        @Override
                                        public void onResponseSucceed(RequestEntity entity, Object object) {
                                            Log.d("xiao", "JPush logout success");

                                            // Mirror of the FCM check: the second of the two
                                            // callbacks to finish posts the combined result.
                                            if (mHasFcmLogout) {
                                                mHandler.sendEmptyMessage(mLogoutFailed ? MSG_ID_USER_LOGOUT_FAILED : MSG_ID_USER_LOGOUT_SUCCESS);
                                            }
                                            mHasJPushLogout = true;
                                        }

                                        @Override
                                        public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                                            Log.e("xiao", "JPush logout failed, errorCode:" + errorMsg);
                                            // Set before the check, so an FCM reply arriving later
                                            // reports failure even if FCM itself succeeds.
                                            mLogoutFailed = true;

                                            if (mHasFcmLogout) {
                                                mHandler.sendEmptyMessage(MSG_ID_USER_LOGOUT_FAILED);
                                            }
                                            mHasJPushLogout = true;
                                        }
                                    }, entity).getJsonObjReq(), JPUSH_LOGOUT_TAG);
                        } else {
                            // With no registration id this side counts as done. The flag is set in
                            // this click handler, before any FCM reply could be handled, provided
                            // the callback runs after the handler returns.
                            mHasJPushLogout = true;
                        }
                    }
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                .create();
        // Cannot be dismissed by back or an outside tap; the user must choose OK or Cancel.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(LOGOUT_TAG);
        theApp.mVolleyUtil.cancelRequest(FCM_LOGOUT_TAG);
        theApp.mVolleyUtil.cancelRequest(JPUSH_LOGOUT_TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closing and clearing the field keeps the helper from being used again after destroy.
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
            mDevListDbHelper = null;
        }
    }

    private static class CloudDevInfo {
        CellularDevInfo devInfo;
        boolean isRecurring;
        boolean gotPlansInfo;
    }
}
