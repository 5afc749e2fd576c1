/*
 * Lets the user share a cellular device with another account, identified by an email-shaped user
 * name, for a chosen duration, or remove an existing share. onCreate reads the target name, device
 * id, entry type and current day count from the launching Intent. It then sets up the duration
 * picker and a list of frequently used share targets, and sets which buttons show. The share, edit
 * and delete buttons each send one request through the app-wide Volley queue, under a tag that
 * onDestroy cancels. The loading dialog is shown before each request and dismissed in both
 * callbacks, and a successful share or delete posts UpdateShareInfo on EventBus.
 */
package com.aldevia.trailcamgo.activity.cellular_dev_setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.adapter.CellularShareMemberAdapter;
import com.aldevia.trailcamgo.adapter.CellularShareTimeAdapter;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.CancelSharedUserEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetSharedCommonMemberEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SharedDevToUserEntity;
import com.aldevia.trailcamgo.model.CellularShareMemberInfo;
import com.aldevia.trailcamgo.model.UpdateShareInfo;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CellularDevShareEditActivity extends BaseActivity {

    private final static String TAG = "devlog";
    private RecyclerView rv_list_time;
    private TextView tv_edit;
    private TextView tv_to_share;
    private TextView tv_to_delete;
    private EditText edit_user_name;
    private RecyclerView rv_invite_list;
    private TextView tv_commonly_used;//常用分享对象
    private CellularShareMemberAdapter cellularShareInvaieAdapter;
    private CellularShareTimeAdapter cellularShareTimeAdapter;
    /**
     * Entry-type codes read from the Intent's "type" extra; an absent extra counts as
     * DEFAULTSHARE.
     */
    public static final int DEFAULTSHARE = 0;//默认分享入口
    public static final int ACCOUNT = 1;//已存在账号入口
    public static final int MEMBER = 2;//共享家庭成员入口
    private int type;

    /**
     * Tags attached to each queued request so onDestroy can cancel whatever is still pending for
     * this screen.
     */
    private final String SharedDevToUserEntityTag = "SharedDevToUserEntity";
    private final String CancelSharedUserEntityTag = "CancelSharedUserEntity";
    private final String GetSharedCommonMember = "GetSharedCommonMember";
    /**
     * Target user name from the Intent; the delete request uses this value, not the edit box text.
     */
    private String name = "";
    /**
     * Existing share length in days from the Intent; -1 (no extra) leaves the picker's own default
     * selection untouched.
     */
    private int mDay = -1;
    private String mDevId = "";
    private LoadingDialog mLoadingDialog;
    /**
     * Filled in place by GetSharedCommonMember; this same list object is handed to the member
     * adapter.
     */
    private List<CellularShareMemberInfo> mShareMemberList = new ArrayList<>();
    private TheApp theApp;
    private CustomAlertDialog mDeleteShareDialog;

    @Override
    protected void onCreate(Bundle profileBundle) {
        super.onCreate(profileBundle);
        theApp = (TheApp) getApplicationContext();
        setContentView(R.layout.actiivty_cellular_dev_share_edit_layout);
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        setToolbarTitle(getString(R.string.cellular_device_share));
        // Null extras are skipped so name and mDevId keep their empty-string defaults rather than
        // becoming null.
        if (getIntent().getStringExtra("userName") != null) {
            name = getIntent().getStringExtra("userName");
        }
        if (getIntent().getStringExtra("DEV_ID") != null) {
            mDevId = getIntent().getStringExtra("DEV_ID");
        }
        type = getIntent().getIntExtra("type", DEFAULTSHARE);
        mDay = getIntent().getIntExtra("day", -1);
        rv_list_time = findViewById(R.id.rv_list_time);
        tv_edit = findViewById(R.id.tv_edit);
        tv_to_share = findViewById(R.id.tv_to_share);
        tv_to_delete = findViewById(R.id.tv_to_delete);
        edit_user_name = findViewById(R.id.edit_user_name);
        rv_invite_list = findViewById(R.id.rv_invite_list);
        tv_commonly_used = findViewById(R.id.tv_commonly_used);
        if (!TextUtils.isEmpty(name)) {
            edit_user_name.setText(name);
        }
        // Tapping a frequent share target copies its name into the edit box; empty names are
        // ignored so they never wipe what the user typed.
        cellularShareInvaieAdapter = new CellularShareMemberAdapter(this, mShareMemberList, new CellularShareMemberAdapter.CellularShareMemberLister() {
            @Override
            public void onClick(String name) {
                if (!TextUtils.isEmpty(name))
                    edit_user_name.setText(name);
            }
        });

        rv_invite_list.setAdapter(cellularShareInvaieAdapter);
        cellularShareTimeAdapter = new CellularShareTimeAdapter(this);
        rv_list_time.setAdapter(cellularShareTimeAdapter);

        // Maps the day count to a picker row: 3→0, 7→1, 30→2, 90→3, 180→4, any other positive
        // value→5. For example day 45 selects row 5, while day 0 or -1 skips the switch entirely.
        if (mDay > 0) {
            switch (mDay) {
                case 3:
                    cellularShareTimeAdapter.setmSelectPosition(0);
                    break;
                case 7:
                    cellularShareTimeAdapter.setmSelectPosition(1);
                    break;
                case 30:
                    cellularShareTimeAdapter.setmSelectPosition(2);
                    break;
                case 90:
                    cellularShareTimeAdapter.setmSelectPosition(3);
                    break;
                case 180:
                    cellularShareTimeAdapter.setmSelectPosition(4);
                    break;
                default:
                    cellularShareTimeAdapter.setmSelectPosition(5);
                    break;
            }
        }


        // An ACCOUNT entry edits an existing share, so the user name is locked and delete replaces
        // share; every other type shows share and hides delete.
        if (type == ACCOUNT) {
            tv_to_share.setVisibility(View.GONE);
            tv_to_delete.setVisibility(View.VISIBLE);
            edit_user_name.setEnabled(false);
        } else {
            tv_to_share.setVisibility(View.VISIBLE);
            tv_to_delete.setVisibility(View.GONE);
        }

        // Only the default entry shows the frequent-targets list and hides the edit button; for
        // other types those views keep their layout visibility.
        if (type == DEFAULTSHARE) {
            tv_edit.setVisibility(View.GONE);
            rv_invite_list.setVisibility(View.VISIBLE);
            tv_commonly_used.setVisibility(View.VISIBLE);


        }


        tv_to_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = edit_user_name.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.show(CellularDevShareEditActivity.this, getString(R.string.login_error_tips_email_empty), Toast.LENGTH_SHORT);
                    return;
                }
                // Empty and malformed input both show the same toast; validation accepts only
                // email-shaped text (see isEmailOrPhoneValid).
                if (!isEmailOrPhoneValid(username)) {
                    ToastUtils.show(CellularDevShareEditActivity.this, getString(R.string.login_error_tips_email_empty), Toast.LENGTH_SHORT);
                    return;
                }
                // The picker's getSelectDay value is passed straight through as the request's
                // expire argument.
                int seconds = cellularShareTimeAdapter.getSelectDay();
                int num = 0;
                if (type == ACCOUNT) {
                    num = 1;
                }
                // Always sends type 0 (DEFAULTSHARE), so a successful share closes the screen.
                toSharedCommonMember(username, mDevId, seconds, 0);

            }
        });


        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = edit_user_name.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.show(CellularDevShareEditActivity.this, getString(R.string.login_error_tips_email_empty), Toast.LENGTH_SHORT);
                    return;
                }
                if (!isEmailOrPhoneValid(username)) {
                    ToastUtils.show(CellularDevShareEditActivity.this, getString(R.string.login_error_tips_email_empty), Toast.LENGTH_SHORT);
                    return;
                }
                int seconds = cellularShareTimeAdapter.getSelectDay();
                // Sends type 1, which on success refreshes listeners but keeps this screen open.
                toSharedCommonMember(username, mDevId, seconds, 1);


            }
        });


        tv_to_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion depends on the name received from the Intent; without one, no dialog is
                // shown.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(CellularDevShareEditActivity.this, getString(R.string.login_error_tips_email_empty), Toast.LENGTH_SHORT);
                    return;
                }

                showDeleteDialog();

            }
        });


        GetSharedCommonMember();
    }

    /**
     * The confirm dialog is built once and reused on later taps; it is non-cancelable, so only OK
     * or Cancel closes it, and only OK triggers toDeleteShared.
     */
    private void showDeleteDialog() {

        if (mDeleteShareDialog == null) {
            mDeleteShareDialog = new CustomAlertDialog.Builder(this)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.cellular_device_share_delete_tips)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        dialog.dismiss();
                        toDeleteShared(name, mDevId);
                    })
                    .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    }).create();
            mDeleteShareDialog.setCancelable(false);
        }
        mDeleteShareDialog.show();

    }

    /**
     * Sends the share request for user uid on device did. The final type parameter shadows the
     * field, so the success check below tests what the caller passed, not the entry type.
     */
    private void toSharedCommonMember(String uid, final String did, int expire, final int type) {
        // Show the loading dialog only if it is not already up, since several requests can overlap
        // on this screen.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        SharedDevToUserEntity entity = new SharedDevToUserEntity(uid, did, expire, type);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity request, Object obj) {
                SharedDevToUserEntity requestType = (SharedDevToUserEntity) request;
                ToastUtils.show(CellularDevShareEditActivity.this, getString(R.string.cellular_device_share_success), Toast.LENGTH_SHORT);
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // Tells other screens to reload their share lists; posted before the possible
                // finish so it is sent either way.
                EventBus.getDefault().post(new UpdateShareInfo());      //更新分享列表
                if (type == DEFAULTSHARE) {
                    finish();
                }
            }

            @Override
            public void onResponseFailed(RequestEntity request, int errorCode, String msg) {
                Log.e(TAG, "Get toSharedCommonMember ad failed, errorCode:" + errorCode);
                // Only these two error codes get a user-facing toast; any other failure is just
                // logged and the dialog dismissed.
                if (errorCode == 20311) {//账户已共享
                    ToastUtils.show(CellularDevShareEditActivity.this, getString(R.string.cellular_device_share_repeat), Toast.LENGTH_SHORT);
                }
                if (errorCode == 20301) {
                    ToastUtils.show(CellularDevShareEditActivity.this, getString(R.string.login_error_tips_user_not_exist), Toast.LENGTH_SHORT);
                }

                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        }, entity).getJsonObjReq(), SharedDevToUserEntityTag);
    }

    /**
     * Removes user uid's share of device did; note the entity constructor takes device id first,
     * then user id.
     */
    private void toDeleteShared(final String uid, final String did) {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        CancelSharedUserEntity entity = new CancelSharedUserEntity(did, uid);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity request, Object obj) {
                CancelSharedUserEntity requestType = (CancelSharedUserEntity) request;
                // On success, listeners are told to refresh and the screen closes; on failure the
                // screen stays open with no toast.
                EventBus.getDefault().post(new UpdateShareInfo());
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                finish();
            }

            @Override
            public void onResponseFailed(RequestEntity request, int errorCode, String msg) {
                Log.e(TAG, "Get toSharedCommonMember ad failed, errorCode:" + errorCode);
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        }, entity).getJsonObjReq(), CancelSharedUserEntityTag);

    }

    /**
     * Loads the frequent share targets, called once at the end of onCreate and displayed by the
     * member adapter.
     */
    private void GetSharedCommonMember() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        GetSharedCommonMemberEntity entity = new GetSharedCommonMemberEntity();

        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity request, Object obj) {
                GetSharedCommonMemberEntity requestType = (GetSharedCommonMemberEntity) request;
                List<CellularShareMemberInfo> memberInfoList = requestType.getmShareMemberInfoList();
                // A null list leaves the current entries as they are; otherwise the list is
                // cleared and refilled in place, and the adapter is notified in both cases.
                if (memberInfoList != null) {
                    mShareMemberList.clear();
                    mShareMemberList.addAll(memberInfoList);
                }
                cellularShareInvaieAdapter.notifyDataSetChanged();
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onResponseFailed(RequestEntity request, int errorCode, String msg) {
                Log.e(TAG, "Get banner ad failed, errorCode:" + errorCode);

                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        }, entity).getJsonObjReq(), GetSharedCommonMember);
    }

    private boolean isEmailOrPhoneValid(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

        Matcher m = null;

        Pattern p = Pattern.compile(regex);

        m = p.matcher(email);

        return m.matches();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request by tag so its callback does not touch this finished
        // activity's views or dialogs.
        theApp.mVolleyUtil.cancelRequest(SharedDevToUserEntityTag);
        theApp.mVolleyUtil.cancelRequest(CancelSharedUserEntityTag);
        theApp.mVolleyUtil.cancelRequest(GetSharedCommonMember);
        // Dismiss a still-visible confirm dialog so its window does not outlive the activity.
        if (null != mDeleteShareDialog && mDeleteShareDialog.isShowing())
            mDeleteShareDialog.dismiss();
    }


}
