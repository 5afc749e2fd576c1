package com.aldevia.trailcamgo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.utils.FastStackUtil;
import com.aldevia.trailcamgo.utils.UserAccountCacheUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

import java.util.Locale;

/**
 * Confirms the delete request. The OK button logs the user out locally and goes to the login
 * screen.
 */
public class DeleteAccountResultActivity extends BaseActivity {

    private TextView mTvDeleteResultTips1;
    private Button mBtnDeleteResultOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account_result);

        mTvDeleteResultTips1 = findViewById(R.id.tv_delete_account_result_tips1);
        mBtnDeleteResultOk = findViewById(R.id.btn_delete_account_result_ok);

        setToolbarTitle(R.string.account_info_delete_account);

        // The message is formatted with the user name into the string resource's placeholder,
        // using the device locale.
        final Account account = Account.getInstance();
        mTvDeleteResultTips1.setText(String.format(Locale.getDefault(),
                getString(R.string.account_info_delete_account_result_tips1), account.getUserName()));

        // The cache entry is removed while the user name is still known. Then the login flag is
        // cleared and saved, and the remembered user name is blanked so the login form starts
        // empty.
        mBtnDeleteResultOk.setOnClickListener(view -> {
            //Logout and remove remember password
            UserAccountCacheUtils.deleteUserAccount(Account.getInstance().getUserName());

            Account.getInstance().setIsLogin(false);
            Account.getInstance().writeSharePreference(getApplicationContext());

            PrefsMethod prefsMethod = new PrefsMethod(DeleteAccountResultActivity.this);
            prefsMethod.putRememberedCloudUsername("");

            //Go to login page
            final Intent intent = new Intent(DeleteAccountResultActivity.this, LoginActivity.class);
            // The login screen is started before popAll, so it is already queued when popAll runs.
            startActivity(intent);

            FastStackUtil.getInstance().popAll();
        });
    }
}
