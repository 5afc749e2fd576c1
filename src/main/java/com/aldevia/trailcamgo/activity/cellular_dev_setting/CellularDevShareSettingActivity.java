/*
 * Lists the accounts a cellular camera is shared with, and lets the user cancel a pending
 * invitation, edit an existing share or start a new one. getshareInfo loads the member list from
 * the cloud. It runs on create, on pull-to-refresh, after a successful cancellation and whenever
 * an UpdateShareInfo event arrives. Each successful load refills membersBeanList in place, then
 * dismisses the loading dialog and stops the refresh spinner. Both cloud requests are queued under
 * fixed tags, so onDestroy can cancel them by tag.
 */
package com.aldevia.trailcamgo.activity.cellular_dev_setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.adapter.CellularShareAccountAdapter;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.CancelSharedUserEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetDevSharedInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.model.CellularShareUserInfo;
import com.aldevia.trailcamgo.model.UpdateShareInfo;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadingDialog;
import com.aldevia.trailcamgo.widgets.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CellularDevShareSettingActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_member_list;
    private VerticalSwipeRefreshLayout mRefreshLayout;
    /**
     * Built on the first tap of a pending invitation and reused after that. Its OK handler reads
     * mPendingDeleteBean when clicked, so it always cancels the member tapped most recently.
     */
    private CustomAlertDialog mDeleteShareDialog;
    // Member whose pending invitation the delete dialog currently refers to
    private CellularShareUserInfo.MembersBean mPendingDeleteBean;
    private LoadingDialog mLoadingDialog;
    private TextView tv_to_share;
    private String mDeviceID;
    private CellularShareAccountAdapter cellularShareAccountAdapter;
    /**
     * This field has the same name as the request class. Java reads it as this tag string where an
     * expression is expected, and as the class where a type is expected, as getshareInfo shows.
     */
    private final String GetDevSharedInfoEntity = "GetDevSharedInfoEntity";
    private final String CancelSharedUserEntityTag = "CancelSharedUserEntity";
    private TheApp theApp;
    /**
     * Passed to the adapter's constructor once; each load clears and refills this same instance
     * rather than assigning a new list.
     */
    private List<CellularShareUserInfo.MembersBean> membersBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theApp = (TheApp) getApplicationContext();
        // The device ID is sent with every cloud request here and forwarded to both edit-screen
        // launches.
        mDeviceID = getIntent().getStringExtra("DEV_ID");
        // The back key can dismiss this dialog, but touching outside it cannot.
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        setContentView(R.layout.activity_cellular_dev_share_layout);

        setToolbarTitle(getString(R.string.cellular_device_share));
        rv_member_list = findViewById(R.id.rv_member_list);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        cellularShareAccountAdapter = new CellularShareAccountAdapter(this, membersBeanList, new CellularShareAccountAdapter.CellularShareAccountLister() {
            @Override
            public void OnClick(CellularShareUserInfo.MembersBean bean) {
                if (bean != null ) {
                    // An invite status of 1 is treated as a pending invitation and opens the
                    // cancel confirmation. Any other status opens the edit screen in update mode
                    // (type 1), prefilled with the member's name and days.
                    if (bean.getInviteStatus() == 1) {
                        mPendingDeleteBean = bean;
                        if (mDeleteShareDialog == null) {
                            mDeleteShareDialog = new CustomAlertDialog.Builder(CellularDevShareSettingActivity.this)
                                    .setTitle(R.string.tips)
                                    .setMessage(R.string.cellular_device_share_cancel_invitation_make_sure)
                                    .setPositiveButton(R.string.btn_ok, (dialog, widghit) -> {
                                        dialog.dismiss();
                                        // The dialog closes first; the cancel request then shows
                                        // the loading dialog itself.
                                        toDeleteShared(mPendingDeleteBean.getSharedUsername(), mDeviceID);
                                    }).setNegativeButton(R.string.btn_cancel, (dialog, widghit) -> {
                                        dialog.dismiss();
                                    })
                                    .create();
                            // Not cancelable, so only the two buttons can close the dialog.
                            mDeleteShareDialog.setCancelable(false);
                        }
                        mDeleteShareDialog.show();
                    } else {
                        Intent toSharedUpdate = new Intent(CellularDevShareSettingActivity.this, CellularDevShareEditActivity.class);
                        toSharedUpdate.putExtra("userName", bean.getSharedUsername());
                        toSharedUpdate.putExtra("day", bean.getDays());
                        toSharedUpdate.putExtra("type", 1);
                        toSharedUpdate.putExtra("DEV_ID", mDeviceID);
                        startActivity(toSharedUpdate);
                    }

                }
            }
        });
        rv_member_list.setAdapter(cellularShareAccountAdapter);
        tv_to_share = findViewById(R.id.tv_to_share);
        tv_to_share.setOnClickListener(this);

        // The dialog is shown before the first fetch; both getshareInfo callbacks dismiss it.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        getshareInfo();

        // A pull gesture only re-fetches; both response callbacks turn the spinner off again.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getshareInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == tv_to_share) {
            Intent toSharedCommonMember = new Intent(this, CellularDevShareEditActivity.class);
            toSharedCommonMember.putExtra("userName", "");
            toSharedCommonMember.putExtra("day", -1);
            toSharedCommonMember.putExtra("type", 0);
            toSharedCommonMember.putExtra("DEV_ID", mDeviceID);
            startActivity(toSharedCommonMember);
        }
    }

    /**
     * Fetches the share list for mDeviceID and updates the adapter and the progress indicators
     * from whichever callback fires.
     */
    private void getshareInfo() {
        GetDevSharedInfoEntity request = new GetDevSharedInfoEntity(mDeviceID);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object obj) {
                CellularShareUserInfo cellularShareUserInfo = ((GetDevSharedInfoEntity) entity).getmCellularShareUserInfo();
                // A response without a member list leaves the current entries on screen instead of
                // clearing them.
                if (cellularShareUserInfo != null && cellularShareUserInfo.getMembers() != null) {
                    membersBeanList.clear();
                    membersBeanList.addAll(cellularShareUserInfo.getMembers());
                    cellularShareAccountAdapter.notifyDataSetChanged();
                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errCode, String errMsg) {
                Log.e("xiao", "GetDevSharedInfoEntity failed, errorCode:" + errCode);
                // Only error code 20307 empties the list. Any other failure keeps the previous
                // entries while still stopping both indicators.
                if (errCode == 20307) {
                    membersBeanList.clear();
                    cellularShareAccountAdapter.notifyDataSetChanged();
                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        }, request).getJsonObjReq(), GetDevSharedInfoEntity);
    }

    /**
     * Cancels the share of userName on the given device. On success the list is reloaded; on
     * failure the dialog is dismissed and the list stays as it was.
     */
    private void toDeleteShared(String userName, String deviveId) {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        CancelSharedUserEntity request = new CancelSharedUserEntity(deviveId, userName);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object obj) {
                CancelSharedUserEntity request = (CancelSharedUserEntity) entity;
                // Keeps the loading dialog up, re-showing it if it was closed meanwhile, while
                // getshareInfo reloads the list; that call dismisses it.
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
                getshareInfo();
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errCode, String errMsg) {
                Log.e("xiao", "Get toSharedCommonMember ad failed, errorCode:" + errCode);
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        }, request).getJsonObjReq(), CancelSharedUserEntityTag);
    }

    /**
     * Delivered on the main thread, so the reload and the adapter update run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateShareInfo updateShareInfo) {
        getshareInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any queued or running request that carries either tag.
        theApp.mVolleyUtil.cancelRequest(GetDevSharedInfoEntity);
        theApp.mVolleyUtil.cancelRequest(CancelSharedUserEntityTag);
        if (mDeleteShareDialog != null && mDeleteShareDialog.isShowing()) {
            mDeleteShareDialog.dismiss();
        }
    }
}
