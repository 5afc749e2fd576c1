/*
 * Home screen of the app: it shows the cameras stored in the local device database, keeps that
 * list in step with the user's cloud account, and routes taps on each device card to the right
 * screen. The cloud sync goes through getCloudDevList. That method requests the shared-device
 * invites and the full device list, then rewrites the database and reloads mLocalDevList. After
 * that it queues per-device plan and SIM requests. The device adapter, invite adapter and banner
 * adapter hold the same list objects this fragment clears and refills in place. Pending requests
 * carry tags, so onStop, onDetach and the bind broadcast can cancel them through cancelAllRequest.
 */
package com.aldevia.trailcamgo.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.baseuitls.LogUtil;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.album.CellularCloudAlbumActivity;
import com.aldevia.trailcamgo.activity.cellular_dev_setting.CellularDevSettingActivity;
import com.aldevia.trailcamgo.activity.cellular_dev_setting.CellularDevStatusActivity;
import com.aldevia.trailcamgo.activity.cellular_live.CellularLiveViewActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.activity.dev_setup.DeviceManageActivity;
import com.aldevia.trailcamgo.adapter.DeviceListAdapter;
import com.aldevia.trailcamgo.adapter.HomeDevInviteAdapter;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.AcceptSharedUserEntity;
import com.aldevia.trailcamgo.cloud.request_entity.CancelSharedUserEntity;
import com.aldevia.trailcamgo.cloud.request_entity.DeleteDeviceByMacEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetAllDeviceListEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetBannerAdEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetSharedMessageListEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetSimCardInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetTransmissionPlanInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RejectSharedUserEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.model.AiOssUploadInfo;
import com.aldevia.trailcamgo.model.BannerAdInfo;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.CellularPlansInfo;
import com.aldevia.trailcamgo.model.CellularShareNewslDeviceListBean;
import com.aldevia.trailcamgo.model.CellularSimCardInfo;
import com.aldevia.trailcamgo.model.CloudWiFiDevInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.AddOrderbyPopWindow;
import com.aldevia.trailcamgo.utils.AliOssUtils;
import com.aldevia.trailcamgo.utils.CustomerUtils;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.LocationUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.DropView;
import com.aldevia.trailcamgo.widgets.KjkDeviceTipDialog;
import com.aldevia.trailcamgo.widgets.OnlineServiceDevSelBottomSheetDialog;
import com.aldevia.trailcamgo.widgets.VerticalSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The hosting context must implement OnFragmentInteractionListener, or onAttach throws.
 * Device-database access, cloud requests and the KJK tip flag all share state with app-wide
 * singletons such as AppConstant.mTrailCamConnInfo and PrefsMethod.
 */
public class HomeFragment extends Fragment {
    /**
     * Message ids for mHandler. MSG_ID_UPDATE_LIST ends the 10 s signal-refresh throttle window.
     * MSG_ID_START_BIND_CELLULAR_DEV_BY_BLUETOOTH cancels all pending cloud requests.
     */
    private final int MSG_ID_UPDATE_LIST = 1;
    private final int MSG_ID_START_BIND_CELLULAR_DEV_BY_BLUETOOTH = 2;
    private OnFragmentInteractionListener mListener;
    private VerticalSwipeRefreshLayout mSwipeRefreshContainer;

    private ListView mLvDevList;
    private DevListDatabaseHelper mDevListDbHelper;
    /**
     * Request tags used to queue and later cancel each kind of cloud call. Per-device plan and SIM
     * calls use tags built from the ICCID instead, as "TAG_" or "TAG_SIM_" followed by the ICCID.
     */
    private final String GET_ALL_DEV_LIST_TAG = "GetAllDeviceListTag";
    private final String GET_BANNER_AD_TAG = "GetBannerAdTag";
    private final String BIND_DEV_TO_ACCOUNT_TAG = "BindDevToAccountTag";
    private final String GET_SHARED_MESSAGE_LIST_ENTITY_TAG = "GetSharedMessageListEntityTag";
    private final String ACCEPT_SHARED_USER_ENTITY_TAG = "AcceptSharedUserEntityTag";
    private final String REJECT_SHARED_USER_ENTITY_TAG = "RejectSharedUserEntityTag";
    private final String DELETE_DEVICE_TAG = "DeleteDeviceToAccountTag";
    private final String CancelSharedUserEntityTag = "CancelSharedUserEntity";


    private TextView mTvTitle;
    private LinearLayout mLayNoDevice;
    private ImageView mBtnAddDev;
    private FloatingActionButton mFabAddDevice;
    private Toolbar mToolbar;

    /**
     * Receives signal-strength, BLE list and start-cellular-connect broadcasts. It is registered
     * in onCreateView and unregistered in onDestroyView.
     */
    private DeviceSignalStrengthChangedReceiver mDevSignalStrengthChangedReceiver;
    /**
     * True while a 10 s throttle window is open. Signal-strength broadcasts that arrive during the
     * window do not refresh the list.
     */
    private boolean isUpdateListSignal;
    private DeviceListAdapter mDevListAdapter;
    private HomeDevInviteAdapter homeDevInviteAdapter;
    /**
     * Backing list of mDevListAdapter. It is final and always refilled with clear plus addAll, so
     * the adapter keeps the same reference and notifyDataSetChanged sees the new rows.
     */
    private final List<TrailCamDevInfo> mLocalDevList = new ArrayList<>();
    /**
     * The rename dialog is kept here so later calls can reuse it. The close and save buttons set
     * it back to null.
     */
    private AlertDialog mEditDeviceDialog;
    private CustomAlertDialog mLoginRequestDialog;
    private TheApp theApp;

    private ImageView iv_custom_btn;
    private TextView tv_custom_number;
    private RecyclerView rv_invite_list;
    private LinearLayout ll_share_invite_layout;
    private View mRootView;

    /**
     * Pending share invites, also used as the data list of homeDevInviteAdapter. It counts toward
     * the device total when deciding whether the no-device prompt is shown.
     */
    private List<CellularShareNewslDeviceListBean> mCellularShareDeviceList = new ArrayList<>();

    private DropView dropView_match;
    private OnlineServiceDevSelBottomSheetDialog mDevSelDialog;
    private Banner mBannerAd;
    private BannerAdAdapter mBannerAdAdapter;
    /**
     * Data list handed to mBannerAdAdapter. getBannerAd refills it in place before passing it to
     * the banner.
     */
    private List<BannerAdInfo> mBannerAdList = new ArrayList<>();

