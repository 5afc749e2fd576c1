/*
 * Lets the user turn the app access password on or off and set a new one, then sends a
 * change-password command to the connected camera and records the result in the local device list
 * database. onCreate reads the stored password for mDevId, falling back to "admin", and the switch
 * state follows whether that password is "admin". On save, the command carries the stored value as
 * the old password. Its callbacks only post message IDs to a main-looper handler, and handleMsg
 * does the UI and database work, skipping it once the activity is finishing or destroyed. The
 * database helper opened in onCreate is closed in onDestroy.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArChangePasswordCommand;
import com.aldevia.arlink.ArChangePasswordParam;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import java.lang.ref.WeakReference;

/**
 * 设置-设备-安全-APP访问密码
 */
public class DevSecurityAppAccessPasswordActivity extends BaseSettingActivity
{
    private LinearLayout mLayPasswordOnOff;
    private SwitchCompat mSwPasswordOnOff;
    private RelativeLayout mLayNewPassword;
    private EditText mEtNewPassword;
    private ImageView mIvNewPasswordHideShow;
    private RelativeLayout mLayConfirmPassword;
    private EditText mEtConfirmPassword;
    private ImageView mIvConfirmPasswordHideShow;
    private Button mBtnSave;
    private TextView mTvErrorTips;
    private TextView tv_tip;

    /**
     * Message IDs posted to mHandler; each callback posts exactly one of them, and handleMsg
     * dispatches on msg.what.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_CHANGE_PASSWORD_SUCCESS = 2;
    private final int MSG_ID_CHANGE_PASSWORD_FAILED = 3;
    /**
     * Both flags start true, so the first tap on either eye icon reveals that field's text.
     */
    private boolean mIsNewPasswordHide = true;
    private boolean mIsConfirmPasswordHide = true;
    /**
     * Password currently stored for this device; it is sent as the old password in the change
     * command and decides the initial switch state.
     */
    private String mCurAccessPassword;