    /**
     * Preferences file "FRESH_CHAT", opened in onCreateView. restoreIdBroadcastReceiver writes
     * Freshchat restore ids into it, keyed by user id.
     */
    private SharedPreferences mSharedPreferences;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with an empty argument bundle; no parameters are passed in.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    /**
     * Bound to the main looper, so handleMsg runs on the UI thread even though messages are posted
     * from broadcast callbacks.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Ignores messages once the fragment has no context, for example a delayed message arriving
     * after detach.
     */
    private void handleMsg(Message msg) {
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            // The 10 s delay started by the first signal broadcast has passed, so the next signal
            // broadcast may refresh the list again.
            case MSG_ID_UPDATE_LIST:
                isUpdateListSignal = false;
                break;
            // A cellular device is starting to connect. All queued cloud requests are cancelled
            // here, so their callbacks do not touch the list while that happens.
            case MSG_ID_START_BIND_CELLULAR_DEV_BY_BLUETOOTH:
                Log.d("MMOE", "receive bind cellular device message");
                cancelAllRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment only through a WeakReference, so a pending delayed message does not keep
     * a destroyed fragment in memory. Messages are dropped once the fragment has been collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HomeFragment> reference;

        MyHandler(HomeFragment homeFragment, Looper looper) {
            super(looper);
            reference = new WeakReference<>(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // May be null after the fragment is garbage collected; in that case the message is
            // ignored.
            HomeFragment fragment = reference.get();
            if (fragment != null) {
                fragment.handleMsg(msg);
            }
        }
    }



    /**
     * Inflates the layout and wires every view. It also registers the device broadcast receiver,
     * and the Freshchat receiver when logged in. It loads the device list from the database and
     * sets up the device adapter with one callback that branches on the tapped button type. The
     * cloud refresh is started in onResume, not here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_home, container, false);
        mToolbar = mRootView.findViewById(R.id.home_fragment_toolbar);
        mTvTitle = mRootView.findViewById(R.id.tv_home_fragment_toolbar_title);
        mLayNoDevice = mRootView.findViewById(R.id.layout_home_fragment_no_device_prompt);
        mBtnAddDev = mRootView.findViewById(R.id.btn_home_fragment_toolbar_add_dev);
        mFabAddDevice = mRootView.findViewById(R.id.fab_home_fragment_add_device);
        mBannerAd = mRootView.findViewById(R.id.banner_ad);
        mSwipeRefreshContainer = mRootView.findViewById(R.id.swipe_container);

        mLvDevList = mRootView.findViewById(R.id.lv_home_fragment_device_list);

        iv_custom_btn = mRootView.findViewById(R.id.iv_custom_btn);
        dropView_match = mRootView.findViewById(R.id.dropView_match);
        tv_custom_number = mRootView.findViewById(R.id.tv_custom_number);

        rv_invite_list = mRootView.findViewById(R.id.rv_invite_list);
        ll_share_invite_layout = mRootView.findViewById(R.id.ll_share_invite_layout);

        // Accept and reject both need the invite's data parameter. An invite with an empty
        // parameter is only logged and sends no request.
        homeDevInviteAdapter = new HomeDevInviteAdapter(getContext(), mCellularShareDeviceList, new HomeDevInviteAdapter.HomeDevInviLister() {
            @Override
            public void OnAgreeClick(CellularShareNewslDeviceListBean shareNewslDeviceListBean) {
                // Accepting triggers agreeShareDevice, whose success callback reruns the full
                // cloud sync so the newly shared device appears.
                if (!TextUtils.isEmpty(shareNewslDeviceListBean.getDataParam())) {
                    agreeShareDevice(shareNewslDeviceListBean.getDataParam());
                } else {
                    Log.e("jdoe", "账号是空的===");
                }
            }

            @Override
            public void OnNoClick(CellularShareNewslDeviceListBean shareNewslDeviceListBean) {
                if (!TextUtils.isEmpty(shareNewslDeviceListBean.getDataParam())) {
                    RejectSharedDevice(shareNewslDeviceListBean.getDataParam());
                } else {
                    Log.e("jdoe", "账号是空的===");
                }
            }
        });
        rv_invite_list.setAdapter(homeDevInviteAdapter);

        // A new receiver is created for each view. onDestroyView unregisters the one registered
        // here.
        mDevSignalStrengthChangedReceiver = new DeviceSignalStrengthChangedReceiver();

        // The helper survives view recreation and is only closed in onDestroy. If an earlier
        // onDestroy nulled it, a new one is created here.
        if (mDevListDbHelper == null) {
            mDevListDbHelper = new DevListDatabaseHelper(getContext());
        }
        if (getContext() != null) {
            theApp = (TheApp) getContext().getApplicationContext();
        }

        // The three actions handled by DeviceSignalStrengthChangedReceiver.onReceive.
        IntentFilter mBleFilter = new IntentFilter();
        mBleFilter.addAction(TheApp.ACTION_DEV_SIGNAL_STRENGTH_CHANGED);
        mBleFilter.addAction(TheApp.ACTION_BLE_DEV_LIST_CHANGED);
        mBleFilter.addAction(TheApp.ACTION_DEV_START_CONNECT_CELLULAR);
        if (getActivity() != null) {
            // On Android 13 and later, context-registered receivers take an explicit export flag;
            // RECEIVER_EXPORTED is passed here. Older releases use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(mDevSignalStrengthChangedReceiver, mBleFilter, Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(mDevSignalStrengthChangedReceiver, mBleFilter);
            }
        }

        // The banner starts with the empty mBannerAdList. getBannerAd later fills the list and
        // calls setDatas.
        mBannerAdAdapter = new BannerAdAdapter(getContext(), mBannerAdList);
        mBannerAd.setAdapter(mBannerAdAdapter)
                .setIndicator(new CircleIndicator(getContext()))
                .setBannerGalleryEffect(0, 0, 10, 1.0f)
                .setOnBannerListener((data, position) -> {
                    // The landing page URL arrives URL-encoded and is decoded as UTF-8 before it
                    // is opened with ACTION_VIEW. A decoding error, or no app able to open the
                    // link, is caught and only printed.
                    BannerAdInfo bannerAdInfo = (BannerAdInfo) data;
                    try {
                        String land_page_url = URLDecoder.decode(bannerAdInfo.mLandPageUrl, "UTF-8");
                        Log.d("rroe", "Banner clicked, url:" + land_page_url);
                        Uri uri = Uri.parse(land_page_url);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
        // The banner width is unknown until the first layout pass, so the height is set in a
        // global-layout callback. The listener removes itself once a non-zero width has been
        // applied.
        mBannerAd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = mBannerAd.getWidth();
                if (w > 0) {
                    ViewGroup.LayoutParams layoutParams = mBannerAd.getLayoutParams();
                    // Keeps a 1035:300 aspect ratio. For example, width 1080 gives 1080 * 300 /
                    // 1035 = 313.04, truncated to a height of 313 px.
                    layoutParams.height = (int) (((float) w) * 300f / 1035f);
                    mBannerAd.setLayoutParams(layoutParams);
                    mBannerAd.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // First fill of the list from the database, done before the adapter is created.
        // getkjkDevice then decides whether the customer-service button shows.
        mLocalDevList.clear();
        List<TrailCamDevInfo> localDevList = DevList.getLocalDevList(mDevListDbHelper);

        mLocalDevList.addAll(localDevList);
        getkjkDevice();


        //判断设备是不是KJK228
        if (AppConstant.IS_INIT_APPICATION && PrefsMethod.getInstance().getDeviceKjkTipState() != 3 && !localDevList.isEmpty()) {
            // Under the enclosing condition, the tip appears only on the first view created after
            // app start (IS_INIT_APPICATION), only while the saved tip state is not 3, and only if
            // the local list has a device. It needs a device with model name D61T1A whose WiFi
            // sub-model is KJK228. One matching device is enough, hence the break.
            for (TrailCamDevInfo trailCamDevInfo : localDevList) {
                if (!TextUtils.isEmpty(trailCamDevInfo.mModelName) && trailCamDevInfo.mModelName.equals("D61T1A")) {
                    if (trailCamDevInfo.mWiFiCamDevInfo != null && !TextUtils.isEmpty(trailCamDevInfo.mWiFiCamDevInfo.mSubModelName)) {
                        if ("KJK228".equals(trailCamDevInfo.mWiFiCamDevInfo.mSubModelName)) {
                            showKjkTipDialog();
                            break;
                        }
                    }

                }

            }
        }
        // Cleared whether or not the tip was shown, so recreating this view later in the same run
        // never rechecks.
        AppConstant.IS_INIT_APPICATION = false;

        // One callback serves every button on a device card; btnType picks the action and position
        // indexes mLocalDevList. Most cellular actions first close any open camera session, then
        // start a screen, passing DEV_ID and often ICCID.
        mDevListAdapter = new DeviceListAdapter(getContext(), mLocalDevList, (view, btnType, position) -> {
            // A tap on the card body opens the device view only for WiFi devices. Taps on other
            // device types do nothing here.
            if (btnType == DeviceListAdapter.DEV_LIST_BTN_CARD_VIEW) {
                if (mLocalDevList.get(position).mDevType == TrailCamDevInfo.DEV_TYPE_WIFI) {
                    LogUtil.d("click DEV_TYPE_WIFI mListener is null: " + (mListener == null));
                    if (mListener != null) {
                        mListener.gotoDevView(mLocalDevList.get(position));
                    }
                }
            } else if (btnType == DeviceListAdapter.DEV_LIST_BTN_THUMBNAIL) {
                if (mListener != null) {
                    mListener.gotoDevView(mLocalDevList.get(position));
                }
            } else if (btnType == DeviceListAdapter.DEV_LIST_BTN_DELETE) {
                LogUtil.d("click DEV_LIST_BTN_DELETE getContext() is null: " + (getContext() == null));
                if (getContext() == null) {
                    return;
                }
                // Deletion happens only after the user confirms. Cancel has no listener and just
                // closes the dialog.
                AlertDialog deleteDeviceAlertDialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.dev_setting_del_device)
                        .setMessage(R.string.dev_setting_del_device_msg)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.btn_ok, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            // A row without a device id cannot be matched in the database, so
                            // nothing is deleted.
                            if (TextUtils.isEmpty(mLocalDevList.get(position).mDevId)) {
                                return;
                            }

                            // If the device being deleted is the one with the current camera
                            // session, the session is closed first. Queued commands are dropped,
                            // the session is logged out and the handle reset to -1, and the
                            // current network is dropped.
                            if (!TextUtils.isEmpty(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId)
                                    && AppConstant.mTrailCamConnInfo.mDevInfo.mDevId.equals(mLocalDevList.get(position).mDevId)) {
                                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                                    ArCommander.getInstance().dropAllCommand();
                                    ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                                    AppConstant.mTrailCamConnInfo.mSessionHandle = -1;

                                    ((TheApp) getContext().getApplicationContext()).disconnectCurNetwork();
                                    LogUtil.d("jdoe", "Logout from HomeFragment deleteDeviceAlertDialog");
                                }
                            }
                            // WiFi devices also get their saved only-connect state cleared to an
                            // empty string, keyed by device id.
                            if (mLocalDevList.get(position).mDevType == TrailCamDevInfo.DEV_TYPE_WIFI) {
                                PrefsMethod.getInstance().putDeviceOnlyConnectState(mLocalDevList.get(position).mDevId, "");
                            }
                            // Deletes the row, then rebuilds mLocalDevList from the database
                            // rather than removing one entry. In-memory order and contents then
                            // match storage exactly.
                            DevListDatabaseHelper devListDbHelper = mDevListDbHelper;
                            devListDbHelper.delete(mLocalDevList.get(position).mDevId);
                            mLocalDevList.clear();
                            mLocalDevList.addAll(DevList.getLocalDevList(devListDbHelper));
                            getkjkDevice();
                            mDevListAdapter.notifyDataSetChanged();
                            // With no local devices and no pending invites, the empty prompt shows
                            // and the saved order-by state is reset to false.
                            if (mLocalDevList.size() <= 0 && mCellularShareDeviceList.size() <= 0) {
                                mLayNoDevice.setVisibility(View.VISIBLE);
                                PrefsMethod.getInstance().putDeviceOrderByState(false);
                            } else {
                                mLayNoDevice.setVisibility(View.GONE);
                            }
                            Account account = Account.getInstance();
                            // Logged-in users get a cloud resync. getCloudDevList inserts any
                            // cellular device still listed on the account, so a deleted cellular
                            // device that stays bound there comes back after the sync.
                            if (AppConstant.SUPPORT_USER_ACCOUNT && account.getIsLogin() && !TextUtils.isEmpty(account.getAccessToken()) && !TextUtils.isEmpty(account.getRefreshToken())) {
                                mSwipeRefreshContainer.setRefreshing(true);
                                getCloudDevList();
                            }
                            if (mListener != null) {
                                mListener.onDeleteDevice();
                            }
                        })
                        .create();
                deleteDeviceAlertDialog.show();
            } else if (btnType == DeviceListAdapter.DEV_LIST_BTN_CELLULAR_DEV_STATUS) {
                // Same teardown as on delete, but for any open session. A handle of 0 or more
                // means a session is open, and -1 means none.
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    ArCommander.getInstance().dropAllCommand();
                    ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                    AppConstant.mTrailCamConnInfo.mSessionHandle = -1;

                    ((TheApp) getContext().getApplicationContext()).disconnectCurNetwork();
                    LogUtil.d("jdoe", "Logout from HomeFragment DeviceListAdapter.DEV_LIST_BTN_CELLULAR_DEV_STATUS");
                }

                Log.d("rroe", "DEV_LIST_BTN_CELLULAR_DEV_STATUS");
                Intent startCellularStatusActivityIntent = new Intent(getContext(), CellularDevStatusActivity.class);
                // Screens receive the device id and ICCID as extras named DEV_ID and ICCID.
                startCellularStatusActivityIntent.putExtra("DEV_ID", mLocalDevList.get(position).mDevId);
                startCellularStatusActivityIntent.putExtra("ICCID", mLocalDevList.get(position).mCellularIccid);
                startActivity(startCellularStatusActivityIntent);
            } else if (btnType == DeviceListAdapter.DEV_LIST_BTN_CELLULAR_DEV_GALLERY) {
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    ArCommander.getInstance().dropAllCommand();
                    ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                    AppConstant.mTrailCamConnInfo.mSessionHandle = -1;

                    ((TheApp) getContext().getApplicationContext()).disconnectCurNetwork();
                    LogUtil.d("jdoe", "Logout from HomeFragment DeviceListAdapter.DEV_LIST_BTN_CELLULAR_DEV_GALLERY");
                }

                Log.d("rroe", "DEV_LIST_BTN_CELLULAR_DEV_GALLERY");
                Intent startCellularGalleryActivityIntent = new Intent(getContext(), CellularCloudAlbumActivity.class);
                startCellularGalleryActivityIntent.putExtra("DEV_ID", mLocalDevList.get(position).mDevId);
                startCellularGalleryActivityIntent.putExtra("DEV_NAME", mLocalDevList.get(position).mDevName);
                startCellularGalleryActivityIntent.putExtra("ICCID", mLocalDevList.get(position).mCellularIccid);
                startActivity(startCellularGalleryActivityIntent);
            } else if (btnType == DeviceListAdapter.DEV_LIST_BTN_CELLULAR_DEV_PLANS) {
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    ArCommander.getInstance().dropAllCommand();
                    ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                    AppConstant.mTrailCamConnInfo.mSessionHandle = -1;

                    ((TheApp) getContext().getApplicationContext()).disconnectCurNetwork();
                    LogUtil.d("jdoe", "Logout from HomeFragment DeviceListAdapter.DEV_LIST_BTN_CELLULAR_DEV_PLANS");
                }

                Log.d("rroe", "DEV_LIST_BTN_CELLULAR_DEV_PLANS");
                Intent startCellularPlansActivityIntent = new Intent(getContext(), CellularPlansActivity.class);
                startCellularPlansActivityIntent.putExtra("DEV_ID", mLocalDevList.get(position).mDevId);
                startCellularPlansActivityIntent.putExtra("ICCID", mLocalDevList.get(position).mCellularIccid);

                // PAGE_TYPE is chosen from the plan status. Status 2 or 5 gives 1; any other
                // value, for example 0 or 3, gives 0.
                if (mLocalDevList.get(position).mPlansStatus != 5 && mLocalDevList.get(position).mPlansStatus != 2) {
                    startCellularPlansActivityIntent.putExtra("PAGE_TYPE", 0);
                } else {
                    startCellularPlansActivityIntent.putExtra("PAGE_TYPE", 1);
                }
                // Capability extras are added only when both the cellular info and its capability
                // object exist. Otherwise the plans screen gets no PACKAGE_TYPE or
                // isSupportUnlimitedRichMediaString extra. PACKAGE_TYPE is 1 when live streaming
                // is supported, else 0.
                if (mLocalDevList.get(position).mCellularCamDevInfo != null) {
                    if (mLocalDevList.get(position).mCellularCamDevInfo.mCapability != null) {
                        startCellularPlansActivityIntent.putExtra("PACKAGE_TYPE", mLocalDevList.get(position).mCellularCamDevInfo.mCapability.supportLiveStream ? 1 : 0);
                        startCellularPlansActivityIntent.putExtra("isSupportUnlimitedRichMediaString", mLocalDevList.get(position).mCellularCamDevInfo.mCapability.supportUnlimitedRichMedia);
                    }
                }
                startActivity(startCellularPlansActivityIntent);
            } else if (btnType == DeviceListAdapter.DEV_LIST_BTN_CELLULAR_DEV_SETTING) {
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    ArCommander.getInstance().dropAllCommand();
                    ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                    AppConstant.mTrailCamConnInfo.mSessionHandle = -1;

                    ((TheApp) getContext().getApplicationContext()).disconnectCurNetwork();
                    LogUtil.d("jdoe", "Logout from HomeFragment DeviceListAdapter.DEV_LIST_BTN_CELLULAR_DEV_SETTING");
                }

                Log.d("rroe", "DEV_LIST_BTN_CELLULAR_DEV_SETTING");
                Intent startCellularDevSettingActivityIntent = new Intent(getContext(), CellularDevSettingActivity.class);
                startCellularDevSettingActivityIntent.putExtra("DEV_ID", mLocalDevList.get(position).mDevId);
                // mLocalDevList is an ArrayList, so the cast to Serializable succeeds and the
                // whole device list is passed along with the selected id.
                startCellularDevSettingActivityIntent.putExtra("DEV_LIST", (Serializable) mLocalDevList);
                startActivity(startCellularDevSettingActivityIntent);
            } else if (btnType == DeviceListAdapter.DEV_LIST_BTN_EDIT_DEV_NAME) {
                Log.d("rroe", "DEV_LIST_BTN_EDIT_DEV_NAME");
                showEditDialog(position);
            } else if (btnType == DeviceListAdapter.DEV_LIST_BTN_DISCONNECT_WIFI_DEVICE) {
                Log.d("rroe", "DEV_LIST_BTN_DISCONNECT_WIFI_DEVICE");
                LogUtil.d("click DEV_LIST_BTN_DISCONNECT_WIFI_DEVICE getContext() is null:" + (getContext() == null));
                if (getContext() == null) {
                    return;
                }

                // Confirming closes the current camera session if one is open, then refreshes the
                // cards so the connection state redraws.
                AlertDialog deleteDeviceAlertDialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.cellular_dev_disconnected_title)
                        .setMessage(R.string.cellular_dev_disconnected_content)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.btn_ok, (dialogInterface, i) -> {
                            dialogInterface.dismiss();

                            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                                ArCommander.getInstance().dropAllCommand();
                                ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                                AppConstant.mTrailCamConnInfo.mSessionHandle = -1;

                                ((TheApp) getContext().getApplicationContext()).disconnectCurNetwork();
                                LogUtil.d("jdoe", "Logout from HomeFragment DeviceListAdapter.DEV_LIST_BTN_DISCONNECT_WIFI_DEVICE");
                            }

                            mDevListAdapter.notifyDataSetChanged();
                        })
                        .create();
                deleteDeviceAlertDialog.show();
            } else if (btnType == DeviceListAdapter.DEV_LIST_BTN_BATTERY_DESCRIPTION_WIFI_DEVICE) {
                if (getContext() == null) {
                    return;
                }

                // Informational dialog only; its single button just dismisses it.
                AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.tips)
                        .setMessage(R.string.device_setting_about_battery)
                        .setNegativeButton(R.string.btn_ok, (dialog, which) -> dialog.dismiss())
                        .create();
                alertDialog.show();
            } else if (btnType == DeviceListAdapter.DEV_LIST_BTN_CELLULAR_DEV_LIVE) {
                Log.d("MMOE", "DEV_LIST_BTN_CELLULAR_DEV_LIVE");
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    ArCommander.getInstance().dropAllCommand();
                    ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                    AppConstant.mTrailCamConnInfo.mSessionHandle = -1;

                    ((TheApp) getContext().getApplicationContext()).disconnectCurNetwork();
                    LogUtil.d("jdoe", "Logout from HomeFragment DeviceListAdapter.DEV_LIST_BTN_CELLULAR_DEV_LIVE");
                }

                // Devices whose cellular info sets supportFactoryTestMode open the test screen
                // with only the device id. All others open live view with the device list and the
                // rich-media capability flag.
                boolean isFactoryTest = false;
                if (mLocalDevList.get(position).mCellularCamDevInfo != null) {
                    isFactoryTest = mLocalDevList.get(position).mCellularCamDevInfo.supportFactoryTestMode;
                }
                Log.d("MMOE", "get dev factory test is " + isFactoryTest);
                if (isFactoryTest) {
                    Intent startTest4gDeviceActivityIntent = new Intent(getContext(), Test4gDeviceActivity.class);
                    startTest4gDeviceActivityIntent.putExtra("DEV_ID", mLocalDevList.get(position).mDevId);
                    startActivity(startTest4gDeviceActivityIntent);
                } else {
                    Intent startCellularLiveViewActivityIntent = new Intent(getContext(), CellularLiveViewActivity.class);
                    startCellularLiveViewActivityIntent.putExtra("DEV_ID", mLocalDevList.get(position).mDevId);
                    startCellularLiveViewActivityIntent.putExtra("DEV_LIST", (Serializable) mLocalDevList);
                    if (mLocalDevList.get(position).mCellularCamDevInfo != null) {
                        if (mLocalDevList.get(position).mCellularCamDevInfo.mCapability != null) {
                            startCellularLiveViewActivityIntent.putExtra("isSupportUnlimitedRichMediaString", mLocalDevList.get(position).mCellularCamDevInfo.mCapability.supportUnlimitedRichMedia);
                        }
                    }
                    startActivity(startCellularLiveViewActivityIntent);
                }
            } else if (btnType == DeviceListAdapter.DEV_LIST_BTN_CELLULAR_DEV_DELETE_SHARE) {
                Log.d("MMOE", "DEV_LIST_BTN_CELLULAR_DEV_DELETE_SHARE");
                // Removes this device share for the logged-in user name after confirmation;
                // toDeleteShareDevice then resyncs the list.
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
                builder.setTitle(R.string.tips)
                        .setMessage(R.string.cellular_device_share_delete_content)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            dialog.dismiss();
                            toDeleteShareDevice(mLocalDevList.get(position).mDevId, Account.getInstance().getUserName());
                        })
                        .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create()
                        .show();
            }
        });

        mLvDevList.setAdapter(mDevListAdapter);
        // A tap anywhere on a list row opens the device view for any device type, unlike the
        // card-body button, which reacts to WiFi devices only.
        mLvDevList.setOnItemClickListener((adapterView, view, i, l) -> {
            if (mListener != null) {
                mListener.gotoDevView(mLocalDevList.get(i));
            }
        });

        // The no-device prompt counts both local devices and pending invites; this same check is
        // repeated after every list change.
        if (mLocalDevList.size() <= 0 && mCellularShareDeviceList.size() <= 0) {
            mLayNoDevice.setVisibility(View.VISIBLE);
        } else {
            mLayNoDevice.setVisibility(View.GONE);
        }

        // Installs the fragment's toolbar as the activity's action bar and hides its default
        // title, since the layout has its own title view.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(mToolbar);

            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
        // With no devices, tapping goes straight to the add-device flow. With devices, a popup
        // offers adding or managing. Both buttons behave the same.
        mBtnAddDev.setOnClickListener(v -> {
            if (mListener != null) {
                if (!mLocalDevList.isEmpty()) {
                    showPopDialog();
                } else {
                    mListener.onAddDevice();
                }
            }
        });

        mFabAddDevice.setOnClickListener(v -> {
            if (mListener != null) {
                if (!mLocalDevList.isEmpty()) {
                    showPopDialog();
                } else {
                    mListener.onAddDevice();
                }
            }
        });

        mSwipeRefreshContainer.setOnRefreshListener(mOnlineStatusRefreshListener);

        Account account = Account.getInstance();
        // getActivity() is used without a null check. onCreateView runs while attached, so an
        // activity is present here.
        mSharedPreferences = getActivity().getSharedPreferences("FRESH_CHAT", Context.MODE_PRIVATE);
        // The Freshchat restore-id receiver is registered only if the user is logged in when the
        // view is created; onDestroyView's unregister is wrapped in a try for that reason.
        if (account.getIsLogin()) {
            // Listen for Freshchat user restore id generation event
            IntentFilter freshChatIntentFilter = new IntentFilter(FRESHCHAT_USER_RESTORE_ID_GENERATED_INTENT);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(restoreIdBroadcastReceiver, freshChatIntentFilter);
        }

        // Lets pull-to-refresh start only when the list is at its very top, so a downward drag
        // further down the list scrolls the list instead.
        mLvDevList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView viewGroup, int i) {
            }

            @Override
            public void onScroll(AbsListView viewGroup, int i, int i1, int i2) {

                // The last argument is totalItemCount. With zero items there is nothing to scroll,
                // so refresh is always allowed.
                if (i2 == 0) {
                    mSwipeRefreshContainer.setEnabled(true);
                } else if (viewGroup.getChildCount() > 0 && viewGroup.getFirstVisiblePosition() == 0) {
                    // The list is at the top only if the first row is visible and its top edge is
                    // not above the top padding. A partly scrolled first row disables refresh.
                    if (viewGroup.getChildAt(0).getTop() >= viewGroup.getPaddingTop()) {
                        mSwipeRefreshContainer.setEnabled(true);
                    } else {
                        mSwipeRefreshContainer.setEnabled(false);
                    }
                } else {
                    mSwipeRefreshContainer.setEnabled(false);
                }
            }
        });
        iv_custom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a picker of local devices to choose which device the support conversation
                // is about. The dialog is kept in a field so onDestroyView can dismiss it.
                mDevSelDialog = new OnlineServiceDevSelBottomSheetDialog(getContext(), mLocalDevList, position -> {
                    // Position -1 means no device was picked. A placeholder TrailCamDevInfo
                    // carrying only the saved customer model name is sent if one exists, otherwise
                    // null.
                    if (position == -1) {
                        String deviceName = PrefsMethod.getInstance().getCustomerModelName();
                        if (!TextUtils.isEmpty(deviceName)) {
                            TrailCamDevInfo trailCamDevInfo = new TrailCamDevInfo();
                            trailCamDevInfo.mModelName = deviceName;
                            CustomerUtils.showFreshChatConversations(trailCamDevInfo, HomeFragment.this.getContext());
                        } else {
                            CustomerUtils.showFreshChatConversations(null, HomeFragment.this.getContext());
                        }
                    } else {
                        CustomerUtils.showFreshChatConversations(mLocalDevList.get(position), HomeFragment.this.getContext());
                    }
                    mDevSelDialog.dismiss();
                });
                mDevSelDialog.show();


            }
        });
        return mRootView;
    }


    /**
     * Popup anchored to the toolbar add button. Choice 1 starts the host's add-device flow and
     * choice 2 opens DeviceManageActivity; other values do nothing.
     */
    private void showPopDialog() {
        new AddOrderbyPopWindow(getActivity(), new AddOrderbyPopWindow.MediaFilterLister() {
            @Override
            public void onFilterState(int state) {
                // mListener is not null-checked here. Both callers only open the popup while
                // mListener is set.
                if (state == 1) {
                    mListener.onAddDevice();

                } else if (state == 2) {
                    Intent sddDeviceActivityIntent = new Intent(getActivity(), DeviceManageActivity.class);
                    startActivity(sddDeviceActivityIntent);
                }

            }
        }).showPop(mBtnAddDev);
    }

    /**
     * Shows a rename dialog for the device at position. A valid name updates the in-memory row,
     * refreshes the adapter and writes the devName column for that device id. Invalid names only
     * show a toast and keep the dialog open.
     */
    private void showEditDialog(int position) {
        if (getContext() == null) {
            return;
        }



        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View editNameView = inflater.inflate(R.layout.dialog_edit_device_name_layout, null);

        ImageView ic_close_dialog_img = editNameView.findViewById(R.id.iv_close_dialog);

        EditText et_devname = editNameView.findViewById(R.id.et_devname);
        // The field starts with the current name, so saving without edits rewrites the same value.
        et_devname.setText(mLocalDevList.get(position).mDevName);
        ImageView iv_dev_name_setting_clear_btn = editNameView.findViewById(R.id.iv_dev_name_setting_clear);
        Button btn_de_name_save = editNameView.findViewById(R.id.btn_dev_name_setting_save);





        // Nulling the field after dismiss makes the next showEditDialog build a new dialog around
        // a freshly inflated view.
        ic_close_dialog_img.setOnClickListener(view -> {
            if (mEditDeviceDialog != null) {
                mEditDeviceDialog.dismiss();
                mEditDeviceDialog = null;
            }
        });

        iv_dev_name_setting_clear_btn.setOnClickListener(view -> et_devname.setText(""));

        // The name is trimmed first, so "  cam  " is saved as "cam" and a name of only spaces
        // counts as empty.
        btn_de_name_save.setOnClickListener(view -> {
            String devName = et_devname.getText().toString().trim();

            if (devName.isEmpty()) {
                Toast.makeText(getContext(), R.string.dev_setting_dev_info_dev_name_empty_alert, Toast.LENGTH_SHORT).show();
            } else if (devName.length() > 15) {
                Toast.makeText(getContext(), R.string.dev_setting_dev_info_dev_name_too_long, Toast.LENGTH_SHORT).show();
            } else {
                mLocalDevList.get(position).mDevName = devName;
                mDevListAdapter.notifyDataSetChanged();

                // The update is keyed by device id and sets only devName. The query cursor is
                // closed by try-with-resources, and any database exception is printed without
                // undoing the in-memory rename.
                try (Cursor cursor = mDevListDbHelper.query(mLocalDevList.get(position).mDevId)) {
                    cursor.moveToFirst();

                    ContentValues values = new ContentValues();
                    values.put("devName", devName);
                    mDevListDbHelper.update(values, mLocalDevList.get(position).mDevId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mEditDeviceDialog.dismiss();
                mEditDeviceDialog = null;
            }
        });

        // An existing dialog is reused and just shown again. It is created non-cancelable, so only
        // the close and save buttons end it.
        if (mEditDeviceDialog == null) {
            mEditDeviceDialog = new AlertDialog.Builder(getContext(), R.style.custom_dialog_style)
                    .setView(editNameView)
                    .setCancelable(false)
                    .create();
            mEditDeviceDialog.setCanceledOnTouchOutside(false);
        }
        mEditDeviceDialog.show();
    }

    /**
     * Shows the KJK228 tip. It then stores state 3, which the check in onCreateView treats as
     * already shown, so the tip is not offered again.
     */
    private void showKjkTipDialog() {
        KjkDeviceTipDialog.Builder builder = new KjkDeviceTipDialog.Builder(getContext());
        builder.setCancelOutside(false);
        builder.setCancelable(true);
        builder.create().show();

        PrefsMethod.getInstance().putDeviceKjkTipState(3);
    }

    /**
     * Cloud-to-local sync, run on the UI thread through callbacks. It deletes local cellular
     * devices missing from the account, then updates or inserts each cloud cellular device. It
     * reloads the list and queues plan and SIM requests for every cellular device. Finally it asks
     * the server to drop WiFi devices that no longer exist locally. The share-invite request runs
     * alongside and updates the invite list on its own.
     */
    private void getCloudDevList() {
        Log.d("MMOE", "start get all device");

        // Started first and independent of the device-list response; both callbacks recompute the
        // no-device prompt from whichever lists they have.
        getShareDeviceList();
        GetAllDeviceListEntity entity = new GetAllDeviceListEntity();
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object result) {
                GetAllDeviceListEntity res = (GetAllDeviceListEntity) requestEntity;
                List<CellularDevInfo> devList = res.getCellularDevList();
                List<CloudWiFiDevInfo> wifiDevList = res.getWiFiDevList();
                Log.d("rroe", "Get all device list success, devCnt:" + devList.size() + ",wifiDevCnt:" + wifiDevList.size());

                // Only cellular rows are checked against the cloud list; a local cellular device
                // whose id is absent there is deleted from the database. WiFi rows are left alone.
                for (TrailCamDevInfo localDevInfo : mLocalDevList) {
                    if (localDevInfo.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
                        boolean isFound = false;
                        for (CellularDevInfo cloudDevInfo : devList) {
                            if (!cloudDevInfo.devId.equals(localDevInfo.mDevId)) {
                                continue;
                            }

                            isFound = true;
                            break;
                        }

                        if (!isFound) {
                            mDevListDbHelper.delete(localDevInfo.mDevId);
                        }
                    }
                }

                // Re-read after the deletions, so the matching below only sees rows that survived.
                List<TrailCamDevInfo> localDevList = DevList.getLocalDevList(mDevListDbHelper);
                for (CellularDevInfo cloudDevInfo : devList) {
                    boolean isFound = false;
                    for (TrailCamDevInfo localDevInfo : localDevList) {
                        if (!cloudDevInfo.devId.equals(localDevInfo.mDevId)) {
                            continue;
                        }

                        isFound = true;
                        // For a device already stored locally, the cellular info and location
                        // columns are refreshed from the cloud. Location is written only if the
                        // row still exists.
                        mDevListDbHelper.updateCellularDevInfo(cloudDevInfo.devId, cloudDevInfo);

                        try {
                            ContentValues values = new ContentValues();
                            // When isLoadBaiduMap is true and latitude is above 0, coordinates
                            // pass through wgs84ToGcj02. Its result holds latitude at index 0 and
                            // longitude at index 1, which is why the puts are crossed. Latitude 0
                            // or below is stored unchanged.
                            boolean isLoadBaiduSdk = LocationUtils.isLoadBaiduMap(getContext());
                            if (isLoadBaiduSdk && cloudDevInfo.mLocationLatitude > 0.0) {
                                double[] bdLocation = LocationUtils.wgs84ToGcj02(cloudDevInfo.mLocationLatitude, cloudDevInfo.mLocationLongitude);
                                values.put("Longitude", bdLocation[1]);
                                values.put("Latitude", bdLocation[0]);
                            } else {
                                values.put("Longitude", cloudDevInfo.mLocationLongitude);
                                values.put("Latitude", cloudDevInfo.mLocationLatitude);
                            }
                            values.put("locationName", cloudDevInfo.mLocationName);
                            values.put("address", cloudDevInfo.mAddress);
                            if (mDevListDbHelper.hasDeviceExisted(cloudDevInfo.devId)) {
                                mDevListDbHelper.update(values, cloudDevInfo.devId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    }

                    // A cloud cellular device with no local row gets a new row. That row holds
                    // type 1, id, location, the current account's open id and the cellular info
                    // JSON when available.
                    if (!isFound) {
                        ContentValues values = new ContentValues();
                        values.put("devType", 1);
                        values.put("devId", cloudDevInfo.devId);
                        values.put("locationName", cloudDevInfo.mLocationName);
                        values.put("address", cloudDevInfo.mAddress);
                        boolean isLoadBaiduSdk = LocationUtils.isLoadBaiduMap(getContext());
                        if (isLoadBaiduSdk && cloudDevInfo.mLocationLatitude > 0.0) {
                            double[] bdLocation = LocationUtils.wgs84ToGcj02(cloudDevInfo.mLocationLatitude, cloudDevInfo.mLocationLongitude);
                            values.put("Longitude", bdLocation[1]);
                            values.put("Latitude", bdLocation[0]);
                        } else {
                            values.put("Longitude", cloudDevInfo.mLocationLongitude);
                            values.put("Latitude", cloudDevInfo.mLocationLatitude);
                        }
                        values.put("ownedAccount", Account.getInstance().getOpenID());

                        String cellularDevNetInfoStr = cloudDevInfo.getJsonString();
                        if (cellularDevNetInfoStr != null) {
                            values.put("cellularDevInfo", cellularDevNetInfoStr);
                        }

                        try {
                            // The new row's deviceOrderBy is one less than the first local
                            // device's value, but only when the saved order-by state is on. For
                            // example, a first device at 0 gives -1, and one at -3 gives -4.
                            // Otherwise, or if the column or cursor is missing, it is -1.
                            if (!mDevListDbHelper.hasDeviceExisted(cloudDevInfo.devId)) {
                                int deviceCount = localDevList.size();
                                if (deviceCount > 0 && PrefsMethod.getInstance().getDeviceOrderByState()) {
                                    String deviceId = localDevList.get(0).mDevId;
                                    Cursor cursor = mDevListDbHelper.query(deviceId);
                                    if (cursor != null) {
                                        cursor.moveToFirst();
                                        int orderByState = cursor.getColumnIndex("deviceOrderBy");
                                        if (orderByState >= 0) {
                                            int int_order = cursor.getInt(orderByState);
                                            int new_order = int_order - 1;
                                            values.put("deviceOrderBy", new_order);
                                        } else {
                                            values.put("deviceOrderBy", -1);
                                        }
                                        cursor.close();

                                    } else {
                                        values.put("deviceOrderBy", -1);
                                    }
                                } else {
                                    values.put("deviceOrderBy", -1);
                                }
                                mDevListDbHelper.insert(values);
                            } else {
                                // Reached only if the row appeared after the earlier re-read; the
                                // prepared values then update it instead of inserting a duplicate.
                                Log.e("rroe", "The device has already exist, update it");
                                mDevListDbHelper.update(values, cloudDevInfo.devId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // mLocalDevList now mirrors the database after the sync; the plan and SIM requests
                // below iterate this refreshed list.
                mLocalDevList.clear();
                mLocalDevList.addAll(DevList.getLocalDevList(mDevListDbHelper));
                getkjkDevice();


                Log.d("MMOE", "https start request all");
                //request plans info

                for (TrailCamDevInfo trailCamDevInfo : mLocalDevList) {
                    // Two requests are queued per cellular device. Their tags must keep the same
                    // "TAG_"/"TAG_SIM_" plus ICCID form that cancelAllRequest rebuilds when
                    // cancelling.
                    if (trailCamDevInfo.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
                        String tag = "TAG_" + trailCamDevInfo.mCellularIccid;
                        GetTransmissionPlanInfoEntity getTransmissionPlanInfoEntity = new GetTransmissionPlanInfoEntity(trailCamDevInfo.mCellularIccid, trailCamDevInfo.mDevId);
                        // On success, the plan fields are written both to the database and to the
                        // matching in-memory row, then the adapter is refreshed. Failures are
                        // ignored and leave the old plan values in place.
                        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), 0, new ResponseCallback() {
                            @Override
                            public void onResponseSucceed(RequestEntity requestEntity, Object result) throws JSONException {
                                GetTransmissionPlanInfoEntity res = (GetTransmissionPlanInfoEntity) requestEntity;
                                for (TrailCamDevInfo localDevInfo : mLocalDevList) {
                                    String iccid = res.getIccid();
                                    String devId = res.getDevId();

                                    Map<String, String> requestValue = res.getRequestValue();
                                    String requestDeviceId = requestValue.get("deviceId");

                                    String deviceId = res.getDevId();

                                    // A response with no ICCID but a device id is matched by
                                    // device id alone; the first matching row is updated and the
                                    // loop stops.
                                    if (TextUtils.isEmpty(iccid) && !TextUtils.isEmpty(devId)
                                            && TextUtils.equals(devId, localDevInfo.mDevId)) {
                                        try (Cursor cursor = mDevListDbHelper.query(localDevInfo.mDevId)) {
                                            cursor.moveToFirst();
                                            CellularPlansInfo cellularPlansInfo = new CellularPlansInfo();
                                            cellularPlansInfo.plansStatus = res.getPlansStatus();
                                            cellularPlansInfo.plansType = res.getPlansType();
                                            cellularPlansInfo.plansValidTime = res.getValidTime();
                                            cellularPlansInfo.plansUsedPic = res.getSdPicUsed();
                                            cellularPlansInfo.plansTotalPic = res.getSdPicTotal();
                                            cellularPlansInfo.plansUsedVideos = res.getVideoUsed();
                                            cellularPlansInfo.plansTotalVideos = res.getVideoTotal();
                                            cellularPlansInfo.plansTotalLivetime = res.getLiveTotal();
                                            cellularPlansInfo.plansUsedLivetime = res.getLiveUsing();
                                            cellularPlansInfo.cardTipsModel = res.getCardTipsModel();
                                            mDevListDbHelper.updateCellularPlansInfo(localDevInfo.mDevId, cellularPlansInfo);
                                        }

                                        localDevInfo.mPlansStatus = res.getPlansStatus();
                                        localDevInfo.mPlansType = res.getPlansType();
                                        localDevInfo.mPlansUsedPic = res.getSdPicUsed();
                                        localDevInfo.mPlansTotalPic = res.getSdPicTotal();
                                        localDevInfo.mPlansUsedVideo = res.getVideoUsed();
                                        localDevInfo.mPlansTotalVideo = res.getVideoTotal();
                                        localDevInfo.mliveTotal = res.getLiveTotal();
                                        localDevInfo.mliveUsing = res.getLiveUsing();
                                        localDevInfo.cardTipsModel = res.getCardTipsModel();
                                        mDevListAdapter.notifyDataSetChanged();
                                        break;
                                    } else {
                                        // Otherwise a row must share the response's ICCID and also
                                        // the deviceId that was sent in the request. This
                                        // separates devices that share an ICCID.
                                        if (TextUtils.equals(iccid, localDevInfo.mCellularIccid)) {
                                            if (TextUtils.equals(requestDeviceId, localDevInfo.mDevId)) {
                                                Log.d("MMOE", "requestValue deviceId " + requestValue.get("deviceId"));
                                                // Plan fields are copied only if the response device
                                                // id is empty or equals this row. The adapter is
                                                // refreshed and the loop ends either way once the
                                                // row matched.
                                                if (TextUtils.isEmpty(deviceId) || TextUtils.equals(deviceId, localDevInfo.mDevId)) {
                                                    try (Cursor cursor = mDevListDbHelper.query(localDevInfo.mDevId)) {
                                                        cursor.moveToFirst();
                                                        CellularPlansInfo cellularPlansInfo = new CellularPlansInfo();
                                                        cellularPlansInfo.plansStatus = res.getPlansStatus();
                                                        cellularPlansInfo.plansType = res.getPlansType();
                                                        cellularPlansInfo.plansValidTime = res.getValidTime();
                                                        cellularPlansInfo.plansUsedPic = res.getSdPicUsed();
                                                        cellularPlansInfo.plansTotalPic = res.getSdPicTotal();
                                                        cellularPlansInfo.plansUsedVideos = res.getVideoUsed();
                                                        cellularPlansInfo.plansTotalVideos = res.getVideoTotal();
                                                        cellularPlansInfo.plansTotalLivetime = res.getLiveTotal();
                                                        cellularPlansInfo.plansUsedLivetime = res.getLiveUsing();
                                                        cellularPlansInfo.cardTipsModel = res.getCardTipsModel();
                                                        mDevListDbHelper.updateCellularPlansInfo(localDevInfo.mDevId, cellularPlansInfo);
                                                    }

                                                    localDevInfo.mPlansStatus = res.getPlansStatus();
                                                    localDevInfo.mPlansType = res.getPlansType();
                                                    localDevInfo.mPlansUsedPic = res.getSdPicUsed();
                                                    localDevInfo.mPlansTotalPic = res.getSdPicTotal();
                                                    localDevInfo.mPlansUsedVideo = res.getVideoUsed();
                                                    localDevInfo.mPlansTotalVideo = res.getVideoTotal();
                                                    localDevInfo.mliveTotal = res.getLiveTotal();
                                                    localDevInfo.mliveUsing = res.getLiveUsing();
                                                    localDevInfo.cardTipsModel = res.getCardTipsModel();

                                                }
                                                mDevListAdapter.notifyDataSetChanged();
                                                break;

                                            }

                                        }
                                    }
                                }
                            }

                            @Override
                            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                            }
                        }, getTransmissionPlanInfoEntity).getJsonObjReq(), tag);


                        // SIM info is only persisted to the database; the in-memory rows and the
                        // adapter are not updated here.
                        String getSimTag = "TAG_SIM_" + trailCamDevInfo.mCellularIccid;
                        GetSimCardInfoEntity getSimCardInfoEntity = new GetSimCardInfoEntity(trailCamDevInfo.mCellularIccid);
                        // The callback reads mDevId back from the entity it receives; that id
                        // chooses which row gets the SIM status and the total and used data in MB.
                        getSimCardInfoEntity.mDevId = trailCamDevInfo.mDevId;
                        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
                            @Override
                            public void onResponseSucceed(RequestEntity requestEntity, Object result) {
                                GetSimCardInfoEntity res = (GetSimCardInfoEntity) requestEntity;
                                // An entity without a device id stores nothing.
                                if (!TextUtils.isEmpty(res.mDevId)) {
                                    try (Cursor cursor = mDevListDbHelper.query(res.mDevId)) {
                                        cursor.moveToFirst();
                                        CellularSimCardInfo simCardInfo = new CellularSimCardInfo();
                                        simCardInfo.mStatus = res.getStatus();
                                        simCardInfo.mTotalFlowMB = res.getTotalFlowMB();
                                        simCardInfo.mUsedFlowMB = res.getUsedFlowMB();
                                        mDevListDbHelper.updateCellularSimInfo(res.mDevId, simCardInfo);
                                    }
                                }
                            }

                            @Override
                            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                            }
                        }, getSimCardInfoEntity).getJsonObjReq(), getSimTag);
                    }
                }

                // A cloud WiFi device is kept if some local WiFi device that needs adding to the
                // account has the same id. Otherwise, if its model is in the supported list, a
                // delete request is sent for it.
                for (CloudWiFiDevInfo cloudWifiDevInfo : wifiDevList) {
                    boolean isDeleteDevice = true;
                    for (TrailCamDevInfo localDevInfo : mLocalDevList) {
                        if (localDevInfo.mDevType != TrailCamDevInfo.DEV_TYPE_WIFI || !AppConstant.needAddToAccount(localDevInfo)) {
                            continue;
                        }

                        // Local WiFi ids contain colons and cloud ids do not. For example,
                        // "AA:BB:CC:DD:EE:FF" compares as "AABBCCDDEEFF".
                        String onlineDevId = localDevInfo.mDevId.replace(":", "");
                        if (cloudWifiDevInfo.mDevId.equals(onlineDevId)) {
                            isDeleteDevice = false;
                            break;
                        }
                    }
                    // Cloud WiFi devices of other models are never deleted here, even when
                    // unmatched. Every delete shares DELETE_DEVICE_TAG, and results are only
                    // logged.
                    if (isDeleteDevice && AppConstant.getSupportAccountWiFiDeviceModelNameArray.contains(cloudWifiDevInfo.mModelName)) {
                        LogUtil.d("MMOE", "Delete devId: " + cloudWifiDevInfo.mDevId + " productName: " + cloudWifiDevInfo.mModelName);
                        DeleteDeviceByMacEntity deleteDeviceByMacEntity = new DeleteDeviceByMacEntity(cloudWifiDevInfo.mDevId);
                        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
                            @Override
                            public void onResponseSucceed(RequestEntity requestEntity, Object result) throws JSONException {
                                LogUtil.d("MMOE", "Delete device to account success");
                            }

                            @Override
                            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                                LogUtil.d("MMOE", "Delete device to account failed errorCode: " + errorCode);
                            }
                        }, deleteDeviceByMacEntity).getJsonObjReq(), DELETE_DEVICE_TAG);
                    }
                }