    private DevListDatabaseHelper mDevListDbHelper;

    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam devInfoParam) {
        // Only posts a message; the database save runs later in handleMsg on the main looper.
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_security_app_access_password);

        mLayPasswordOnOff = (LinearLayout) findViewById(R.id.lay_dev_setting_security_app_access_password_onoff);
        mSwPasswordOnOff = (SwitchCompat) findViewById(R.id.sw_dev_setting_app_access_password_onoff);
        mLayNewPassword = (RelativeLayout) findViewById(R.id.lay_app_access_password_new_password);
        mEtNewPassword = (EditText) findViewById(R.id.et_app_access_password_new_password);
        mLayConfirmPassword = (RelativeLayout) findViewById(R.id.lay_app_access_password_confirm_password);
        mEtConfirmPassword = (EditText) findViewById(R.id.et_app_access_password_confirm_password);
        mIvNewPasswordHideShow = (ImageView) findViewById(R.id.iv_app_access_password_new_password_hide_show);
        mIvConfirmPasswordHideShow = (ImageView) findViewById(R.id.iv_app_access_password_confirm_password_hide_show);
        mBtnSave = (Button) findViewById(R.id.btn_dev_setting_app_access_password_save);
        mTvErrorTips = (TextView)findViewById(R.id.tv_error_tips);
        tv_tip= (TextView) findViewById(R.id.tv_tip);

        // This dereferences mDevInfoParam.mCapability, so both must already be set when
        // super.onCreate returns; a device without a screen gets a different tip text.
        if( !mDevInfoParam.mCapability.mSupportScreen)
        {
            tv_tip.setText(getString(R.string.device_update_password_tip_1));
        }
        setToolbarTitleCenter(R.string.dev_setting_security_app_access_password);

        //查询设备当前的访问密码
        mDevListDbHelper = new DevListDatabaseHelper(this);
        // The try-with-resources closes the cursor. On an empty cursor, getString throws after the
        // unchecked moveToFirst; the exception is logged and mCurAccessPassword stays null, which
        // the default below turns into "admin".
        try(Cursor cursor = mDevListDbHelper.query(mDevInfoParam.mDevId)){
            if(cursor != null){
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("accessPsw");
                if(columnIndex >= 0){
                    mCurAccessPassword = cursor.getString(columnIndex);

                }
            }
        }
        catch (Exception e){
            LogUtil.e("xiao", "Query device failed:"+e.getMessage());
        }

        //设置点击监听器
        mLayPasswordOnOff.setOnClickListener(mOnClickListener);
        mIvNewPasswordHideShow.setOnClickListener(mOnClickListener);
        mIvConfirmPasswordHideShow.setOnClickListener(mOnClickListener);
        mBtnSave.setOnClickListener(mOnClickListener);
        // Showing or hiding the two fields only changes their visibility; typed text stays in them
        // but is ignored on save while the switch is off.
        mSwPasswordOnOff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mLayNewPassword.setVisibility(View.VISIBLE);
                mLayConfirmPassword.setVisibility(View.VISIBLE);
            } else {
                mLayNewPassword.setVisibility(View.GONE);
                mLayConfirmPassword.setVisibility(View.GONE);
            }
        });

        // With no stored password the camera still has its default one, as the connect dialog assumes.
        if (mCurAccessPassword == null) {
            mCurAccessPassword = "admin";
        }
        // For example, a stored "admin" opens with the switch off and the fields hidden, while a
        // stored "abc123" opens with the switch on and both fields prefilled with "abc123".
        if("admin".equals(mCurAccessPassword)){
            mSwPasswordOnOff.setChecked(false);
            mLayNewPassword.setVisibility(View.GONE);
            mLayConfirmPassword.setVisibility(View.GONE);
        }else{
            mSwPasswordOnOff.setChecked(true);
            mLayNewPassword.setVisibility(View.VISIBLE);
            mLayConfirmPassword.setVisibility(View.VISIBLE);
            mEtNewPassword.setText(mCurAccessPassword);
            mEtConfirmPassword.setText(mCurAccessPassword);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mDevListDbHelper != null) {
            mDevListDbHelper.close();
            mDevListDbHelper = null;
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == mLayPasswordOnOff) {
                // Tapping anywhere on the row flips the switch, which fires the checked-change
                // listener that shows or hides the fields.
                mSwPasswordOnOff.setChecked(!mSwPasswordOnOff.isChecked());
            }
            else if(v == mIvNewPasswordHideShow) {
                // The caret position is saved first because swapping the transformation method can
                // move it; restoring it afterwards keeps the user's place.
                int selectionStart = mEtNewPassword.getSelectionStart();
                if (mIsNewPasswordHide) {
                    mIvNewPasswordHideShow.setImageResource(R.drawable.ic_password_show);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    mEtNewPassword.setTransformationMethod(method);
                    mIsNewPasswordHide = false;
                }
                else {
                    mIvNewPasswordHideShow.setImageResource(R.drawable.ic_password_hide);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    mEtNewPassword.setTransformationMethod(method);
                    mIsNewPasswordHide = true;
                }

                mEtNewPassword.setSelection(selectionStart);
            }
            else if(v == mIvConfirmPasswordHideShow) {
                int selectionStart = mEtConfirmPassword.getSelectionStart();
                if (mIsConfirmPasswordHide) {
                    mIvConfirmPasswordHideShow.setImageResource(R.drawable.ic_password_show);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    mEtConfirmPassword.setTransformationMethod(method);
                    mIsConfirmPasswordHide = false;
                }
                else {
                    mIvConfirmPasswordHideShow.setImageResource(R.drawable.ic_password_hide);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    mEtConfirmPassword.setTransformationMethod(method);
                    mIsConfirmPasswordHide = true;
                }

                mEtConfirmPassword.setSelection(selectionStart);
            }
            else if(v == mBtnSave) {
                // Both fields are trimmed, so leading or trailing spaces never become part of the
                // password.
                String newPassword = mEtNewPassword.getText().toString().trim();
                String confirmPassword = mEtConfirmPassword.getText().toString().trim();
                // With the switch off, both values become "admin" regardless of the field
                // contents, which also makes both checks below pass.
                if(!mSwPasswordOnOff.isChecked()){
                    newPassword = "admin";
                    confirmPassword = "admin";

                }
                // The checks run in order, so an empty password wins over a mismatch: new "" with
                // confirm "x" shows only the empty message, while new "abc" with confirm "abd"
                // shows the mismatch message.
                if (TextUtils.isEmpty(newPassword)) {
                    //显示“密码不能为空”
                    mTvErrorTips.setText(R.string.login_error_tips_password_empty);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                }
                else if(!TextUtils.equals(newPassword,confirmPassword)){
                    //显示“两次输入密码不匹配”
                    mTvErrorTips.setText(R.string.change_password_confirm_password_not_match);
                    mTvErrorTips.setVisibility(View.VISIBLE);
                }
                else {
                    //执行修改访问密码操作
                    mTvErrorTips.setVisibility(View.GONE);
                    showLoadingDialog();

                    // The loading dialog stays up until handleMsg receives the success or failure
                    // message; the command uses the session handle held in
                    // AppConstant.mTrailCamConnInfo.
                    ArChangePasswordParam changePasswordParam = new ArChangePasswordParam();
                    changePasswordParam.mOldPassword = mCurAccessPassword;
                    changePasswordParam.mNewPassword =  newPassword;
                    ArtemisChangePasswordCommand changePasswordCommand = new ArtemisChangePasswordCommand(AppConstant.mTrailCamConnInfo.mSessionHandle, changePasswordParam);
                    ArCommander.getInstance().send(changePasswordCommand);
                }
            }
        }
    };

    /**
     * Bound to the main looper, so handleMsg runs on the UI thread whichever thread posts the
     * message.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    private static class MyHandler extends Handler
    {
        /**
         * A weak reference means queued messages do not keep a closed activity alive; if the
         * activity has been collected, the message is dropped.
         */
        private final WeakReference<DevSecurityAppAccessPasswordActivity> reference;

        MyHandler(DevSecurityAppAccessPasswordActivity cls, Looper looper) {
            super(looper);
            reference = new WeakReference<>(cls);
        }

        @Override
        public void handleMessage(Message msg) {
            DevSecurityAppAccessPasswordActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    private void handleMsg(Message msg) {
        if(msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if(!isFinishing() && !isDestroyed()) {
                //保存设备信息到数据库
                saveDevInfoToDb();
            }
        }
        else if(msg.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if(!isFinishing() && !isDestroyed()) {
                Toast.makeText(this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
            }
        }
        else if(msg.what == MSG_ID_CHANGE_PASSWORD_SUCCESS) {
            // The database is updated only after the camera reports success, so a failed change
            // leaves the stored password as it was.
            if(!isFinishing() && !isDestroyed()) {
                dismissLoadingDialog();
                //更新APP访问密码到数据库
                if(mSwPasswordOnOff.isChecked()){
                    // A typed "0000" is stored as "admin", so the next open shows the switch off;
                    // any other value is stored as typed, trimmed.
                    if(mEtNewPassword.getText().toString().trim().equals("0000")){
                        mDevListDbHelper.updateAccessPsw(mDevInfoParam.mDevId,"admin");
                    }else{
                        mDevListDbHelper.updateAccessPsw(mDevInfoParam.mDevId,mEtNewPassword.getText().toString().trim());
                    }
                }
                else{
                    mDevListDbHelper.updateAccessPsw(mDevInfoParam.mDevId,"admin");
                }

                // The flag is cleared before finish(), as the security menu does before opening
                // this screen. The success toast appears only when the switch was on, so turning
                // the password off closes the screen without one.
                mNeedDisconnectWhenStop = false;
                finish();
                if(mSwPasswordOnOff.isChecked()){
                    Toast.makeText(this, R.string.dev_setting_security_set_app_access_password_success, Toast.LENGTH_SHORT).show();
                }

            }
        }
        else if(msg.what == MSG_ID_CHANGE_PASSWORD_FAILED) {
            if(!isFinishing() && !isDestroyed()) {
                dismissLoadingDialog();
                Toast.makeText(this, R.string.dev_setting_security_set_app_access_password_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class ArtemisChangePasswordCommand extends ArChangePasswordCommand
    {
        public ArtemisChangePasswordCommand(int sessionHandle, ArChangePasswordParam changePasswordParam) {
            super(sessionHandle, changePasswordParam);
        }

        @Override
        protected void onCommandSuccess(ArChangePasswordCommand command, ArChangePasswordParam result) {
            // An mChangeRet of 0 is the only success; any other value, like a failure reported
            // through onCommandFail, posts the failure message.
            if (result.mChangeRet == 0) {
                LogUtil.d("xiao", "Change password success");

                mHandler.sendEmptyMessage(MSG_ID_CHANGE_PASSWORD_SUCCESS);
            }
            else {
                LogUtil.e("xiao", "Change password failed, ret:"+result.mChangeRet);
                mHandler.sendEmptyMessage(MSG_ID_CHANGE_PASSWORD_FAILED);
            }
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("xiao", "ArtemisChangePasswordCommand onCommandFail, errorCode:"+errorCode);
            mHandler.sendEmptyMessage(MSG_ID_CHANGE_PASSWORD_FAILED);
        }
    }
}