                // Stops the spinner once the main list has been applied. Plan and SIM responses
                // may still be in flight and refresh the list later.
                mSwipeRefreshContainer.setRefreshing(false);
                if (mLocalDevList.size() <= 0 && mCellularShareDeviceList.size() <= 0) {
                    mLayNoDevice.setVisibility(View.VISIBLE);
                } else {
                    mLayNoDevice.setVisibility(View.GONE);
                }
                mDevListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                // On failure the database and list stay as they were; only the spinner stops.
                Log.e("rroe", "Get all device list failed, errorCode:" + errorCode);
                mSwipeRefreshContainer.setRefreshing(false);
            }
        }, entity).getJsonObjReq(), GET_ALL_DEV_LIST_TAG);
    }

    /**
     * Fetches banner ads and shows the banner only when at least one ad came back; an empty result
     * hides it.
     */
    private void getBannerAd() {
        GetBannerAdEntity getBannerAdEntity = new GetBannerAdEntity();
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object result) {
                GetBannerAdEntity res = (GetBannerAdEntity) requestEntity;
                List<BannerAdInfo> bannerAdList = res.getBannerAdList();
                for (BannerAdInfo bannerAd : bannerAdList) {
                    Log.d("rroe", "Banner ad, img:" + bannerAd.mImgUrl + ", landPageUrl:" + bannerAd.mLandPageUrl);
                }
                Log.d("rroe", "get image count ");
                mBannerAdList.clear();
                mBannerAdList.addAll(bannerAdList);
                // setDatas receives the same list object the adapter was built with, now refilled.
                if (mBannerAdList.size() > 0) {
                    mBannerAd.setDatas(mBannerAdList);
                    mBannerAd.setVisibility(View.VISIBLE);
                } else {
                    mBannerAd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                Log.e("rroe", "Get banner ad failed, errorCode:" + errorCode);
                mSwipeRefreshContainer.setRefreshing(false);
            }
        }, getBannerAdEntity).getJsonObjReq(), GET_BANNER_AD_TAG);
    }


    /**
     * Rebuilds the pending-invite list from the server. The invite section is shown when the
     * response has entries and hidden otherwise. The no-device prompt is recomputed because
     * invites count toward it.
     */
    private void getShareDeviceList() {
        GetSharedMessageListEntity getShareMessageListEntity = new GetSharedMessageListEntity();
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object result) throws JSONException {
                GetSharedMessageListEntity res = (GetSharedMessageListEntity) requestEntity;


                // Cleared before the empty check, so an empty response also empties the list shown
                // by the invite adapter.
                mCellularShareDeviceList.clear();
                if (!res.getmCellularShareNewslDeviceListBeanList().isEmpty()) {
                    ll_share_invite_layout.setVisibility(View.VISIBLE);
                    for (CellularShareNewslDeviceListBean bean :
                            res.getmCellularShareNewslDeviceListBeanList()) {
                        boolean isExist = false;
                        // Invites are de-duplicated by the params nick name; only the first invite
                        // per nick name is kept. For example, two invites from nick name A become
                        // one row.
                        for (CellularShareNewslDeviceListBean shareNewslDeviceListBean : mCellularShareDeviceList) {
                            if (shareNewslDeviceListBean.getParams().getNickName().equals(bean.getParams().getNickName())) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            mCellularShareDeviceList.add(bean);
                        }
                    }
                    homeDevInviteAdapter.notifyDataSetChanged();
                } else {
                    ll_share_invite_layout.setVisibility(View.GONE);
                }
                // Runs on every successful response, so accepting or rejecting the last invite can
                // bring back the empty prompt.
                if (mLocalDevList.size() <= 0 && mCellularShareDeviceList.size() <= 0) {
                    mLayNoDevice.setVisibility(View.VISIBLE);
                } else {
                    mLayNoDevice.setVisibility(View.GONE);
                }

            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                Log.d("MMOE", "get online status error " + errorCode);
            }
        }, getShareMessageListEntity).getJsonObjReq(), GET_SHARED_MESSAGE_LIST_ENTITY_TAG);
    }

    /**
     * Accepts an invite using its data parameter. On success the full cloud sync runs, which also
     * refreshes the invite list. Failure is only logged.
     */
    private void agreeShareDevice(String dataParam) {
        AcceptSharedUserEntity acceptSharedUserEntity = new AcceptSharedUserEntity(dataParam);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object result) throws JSONException {
                AcceptSharedUserEntity res = (AcceptSharedUserEntity) requestEntity;
                getCloudDevList();
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                Log.d("MMOE", "get AcceptShared status error " + errorCode);
            }
        }, acceptSharedUserEntity).getJsonObjReq(), ACCEPT_SHARED_USER_ENTITY_TAG);
    }

    /**
     * Rejects an invite. The invite list is fetched again after both success and failure, so the
     * screen matches the server either way.
     */
    private void RejectSharedDevice(String dataParam) {
        RejectSharedUserEntity rejectSharedUserEntity = new RejectSharedUserEntity(dataParam);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object result) throws JSONException {
                RejectSharedUserEntity res = (RejectSharedUserEntity) requestEntity;
                getShareDeviceList();
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                Log.d("MMOE", "get rejectSharedUserEntity status error " + errorCode);
                getShareDeviceList();
            }
        }, rejectSharedUserEntity).getJsonObjReq(), REJECT_SHARED_USER_ENTITY_TAG);
    }

    /**
     * Cancels the device-list, banner and invite requests, plus every per-device plan and SIM
     * request. The plan and SIM tags are rebuilt from the ICCIDs in the current mLocalDevList.
     * Accept, reject, cancel-share and delete requests are not cancelled here.
     */
    private void cancelAllRequest() {
        Log.d("MMOE", "https start cancel all");
        for (TrailCamDevInfo trailCamDevInfo : mLocalDevList) {
            if (trailCamDevInfo.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
                String tag = "TAG_" + trailCamDevInfo.mCellularIccid;
                theApp.mVolleyUtil.cancelRequest(tag);
                String getSimTag = "TAG_SIM_" + trailCamDevInfo.mCellularIccid;
                theApp.mVolleyUtil.cancelRequest(getSimTag);
            }
        }

        // These tags match the ones passed when the requests were queued in getCloudDevList,
        // getBannerAd and getShareDeviceList.
        theApp.mVolleyUtil.cancelRequest(GET_ALL_DEV_LIST_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_BANNER_AD_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_SHARED_MESSAGE_LIST_ENTITY_TAG);
    }


    /**
     * Fails fast with a RuntimeException if the host does not implement the listener, since the
     * card and add-button handlers call into it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Pending requests are cancelled before the listener is dropped, which keeps their callbacks
     * from running for a detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        cancelAllRequest();

        mListener = null;
    }

    /**
     * Each time the screen comes to the front, the list is reloaded from the database and a cloud
     * sync starts if the user is logged in. Then, with no camera session open, the saved queue of
     * AI photo uploads is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        mLocalDevList.clear();
        mLocalDevList.addAll(DevList.getLocalDevList(mDevListDbHelper));

        getkjkDevice();

        if (mDevListAdapter != null) {
            mDevListAdapter.notifyDataSetChanged();
        }
        // With nothing to show, the order-by state is reset and any running spinner stopped. A
        // login check below may start the spinner again.
        if (mLocalDevList.size() <= 0 && mCellularShareDeviceList.size() <= 0) {
            mLayNoDevice.setVisibility(View.VISIBLE);
            PrefsMethod.getInstance().putDeviceOrderByState(false);
            mSwipeRefreshContainer.setRefreshing(false);
        } else {
            mLayNoDevice.setVisibility(View.GONE);
        }
        Account account = Account.getInstance();
        // A sync needs account support, a logged-in user and both access and refresh tokens. If
        // any is missing, the banner is hidden instead.
        if (AppConstant.SUPPORT_USER_ACCOUNT && account.getIsLogin() && !TextUtils.isEmpty(account.getAccessToken()) && !TextUtils.isEmpty(account.getRefreshToken())) {
            mSwipeRefreshContainer.setRefreshing(true);
            getCloudDevList();
        }
        else {
            if (mBannerAd.getVisibility() == View.VISIBLE) {
                mBannerAd.setVisibility(View.GONE);
            }
        }

        // Uploads start only when no camera session is open (handle -1), WiFi AI is supported and
        // no upload is already running. The queue is read from preferences as a JSON list of
        // AiOssUploadInfo.
        if (AppConstant.mTrailCamConnInfo.mSessionHandle == -1) {
            if (AppConstant.SUPPORT_WIFi_AI) {
                if(!AliOssUtils.isUploading){
                String dataString = PrefsMethod.getInstance().getAiPhotoUploadList();
                if (!TextUtils.isEmpty(dataString)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<AiOssUploadInfo>>() {
                    }.getType();
                    // An empty or unparsable-to-empty list starts no upload.
                    List<AiOssUploadInfo> mAiList = gson.fromJson(dataString, type);
                    if (mAiList != null && mAiList.size() > 0) {
                        toStartUploadTask(mAiList);
                    }
                }
                }
            }

        }
    }

    /**
     * Uploads the queue one photo at a time. The head entry is removed from the list and uploaded.
     * After a success or a missing-file result, the rest is saved as JSON and the next photo
     * starts. That chain runs only while no camera session is open and the fragment still has a
     * context; otherwise the upload flag is cleared.
     */
    private void toStartUploadTask(List<AiOssUploadInfo> mAiList) {
        Log.e("jdoe", "开始上传 " + mAiList.size());
        Iterator<AiOssUploadInfo> iterator = mAiList.iterator();
        //判断list集合中是否有下一个元素
        AiOssUploadInfo mAiOssUploadInfo = new AiOssUploadInfo();
        // Callers pass a non-empty list, so one entry is taken and removed here before the upload.
        if (iterator.hasNext()) {
            AiOssUploadInfo next = iterator.next();
            mAiOssUploadInfo.AiName = next.AiName;
            mAiOssUploadInfo.photoPath = next.photoPath;

            //删除集合中的指定元素
            iterator.remove();
        }
        AliOssUtils.asyncPutImage(mAiOssUploadInfo.AiName, mAiOssUploadInfo.photoPath, new AliOssUtils.OssPutImageLister() {
            @Override
            public void onPutOk(String mStr) {
                Log.d("jdoe", "upload files success");
                // Saving the shortened list after each finished item means a later onResume
                // resumes from the next photo. For example, a queue of 3 is saved with 2 entries
                // after the first upload.
                PrefsMethod.getInstance().setAiPhotoUploadList(new Gson().toJson(mAiList));
                // A camera session opening between uploads stops the chain; the remaining items
                // stay saved for the next resume.
                if (AppConstant.mTrailCamConnInfo.mSessionHandle == -1 && mAiList.size() > 0 && getContext() != null) {
                    toStartUploadTask(mAiList);
                } else {
                    AliOssUtils.isUploading = false;
                    Log.d("jdoe", "upload files success complete");
                }
            }

            // On error the saved queue is not rewritten, so the failed photo is still in
            // preferences and is tried again on a later run.
            @Override
            public void onPutError(String mStr) {
                Log.d("jdoe", "upload files error");
            }

            @Override
            public void onPutNotExist(String mStr) {
                Log.d("jdoe", "upload files onPutNotExist");
                PrefsMethod.getInstance().setAiPhotoUploadList(new Gson().toJson(mAiList));
                if (AppConstant.mTrailCamConnInfo.mSessionHandle == -1 && mAiList.size() > 0 && getContext() != null) {
                    toStartUploadTask(mAiList);
                } else {
                    AliOssUtils.isUploading = false;
                    Log.d("jdoe", "upload files onPutNotExist complete");
                }
            }
        });
    }

    /**
     * Shows the customer-service button if any local device has a product id in the support list
     * or is a cellular device, or if the saved customer state is true. Nothing here hides the
     * view.
     */
    private void getkjkDevice() {
        if (mLocalDevList.size() > 0) {
            for (TrailCamDevInfo trailCamDevInfo : mLocalDevList) {
                if (AppConstant.getSupportCustomerServiceArray.contains(trailCamDevInfo.mProductId)) {
                    dropView_match.setVisibility(View.VISIBLE);
                    break;
                } else {
                    if (trailCamDevInfo.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
                        dropView_match.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
        // The saved customer state alone is enough to show the button, even with no devices.
        if (PrefsMethod.getInstance().getCustomerState()) {
            dropView_match.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Requests are cancelled whenever the screen stops. onResume then starts a new sync, and the
     * list is reloaded from the database.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d("MMOE", "fragment go on stop");
        cancelAllRequest();
    }

    /**
     * Releases view-bound resources: the throttle message and flag, the share-related requests,
     * the broadcast receiver, any open dialogs and the Freshchat receiver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a pending throttle message could clear the flag after a new view exists.
        // The flag is also reset directly so the next view starts without a throttle.
        mHandler.removeMessages(MSG_ID_UPDATE_LIST);
        isUpdateListSignal = false;

        theApp.mVolleyUtil.cancelRequest(GET_SHARED_MESSAGE_LIST_ENTITY_TAG);
        theApp.mVolleyUtil.cancelRequest(ACCEPT_SHARED_USER_ENTITY_TAG);
        theApp.mVolleyUtil.cancelRequest(REJECT_SHARED_USER_ENTITY_TAG);
        theApp.mVolleyUtil.cancelRequest(CancelSharedUserEntityTag);
        // Unregisters the receiver registered on the same activity in onCreateView.
        if (mDevSignalStrengthChangedReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mDevSignalStrengthChangedReceiver);
        }
        if (mLoginRequestDialog != null && mLoginRequestDialog.isShowing()) {
            mLoginRequestDialog.dismiss();
        }

        if (mDevSelDialog != null && mDevSelDialog.isShowing()) {
            mDevSelDialog.dismiss();
        }
        // The Freshchat receiver may never have been registered when the user was logged out. Any
        // exception from unregistering is swallowed.
        if (getContext() != null) {
            try {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(restoreIdBroadcastReceiver);
            } catch (Exception e) {
            }
        }
    }


    /**
     * The database helper outlives the view and is closed only here. It is nulled so a later
     * onCreateView would build a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
            mDevListDbHelper = null;
        }

        if (mEditDeviceDialog != null && mEditDeviceDialog.isShowing()) {
            mEditDeviceDialog.dismiss();
        }
    }


    /**
     * The message count badge is shown only for counts above 0. The null check covers calls made
     * before the view has been created.
     */
    public void updateMessageNumber(int messageNumber) {
        if (tv_custom_number != null) {
            if (messageNumber > 0) {
                tv_custom_number.setVisibility(View.VISIBLE);
                tv_custom_number.setText("" + messageNumber);
            } else {
                tv_custom_number.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lets the host refresh the invite list on demand, for example when a share message arrives.
     */
    public void updateMessageInvite() {
        getShareDeviceList();
    }

    /**
     * Runs on the main thread. Signal-strength changes are throttled to one list refresh per 10 s,
     * BLE list changes refresh at once, and the start of a cellular connection cancels pending
     * requests through mHandler.
     */
    private class DeviceSignalStrengthChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(TheApp.ACTION_DEV_SIGNAL_STRENGTH_CHANGED)) {
                String devId = intent.getStringExtra("ID");
                int signalStrength = intent.getIntExtra("SIGNAL", 0);

                // The first broadcast in a window refreshes the list and opens a 10 s window.
                // Broadcasts within that window are skipped until MSG_ID_UPDATE_LIST clears the
                // flag. For example, broadcasts at 0 s, 3 s and 9 s cause one refresh.
                if (!isUpdateListSignal) {
                    isUpdateListSignal = true;
                    if (mDevListAdapter != null) {
                        mDevListAdapter.notifyDataSetChanged();
                    }
                    // update adapter at most once per 10 s, update here for first time
                    mHandler.sendEmptyMessageDelayed(MSG_ID_UPDATE_LIST, 10000);
                }
            } else if (action.equals(TheApp.ACTION_BLE_DEV_LIST_CHANGED)) {
                LogUtil.d("rroe", "ACTION_BLE_DEV_LIST_CHANGED update adapter");
                if (mDevListAdapter != null) {
                    mDevListAdapter.notifyDataSetChanged();
                }
            } else if (action.equals(TheApp.ACTION_DEV_START_CONNECT_CELLULAR)) {
                // Sent through the handler, so cancelAllRequest runs from handleMsg and only while
                // the fragment still has a context.
                mHandler.sendEmptyMessage(MSG_ID_START_BIND_CELLULAR_DEV_BY_BLUETOOTH);
            }
        }
    }

    /**
     * A pull always restarts the BLE scan. A cloud sync follows when the account checks pass, and
     * its callbacks stop the spinner; otherwise the spinner is stopped at once.
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnlineStatusRefreshListener = () -> {
        theApp.rescanBleList();
        Account account = Account.getInstance();
        if (AppConstant.SUPPORT_USER_ACCOUNT && account.getIsLogin() && !TextUtils.isEmpty(account.getAccessToken()) && !TextUtils.isEmpty(account.getRefreshToken())) {
            Log.d("rroe", "Refresh cloud device list");
            getCloudDevList();
        } else {
            mSwipeRefreshContainer.setRefreshing(false);
        }
    };

    /**
     * Cancels the share of devId for account acc on the server. On success the full sync runs so
     * the removed device leaves the list. Failure is only logged.
     */
    private void toDeleteShareDevice(String devId, String acc) {
        CancelSharedUserEntity cancelSharedUserEntity = new CancelSharedUserEntity(devId, acc);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object result) {
                CancelSharedUserEntity res = (CancelSharedUserEntity) requestEntity;
                getCloudDevList();
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                Log.e("rroe", "Get toSharedCommonMember ad failed, errorCode:" + errorCode);
            }
        }, cancelSharedUserEntity).getJsonObjReq(), CancelSharedUserEntityTag);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * onAddDevice starts adding a camera, onDeleteDevice runs after a local delete, and
         * gotoDevView opens the view for the given device.
         */
        void onAddDevice();
        void onDeleteDevice();
        void gotoDevView(TrailCamDevInfo cameraInfo);
    }


    /**
     * Banner adapter that loads each ad image into a single ImageView; taps are handled by the
     * listener set on the banner in onCreateView.
     */
    public static class BannerAdAdapter extends BannerAdapter<BannerAdInfo, BannerAdAdapter.BannerViewHolder> {
        private final Context mContext;

        public BannerAdAdapter(Context context, List<BannerAdInfo> list) {
            super(list);
            mContext = context;
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new BannerViewHolder(BannerUtils.getView(parent, R.layout.lay_banner_ad_item));
        }

        @Override
        public void onBindView(BannerViewHolder holder, BannerAdInfo data, int position, int size) {
            // Images are loaded at 640x360, center-cropped and given 20 px rounded corners.
            Glide.with(mContext).load(data.mImgUrl)
                    .override(640, 360)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(holder.ivImg);
        }

        /**
         * Holds only the ad image view of lay_banner_ad_item.
         */
        static class BannerViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivImg;

            public BannerViewHolder(View view) {
                super(view);
                this.ivImg = view.findViewById(R.id.iv_banner_ad_item_image);
            }
        }
    }

    /**
     * Action of the local broadcast Freshchat sends once a restore id has been generated for the
     * user.
     */
    private static final String FRESHCHAT_USER_RESTORE_ID_GENERATED_INTENT = "com.freshchat.consumer.sdk.UserRestoreIdGenerated";
    /**
     * Saves the Freshchat restore id in the FRESH_CHAT preferences, keyed by user id. The
     * account's user id is used when present, else a persisted external id. Nothing is written
     * when there is no restore id.
     */
    BroadcastReceiver restoreIdBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getContext() == null) {
                return;
            }

            String userId = null;
            Account account = Account.getInstance();
            // Without an account user id, a stored external id is used, and is created and saved
            // on first need so later restore ids use the same key.
            if (TextUtils.isEmpty(account.getUserId())) {
                String tmpExternalId = PrefsMethod.getInstance().getCustomerExternalId();
                if (TextUtils.isEmpty(tmpExternalId)) {
                    // The new id concatenates the current time in milliseconds, a random double
                    // and the URL-encoded brand, model and OS release.
                    tmpExternalId = System.currentTimeMillis() + Math.random() + URLEncoder.encode(Build.BRAND + Build.MODEL + Build.VERSION.RELEASE);
                    PrefsMethod.getInstance().putCustomerExternalId(tmpExternalId);
                }
                userId = tmpExternalId;
            } else {
                userId = account.getUserId();
            }
            String userRestoreId = Freshchat.getInstance(getContext()).getUser().getRestoreId();
            Log.d("rroe", "Got restoreId:" + !TextUtils.isEmpty(userRestoreId));
            // apply() writes the preference asynchronously; a later restore id for the same user
            // id overwrites the earlier one.
            if (userId != null && mSharedPreferences != null && !TextUtils.isEmpty(userRestoreId)) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString(userId, userRestoreId);
                editor.apply();
                Log.d("rroe", "restoreId saved for:" + userId);
            }
        }
    };
}
