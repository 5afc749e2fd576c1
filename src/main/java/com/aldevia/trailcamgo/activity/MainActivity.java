/*
 * Runs the app's main tabbed screen. A bottom navigation bar drives a ViewPager2 of fragments
 * built once (home, map, an optional customer-service page, about), and the activity answers the
 * home and map fragments' callbacks for adding, opening and deleting devices and for syncing a
 * location to a camera. Before camera work it checks Bluetooth, location, Wi-Fi and runtime
 * permissions, shows a bottom-sheet checklist when something is missing, and starts BLE scanning
 * through the application object, checking the scan result after a delay. Delayed work and command
 * results go through one main-looper handler keyed by the MSG_ID constants. The shared
 * AppConstant.mTrailCamConnInfo holds the camera session handle that onStop, device switching and
 * GPS sync log out of, with -1 meaning no session. At startup it also sets up the chat SDK user,
 * registers push tokens with the server, reports user info and acts on push payloads in the launch
 * or new intent.
 */
package com.aldevia.trailcamgo.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.jpush.android.api.JPushInterface;

import com.example.baseuitls.LogUtil;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.activity.album.CellularCloudAlbumActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.activity.dev_setup.AddCellularDevPrepareActivity;
import com.aldevia.trailcamgo.activity.dev_setup.AddDevChooseDevTypeActivity;
import com.aldevia.trailcamgo.activity.dev_view.DevViewActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.entity.EFosCloudZone;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.ChargeTestFlowEntity;
import com.aldevia.trailcamgo.cloud.request_entity.FCMLoginEntity;
import com.aldevia.trailcamgo.cloud.request_entity.FCMLogoutEntity;
import com.aldevia.trailcamgo.cloud.request_entity.JPushLoginEntity;
import com.aldevia.trailcamgo.cloud.request_entity.JPushLogoutEntity;
import com.aldevia.trailcamgo.cloud.request_entity.ReportUserInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.utils.CommonUtils;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.CellularPlansInfo;
import com.aldevia.trailcamgo.model.DeviceInviteEvent;
import com.aldevia.trailcamgo.model.JiGuangPushBean;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.BluetoothUtils;
import com.aldevia.trailcamgo.utils.CustomerUtils;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.LocaleLanguagesManager;
import com.aldevia.trailcamgo.utils.Md5Utils;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.CellularSimCardExpireDialog;
import com.aldevia.trailcamgo.widgets.CellularSimCardExpireDialogListener;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.DevConnectDialog;
import com.aldevia.trailcamgo.widgets.DevConnectDialogListener;
import com.aldevia.trailcamgo.widgets.DevSetupHome4GDialog;
import com.aldevia.trailcamgo.widgets.DevSetupHome4GDialogListener;
import com.aldevia.trailcamgo.widgets.DialogClickCallback;
import com.aldevia.trailcamgo.widgets.LoadingDialog;
import com.aldevia.trailcamgo.widgets.OnHandListener;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements HomeFragment.OnFragmentInteractionListener, MapFragment.OnFragmentInteractionListener {
    /**
     * Message codes for mHandler, which handleMsg dispatches on, so each value must stay distinct.
     * MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN is removed before each delayed post. Repeated triggers
     * therefore move the single pending check later instead of stacking several.
     */
    private final int MSG_ID_SHOW_SETTINGS_AND_PERMISSIONS_DLG = 0;
    private final int MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN = 1;
    private final int MSG_ID_SYNC_GPS_SUCCESS = 2;
    private final int MSG_ID_SYNC_GPS_FAILED = 3;
    private final int MSG_ID_GET_FRESH_CHAT_UNREAD_CNT = 4;
    private final int MSG_ID_SHOW_SETTINGS_COMMON_PERMISSIONS_DLG = 5;

    /**
     * Volley request tags. Each network request below is queued under one of these, and onDestroy
     * and cancelAllRequest cancel pending requests by tag.
     */
    private static final String FCM_LOGIN_TAG = "FcmLoginTag";
    private static final String FCM_LOGOUT_TAG = "FcmLogoutTag";
    private static final String JPUSH_LOGIN_TAG = "JPushLoginTag";
    private static final String JPUSH_LOGOUT_TAG = "JPushLogoutTag";
    private static final String REPORT_USER_INFO_TAG = "ReportUserInfoTag";
    private static final String CHARGE_SIM_CARD_TAG = "ChargeSimCardTag";

    private BottomNavigationView mBottomNavi;
    private ViewPager2 mViewPager;

    private TabFragmentAdapter mTabFragmentAdapter;
    /**
     * Backing list for the pager adapter, in page order. onPageSelected, onStop and onStart index
     * it with the pager position, so its order must match the bottom menu items left after the
     * removals in onCreate.
     */
    private final List<Fragment> mTabFragments = new ArrayList<>();

    /**
     * Kept so the activity can tell the map page when it becomes visible or hidden, refresh it
     * after a delete and route back presses into its edit mode.
     */
    private MapFragment mMapFragment = null;
    private HomeFragment mHomeFragment;

    private BluetoothUtils mBluetoothUtils;
    private BluetoothMonitorReceiver mBluetoothMonitorReceiver;
    private DevListDatabaseHelper mDevListDbHelper;
    private Timer mBleDevListCheckTimer;

    /**
     * Two separate sheets. The first lists Bluetooth, GPS, Wi-Fi and app permissions for the full
     * check; the second shows only Bluetooth and app permissions for the reduced check.
     */
    private BottomSheetDialog mSettingAndPermissionCheckDialog;
    private BottomSheetDialog mSettingCommonPermissionCheckDialog;
    private CustomAlertDialog mPermissionDialog;
    private CustomAlertDialog mLoginRequestDialog;

    private boolean mIsStartup = true;
    /**
     * Set in onStop so the next onStart tells the map fragment it is visible again when it is the
     * current page. It is false on the very first start, when onPageSelected handles visibility
     * instead.
     */
    private boolean mNeedCallVisibleStatusChangedWhenOnStart = false;

    private CellularSimCardExpireDialog mSimCardExpireDialog;

    private DevConnectDialog mDevConnectDialog;
    /**
     * When true, onStop drops the camera session. onResume sets it back to true; gotoDevView and a
     * hand reconnect clear it so the session survives while another screen covers this one.
     */
    private boolean mNeedDisconnectWhenStop = true;
    /**
     * Set by onSyncGpsInfo. The connect dialog's OnComplete sends coordinates only while it is
     * true and clears it afterwards, and OnClose clears it too, so an ordinary connection never
     * sends a location.
     */
    private boolean mNeedSyncGpsInfo = false;

    /**
     * Result launchers must be registered before the activity starts, which is why all four are
     * created in onCreate. mActivityResultLauncher and mPermissionReqResultLauncher lead back to
     * the full check. mActivityResultBlueLauncher and mPermissionCommonReqResultLauncher lead to
     * the Bluetooth-and-permission check.
     */
    private ActivityResultLauncher<Intent> mActivityResultLauncher;

    private ActivityResultLauncher<String[]> mPermissionReqResultLauncher;
    private ActivityResultLauncher<String[]> mPermissionCommonReqResultLauncher;
    private ActivityResultLauncher<Intent> mActivityResultBlueLauncher;

    private PrefsMethod prefsMethod;
    /**
     * The last push payload taken from an intent by getPushMessage.
     */
    private JiGuangPushBean push;

    /**
     * Created on first use by init4GSettingDialog and shown and dismissed by chargeTestFlow.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("MainActivity onCreate Start");
        setContentView(R.layout.activity_main);
        // This helper is closed in onDestroy; getLocalDevList opens its own separate helper for
        // each call.
        mDevListDbHelper = new DevListDatabaseHelper(this);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
        prefsMethod = new PrefsMethod(this);
        mBottomNavi = findViewById(R.id.nav_main_tabs);
        mViewPager = findViewById(R.id.vp_main_fragments);
        mBluetoothUtils = new BluetoothUtils(this, null);
        mBluetoothMonitorReceiver = new BluetoothMonitorReceiver();
        // Each fragment is built once here and handed to the adapter, which returns these same
        // instances. The list order defines the page indices used by the navigation listener.
        mHomeFragment = HomeFragment.newInstance();
        mTabFragments.add(mHomeFragment);
        mMapFragment = MapFragment.newInstance();
        mTabFragments.add(mMapFragment);
        // The customer-service page is inserted at index 2 only when SUPPORT_FRESH_WORKS is set.
        // That moves the about page from index 2 to index 3.
        if (AppConstant.SUPPORT_FRESH_WORKS) {
            mTabFragments.add(CustomerServiceFragment.newInstance());
        }
        mTabFragments.add(AboutMeFragment.newInstance());
        mTabFragmentAdapter = new TabFragmentAdapter(this, mTabFragments);
        mViewPager.setAdapter(mTabFragmentAdapter);
        // With at most four pages, a limit of 3 keeps every page's fragment alive whichever page
        // is shown, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        // Swiping is off, so pages change only through the bottom bar or setCurrentItem calls.
        mViewPager.setUserInputEnabled(false);
        mViewPager.registerOnPageChangeCallback(mOnPageChangeCallback);
        mBottomNavi.setOnItemSelectedListener(mOnNavigationItemSelectedListener);
        // Selecting the item goes through the item listener like a tap, which moves to page 0 and
        // sets the home status bar style.
        mBottomNavi.setSelectedItemId(R.id.main_navigation_home);
        // Items are removed so the remaining menu positions line up with the page list, because
        // onPageSelected checks the menu item at the page's position.
        if (!AppConstant.SUPPORT_FRESH_WORKS) {
            mBottomNavi.getMenu().removeItem(R.id.main_navigation_customer_service);
        }
        mBottomNavi.getMenu().removeItem(R.id.main_navigation_wifi_test);
        // One receiver handles both Bluetooth adapter state changes and the application's
        // new-cellular-device broadcast; it is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(TheApp.ACTION_DEV_SEARCH_NEW_CELLULAR);
        // RECEIVER_EXPORTED exists only from API 33, so older releases use the two-argument
        // registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBluetoothMonitorReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mBluetoothMonitorReceiver, intentFilter);
        }
        // Freshchat initialisation is skipped only for the package com.aldevia.trailcamgo.fws.
        if(!this.getPackageName().equals("com.aldevia.trailcamgo.fws")) {
            FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
            freshchatConfig.setDomain("msdk.freshchat.com");
            freshchatConfig.setCameraCaptureEnabled(false);
            freshchatConfig.setGallerySelectionEnabled(true);
            freshchatConfig.setResponseExpectationEnabled(true);
            Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
        }
        LogUtil.d("MainActivity onCreate Start 00");

        // The connect dialog is built once and reused for every sync. It is added as a lifecycle
        // observer below so it follows this activity's lifecycle events.
        View dlgConnectView = LayoutInflater.from(this).inflate(R.layout.dlg_dev_connect_content_view, null);
        mDevConnectDialog = new DevConnectDialog.Builder(this).setContentView(dlgConnectView).setListener(new DevConnectDialogListener() {
            @Override
            public void OnClose() {
                // Closing before the connection completes leaves no session and cancels any
                // pending GPS sync.
                AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                mNeedSyncGpsInfo = false;
            }

            @Override
            public void OnComplete(int sessionHandle, ArDevInfoParam param, String s) {
                mDevConnectDialog.dismiss();
                // A negative handle means the connection failed. The shared state is set to -1,
                // which every session check in this class treats as no session.
                if (sessionHandle < 0) {
                    AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                } else {
                    AppConstant.mTrailCamConnInfo.mSessionHandle = sessionHandle;
                }
                if (mNeedSyncGpsInfo) {
                    // Coordinates come from the local device database, not from the phone. They
                    // stay 0.0 when the camera is missing from the local list or has no stored
                    // location.
                    double curLongitude = 0.0;
                    double curLatitude = 0.0;
                    for (TrailCamDevInfo devInfo: getLocalDevList()) {
                        if (devInfo.mDevId != null && devInfo.mDevId.equals(param.mDevId)) {
                            curLongitude = devInfo.mLongitude;
                            curLatitude = devInfo.mLatitude;
                            break;
                        }
                    }
                    ArDevInfoParam devInfoParam = new ArDevInfoParam();
                    // Four decimal places, always with a dot as the decimal separator. For
                    // example, 12.345678 becomes "12.3457" under any device locale.
                    devInfoParam.mLongitude = String.format(Locale.US, "%.4f", curLongitude);
                    devInfoParam.mLatitude = String.format(Locale.US, "%.4f", curLatitude);
                    // The result comes back through ArtemisDevInfoSetCmd, which posts
                    // MSG_ID_SYNC_GPS_SUCCESS or MSG_ID_SYNC_GPS_FAILED. handleMsg then closes the
                    // session and shows a toast.
                    ArtemisDevInfoSetCmd setDevInfoCmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, devInfoParam);
                    ArCommander.getInstance().send(setDevInfoCmd);
                }
                // Cleared in both outcomes so a later connection through the same dialog does not
                // send coordinates again.
                mNeedSyncGpsInfo = false;
            }
        }).setHandListener(new OnHandListener() {
            @Override
            public void onStartHandConnect() {

            }

            @Override
            public void onHandReconnect() {
                // A hand reconnect keeps the session alive across the next onStop.
                mNeedDisconnectWhenStop = false;
            }
        }).create(DevConnectDialog.CONNECT_TYPE_SETTINGS);
        getLifecycle().addObserver(mDevConnectDialog);
        // Runs when the user returns from the Bluetooth enable prompt or from a settings page
        // opened from the reduced sheet. It repeats the Bluetooth-and-permission check, shows the
        // sheet again if that still fails, and otherwise starts a BLE scan if none is running and
        // checks its result after 10 s.
        mActivityResultBlueLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (!checkNewPermission()) {
                mHandler.sendEmptyMessage(MSG_ID_SHOW_SETTINGS_COMMON_PERMISSIONS_DLG);
            } else if (!((TheApp) getApplication()).isBleScanning()) {
                ((TheApp) getApplication()).startScanBle();
                mHandler.removeMessages(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN);
                mHandler.sendEmptyMessageDelayed(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN, 10000);
            }

        });
        // Same as above for screens opened from the full sheet, so here Wi-Fi and, below Android
        // 12, GPS must also be on before scanning starts.
        mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (!checkSettingAndPermission()) {
                mHandler.sendEmptyMessage(MSG_ID_SHOW_SETTINGS_AND_PERMISSIONS_DLG);
            } else if (!((TheApp) getApplication()).isBleScanning()) {
                ((TheApp) getApplication()).startScanBle();
                mHandler.removeMessages(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN);
                mHandler.sendEmptyMessageDelayed(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN, 10000);
            }
        });
        // Each denied permission ORs in -1, so the result stays 0 only when every requested
        // permission was granted. An empty result map also gives 0 and takes the granted path.
        mPermissionReqResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissionResultMap -> {
            int permissionResult = 0;
            for (Map.Entry<String, Boolean> entry : permissionResultMap.entrySet()) {
                permissionResult |= entry.getValue() ? 0 : -1;
            }
            if (permissionResult == 0) {
                if (!checkSettingAndPermission()) {
                    mHandler.sendEmptyMessage(MSG_ID_SHOW_SETTINGS_AND_PERMISSIONS_DLG);
                } else if (!((TheApp) getApplication()).isBleScanning()) {
                    ((TheApp) getApplication()).startScanBle();
                    mHandler.removeMessages(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN);
                    mHandler.sendEmptyMessageDelayed(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN, 10000);
                }
            } else {
                // A denial leads to the explanation dialog, whose retry uses this same full-check
                // launcher.
                showPermissionDialog(false);
            }
        });
        // Counterpart of the launcher above for the reduced check. A denial here retries through
        // requestPermissions(true).
        mPermissionCommonReqResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissionResultMap -> {
            int permissionResult = 0;
            for (Map.Entry<String, Boolean> entry : permissionResultMap.entrySet()) {
                permissionResult |= entry.getValue() ? 0 : -1;
            }
            if (permissionResult == 0) {
                if (!checkNewPermission()) {
                    mHandler.sendEmptyMessage(MSG_ID_SHOW_SETTINGS_COMMON_PERMISSIONS_DLG);
                } else if (!((TheApp) getApplication()).isBleScanning()) {
                    ((TheApp) getApplication()).startScanBle();
                    mHandler.removeMessages(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN);
                    mHandler.sendEmptyMessageDelayed(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN, 10000);
                }
            } else {
                showPermissionDialog(true);
            }
        });

        EFosCloudZone fosCloudZone = Account.getInstance().getZone();
        Log.d("Fenwick", "Account zone name:" + fosCloudZone);
        // The zone is passed to CommonUtils only when the account has one stored.
        if (fosCloudZone != null) {
            CommonUtils.updateZoneInfo(fosCloudZone);
        }

        FreshchatUser user = Freshchat.getInstance(getApplicationContext()).getUser();
        if (Account.getInstance().getIsLogin()) {
            String email = Account.getInstance().getUserName();
            user.setEmail(email);
            // The part before '@' becomes the first name; for example abc@host gives abc. An email
            // with no '@' sets only the email.
            int firstNameIndex = email.indexOf('@');
            if (firstNameIndex != -1) {
                user.setFirstName(email.substring(0, firstNameIndex));
            }
            Log.d("Fenwick", "JPush RegistrationId available:" + !TextUtils.isEmpty(JPushInterface.getRegistrationID(this)));
            // Both branches call subscribeMessages; the choice between FCM and JPush is made
            // inside that method.
            if (CommonUtils.getZoneIsCom()) {
                subscribeMessages();
            } else {
                subscribeMessages();
            }
            reportUserInfo();
        } else {
            // A guest still gets chat notifications when an FCM token has been saved.
            if(!TextUtils.isEmpty(prefsMethod.getFcmToken())){
                String fcmToken = prefsMethod.getFcmToken();
                Freshchat.getInstance(MainActivity.this).setPushRegistrationToken(fcmToken);
                Log.d("Fenwick", "Register fresh chat fcm token");
            }
            // A guest first name is created once and kept in prefs, so the chat user keeps the
            // same name across launches.
            if (!TextUtils.isEmpty(PrefsMethod.getInstance().getCustomerExternalFirstName())) {
                user.setFirstName(PrefsMethod.getInstance().getCustomerExternalFirstName());
            } else {
                // The random UUID makes the value differ between installs even on identical
                // phones. Brand, model and release are URL-encoded before being appended, and the
                // whole string is hashed with Md5Utils.getMD512String.
                String uuidStr = UUID.randomUUID().toString() + URLEncoder.encode(Build.BRAND + Build.MODEL + Build.VERSION.RELEASE);
                String md5Str = Md5Utils.getMD512String(uuidStr);
                PrefsMethod.getInstance().putCustomerExternalFirstName(md5Str);
                user.setFirstName(md5Str);
            }

        }

        // setUser can throw MethodNotAllowedException. Here it is only logged and startup
        // continues.
        try {
            Freshchat.getInstance(getApplicationContext()).setUser(user);
        } catch (MethodNotAllowedException e) {
            Log.e("Fenwick", "Set fresh works user info is not allowed");
        }
        LogUtil.d("MainActivity onCreate Start 02");
        // Starts the permission flow, which ends either in a dialog or in BLE scanning.
        startCheckPermissions();
        LogUtil.d("MainActivity onCreate Start 03");
        // Handles a push carried by the launch intent; pushes that arrive later come through
        // onNewIntent.
        getPushMessage(getIntent());
        LogUtil.d("MainActivity onCreate Start 04");
        // The chat SDK announces unread-count changes with this local broadcast action; the
        // receiver is unregistered in onDestroy.
        IntentFilter intentFilter1 = new IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(unreadCountChangeReceiver, intentFilter1);

        LogUtil.d("MainActivity onCreate End");
    }

    /**
     * Queries the unread count asynchronously when notified. In the callback it shows the count on
     * the customer-service tab badge, hides the badge at 0, and passes the count to the home
     * fragment. getOrCreateBadge creates the badge the first time.
     */
    BroadcastReceiver unreadCountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Freshchat.getInstance(getApplicationContext()).getUnreadCountAsync((status, unreadCount) -> {
                Log.d("Fenwick", "Fresh chat unread cnt changed to:" + unreadCount);
                BadgeDrawable badgeDrawable = mBottomNavi.getOrCreateBadge(R.id.main_navigation_customer_service);
                if (unreadCount > 0) {
                    badgeDrawable.setVisible(true);
                    badgeDrawable.setNumber(unreadCount);
                } else {
                    badgeDrawable.setVisible(false);
                }
                if (mHomeFragment != null) {
                    mHomeFragment.updateMessageNumber(unreadCount);
                }

            });
        }
    };
    /**
     * The bottom item currently shown as checked. The item listener records the tapped item, and
     * onPageSelected replaces it with the item for the page actually shown.
     */
    private MenuItem mBottomNaviMenuItem;

    @Override
    public void onAddDevice() {
        if (checkNewPermission()) {
            startActivity(new Intent(MainActivity.this, AddDevChooseDevTypeActivity.class));
        } else {
            mHandler.sendEmptyMessage(MSG_ID_SHOW_SETTINGS_COMMON_PERMISSIONS_DLG);
        }
    }

    @Override
    public void gotoDevView(TrailCamDevInfo devInfo) {
        if (checkSettingAndPermission()) {
            // A null current id means no device was opened yet, so nothing is disconnected.
            // Choosing the same id keeps its session.
            if (AppConstant.mTrailCamConnInfo.mDevInfo.mDevId != null && !AppConstant.mTrailCamConnInfo.mDevInfo.mDevId.equals(devInfo.mDevId)) {
                Log.d("Fenwick", "Already connect to dev:" + AppConstant.mTrailCamConnInfo.mDevInfo.mDevId + ",disconnect it firstly,newDevId:" + devInfo.mDevId);
                if (mDevConnectDialog != null) {
                    LogUtil.d("Marlow", " MainActivity mDevConnectDialog disConnect");
                    mDevConnectDialog.disConnect();
                } else if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    ArCommander.getInstance().dropAllCommand();
                    ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                    LogUtil.d("Marlow", "Logout from MainActivity mDevConnectDialog");
                }
                AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
            }
            mNeedDisconnectWhenStop = false;
            AppConstant.mTrailCamConnInfo.mDevInfo = devInfo;
            Intent intent = new Intent(MainActivity.this, DevViewActivity.class);
            intent.putExtra("DEV_ID", devInfo.mDevId);
            intent.putExtra("MODEL_NAME", devInfo.mModelName);
            startActivity(intent);
            return;
        }
        // Any failed check shows the full sheet instead of opening the device.
        mHandler.sendEmptyMessage(MSG_ID_SHOW_SETTINGS_AND_PERMISSIONS_DLG);
    }

    /**
     * Dialog button handler. It dismisses the dialog, ends any open camera session, asks the
     * application to drop the current network, then opens LoginActivity.
     */
    private void onGotoDevViewLoginConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            ArCommander.getInstance().dropAllCommand();
            ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
            ((TheApp) getApplicationContext()).disconnectCurNetwork();
            LogUtil.d("Marlow", "Logout from MainActivity mLoginRequestDialog");
        }
        Intent intent = new Intent(this, LoginActivity.class);
        // Activities above an existing LoginActivity are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private static void onGotoDevViewDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onDeleteDevice() {
        if (mMapFragment != null) {
            mMapFragment.updateDeviceMapInfo();
        }
    }

    @Override
    public void onSyncGpsInfo(String devId, String devName, int connType, double devLongitude, double devLatitude) {
        if (mDevConnectDialog != null) {
            mNeedSyncGpsInfo = true;
            if (!mDevConnectDialog.isShowing()) {
                mDevConnectDialog.show();
            }
            mDevConnectDialog.connectToDev(devId, devName, connType);
        }
    }

    /**
     * Holds the activity weakly so delayed messages, posted up to 10 s ahead here, do not keep a
     * finished activity in memory. Once the activity is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MainActivity> reference;

        MyHandler(MainActivity activity, Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = this.reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * True between onResume and onStop. It gates the 4G setup sheet offered from the scan check
     * and from tab selection.
     */
    private boolean isShowView;
    /**
     * Runs on the main thread for every message. Most cases first check that the activity is not
     * finishing or destroyed, because a delayed message can arrive after that point.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_SHOW_SETTINGS_AND_PERMISSIONS_DLG) {
            if (!isFinishing() && !isDestroyed()) {
                showSettingAndPermissionDlg();
            }
        } else if (msg.what == MSG_ID_SHOW_SETTINGS_COMMON_PERMISSIONS_DLG) {
            if (!isFinishing() && !isDestroyed()) {
                showSettingCommonPermissionDlg();
            }
        } else if(msg.what == MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN){
            // If the scan found nothing, the application is asked to rescan. If devices were
            // found, the 4G setup sheet is offered only when 4G over Bluetooth is supported, a 4G
            // device was found, the screen is visible on the home page, and no such sheet is
            // already open.
            TheApp theApp = ((TheApp) this.getApplication());
            if(theApp.getBleDevList().isEmpty()) {
                Log.d("Corin","getBleDevList is empty");
                theApp.rescanBleList();
            }else{
                Log.d("Corin","4g cellular isShowView "+isShowView);
                if(AppConstant.isSupport4gBlue &&
                        !theApp.get4GBleDevList().isEmpty() &&
                        isShowView &&
                        mViewPager.getCurrentItem()==0&&
                        mDevSetupHome4GDialog==null){
                    init4GSettingDialog();
                }
            }
        } else if(msg.what == MSG_ID_SYNC_GPS_SUCCESS) {
            // The session opened just for the sync is closed and the shared handle reset before
            // the toast; the failure case below does the same.
            if (!isFinishing() && !isDestroyed()) {
                if (mDevConnectDialog != null) {
                    mDevConnectDialog.disConnect();
                } else if(AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    ArCommander.getInstance().dropAllCommand();
                    ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                    LogUtil.d("Marlow", "Logout from MainActivity MSG_ID_SYNC_GPS_SUCCESS");
                }
                AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                ToastUtils.show(MainActivity.this, R.string.map_sync_gps_to_camera_success, Toast.LENGTH_SHORT);
            }
        } else if(msg.what == MSG_ID_SYNC_GPS_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                if (mDevConnectDialog != null) {
                    mDevConnectDialog.disConnect();
                } else if(AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    ArCommander.getInstance().dropAllCommand();
                    ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                    LogUtil.d("Marlow", "Logout from MainActivity MSG_ID_SYNC_GPS_FAILED");
                }
                AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                ToastUtils.show(MainActivity.this, R.string.map_sync_gps_to_camera_failed, Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_GET_FRESH_CHAT_UNREAD_CNT) {
            if (!isFinishing() && !isDestroyed()) {
                boolean freshWorksEnable = AppConstant.SUPPORT_FRESH_WORKS;
                // Scheduled from onResume. Unlike the broadcast receiver, this refresh updates
                // only the badge, not the home fragment.
                Freshchat.getInstance(MainActivity.this).getUnreadCountAsync((status, unreadCount) -> {
                    Log.d("Fenwick", "Get fresh chat unread cnt:" + unreadCount);
                    BadgeDrawable badgeDrawable = mBottomNavi.getOrCreateBadge(R.id.main_navigation_customer_service);
                    if (unreadCount > 0) {
                        badgeDrawable.setVisible(true);
                        badgeDrawable.setNumber(unreadCount);
                    } else {
                        badgeDrawable.setVisible(false);
                    }
                });
            }
        }
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so the launchers
     * and receivers created there can always post to this handler.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.getPushMessage(intent);
        LogUtil.e("Marlow","MainActivity is onNewIntent ");
    }

    private class BluetoothMonitorReceiver extends BroadcastReceiver {
        BluetoothMonitorReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // A missing extra reads as 0, which matches neither STATE_ON nor STATE_OFF, so
                    // the broadcast is ignored. Intermediate states such as turning on or turning
                    // off are ignored too.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    if (state == BluetoothAdapter.STATE_ON) {
                        if (checkNewPermission()) {
                            if (!((TheApp) getApplication()).isBleScanning()) {
                                ((TheApp) getApplication()).startScanBle();
                                mHandler.removeMessages(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN);
                                // If the scan has found nothing when this check runs, handleMsg
                                // asks the application to rescan.
                                mHandler.sendEmptyMessageDelayed(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN, 6000);
                            }
                        } else {
                            mHandler.sendEmptyMessage(MSG_ID_SHOW_SETTINGS_COMMON_PERMISSIONS_DLG);
                        }
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        // Bluetooth being switched off brings up the reduced sheet so the user can
                        // turn it back on.
                        mHandler.sendEmptyMessage(MSG_ID_SHOW_SETTINGS_COMMON_PERMISSIONS_DLG);
                    }
                }else if(action.equals(TheApp.ACTION_DEV_SEARCH_NEW_CELLULAR)){
                    Log.d("Corin","receive search new cellular message");
                    // A newly found cellular device triggers the check at once, so the 4G setup
                    // sheet can appear without waiting for a delay.
                    mHandler.sendEmptyMessage(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN);
                }
            }
        }
    }

    /**
     * Serves fixed instances from the list instead of creating new ones. getItemCount follows the
     * list size, so the list must be complete before setAdapter.
     */
    protected static class TabFragmentAdapter extends FragmentStateAdapter {
        List<Fragment> mFragmentList;

        TabFragmentAdapter(FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
            super(fragmentActivity);
            this.mFragmentList = fragmentList;
        }

        @Override
        public int getItemCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment createFragment(int position) {
            return this.mFragmentList.get(position);
        }
    }

    /**
     * Maps menu ids to page indices, which differ with SUPPORT_FRESH_WORKS. With it, home is 0,
     * map 1, customer service 2 and about 3; without it, home is 0, map 1 and about 2. Returning
     * false means the bar does not mark the item itself; onPageSelected checks the item for the
     * page that is actually shown.
     */
    private final NavigationBarView.OnItemSelectedListener mOnNavigationItemSelectedListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            mBottomNaviMenuItem = item;
            int id = item.getItemId();
            if(AppConstant.SUPPORT_FRESH_WORKS) {
                if(id == R.id.main_navigation_home){
                    mViewPager.setCurrentItem(0,false);
                    setStatusBarType(5);
                }
                if(id == R.id.main_navigation_map) {
                    mViewPager.setCurrentItem(1,false);
                    setStatusBarType(4);
                } else if (id == R.id.main_navigation_customer_service) {
                    mViewPager.setCurrentItem(2,false);
                    setStatusBarType(5);
                } else if (id == R.id.navigation_about_me) {
                    mViewPager.setCurrentItem(3,false);
                    // On the about page the status bar style depends on night mode: type 5 at
                    // night and type 1 by day.
                    if((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        setStatusBarType(5);
                    }else {
                        setStatusBarType(1);
                    }
                }
            }else {
                if(id == R.id.main_navigation_home){
                    mViewPager.setCurrentItem(0,false);
                    setStatusBarType(5);
                    // On home the 4G setup sheet also requires the application to report that a
                    // new cellular device search is active.
                    if(AppConstant.isSupport4gBlue &&
                            !((TheApp) getApplication()).get4GBleDevList().isEmpty() &&
                            isShowView &&
                            ((TheApp) getApplication()).isSearchNewCellularDev() &&
                            mDevSetupHome4GDialog==null){
                        init4GSettingDialog();
                    }
                } else if(id == R.id.main_navigation_map) {
                    // The map page opens only after AppConstant.showDevDisconnectAlertDlg calls
                    // back; until then the pager stays on the current page.
                    AppConstant.showDevDisconnectAlertDlg(MainActivity.this, new DialogClickCallback() {
                        @Override
                        public void onComplet() {
                            mViewPager.setCurrentItem(1,false);
                            setStatusBarType(5);
                        }
                    });
                } else if (id == R.id.navigation_about_me) {
                    mViewPager.setCurrentItem(2,false);
                    if((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        setStatusBarType(5);
                    }else {
                        setStatusBarType(1);
                    }
                }
            }
            return false;
        }

    };

    private final ViewPager2.OnPageChangeCallback mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        // Tells the map fragment whether it is now visible, then moves the check mark from the
        // previous item to the item with the same position as the page. When no item has been
        // recorded yet, item 0 is unchecked instead.
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            Fragment fragment = mTabFragments.get(position);
            if (mMapFragment != null) {
                if (fragment instanceof MapFragment) {
                    mMapFragment.onVisibleStatusChanged(true);
                }else {
                    mMapFragment.onVisibleStatusChanged(false);
                }
            }
            if (mBottomNaviMenuItem != null) {
                mBottomNaviMenuItem.setChecked(false);
            } else {
                mBottomNavi.getMenu().getItem(0).setChecked(false);
            }
            mBottomNaviMenuItem = mBottomNavi.getMenu().getItem(position);
            mBottomNaviMenuItem.setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    /**
     * Handles a payload in the "push" extra. Message type 104 opens the SIM-card expiry sheet. New
     * photo or video notifications open the cloud album of the local device whose mDevId equals
     * the push's mac, and only when that device has a non-empty name and ICCID. Otherwise nothing
     * opens.
     */
    private void getPushMessage(Intent intent) {
        if(intent.getSerializableExtra("push")!=null) {
            push = (JiGuangPushBean) intent.getSerializableExtra("push");
            if (104 == push.getMsgType()) {
                this.initSettingSimCardExpireDialog(push);
            }else if(push.getModelId()!=null){
                if(push.getModelId().equals("newPhotosOrVideos") ||
                        push.getModelId().equals("newPhotosOrVideosAi")){
                    String deviceName = "";
                    String iccId = "";
                    for (TrailCamDevInfo info : getLocalDevList()) {
                        if (push.getMac() != null&&info.mDevId!=null&&info.mDevId.equals(push.getMac())) {
                            deviceName = info.mDevName;
                            iccId = info.mCellularIccid;
                            break;
                        }
                    }
                    if(!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(iccId)) {
                        Intent cloudIntent = new Intent(this, CellularCloudAlbumActivity.class);
                        // CLEAR_TOP finishes activities above an existing album instance, and
                        // SINGLE_TOP lets that instance receive the intent instead of being
                        // recreated.
                        cloudIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        cloudIntent.putExtra("DEV_ID", push.getMac());
                        cloudIntent.putExtra("DEV_NAME", deviceName);
                        cloudIntent.putExtra("ICCID", iccId);
                        startActivity(cloudIntent);
                    }
                }
            }
        }
    }

    /**
     * Chooses which push channel to register with the server. A stored FCM token is first given to
     * the chat SDK. FCM is used when the UI language is not Chinese, Google Play services are
     * available and an FCM token exists; otherwise JPush is used. Each channel's login is preceded
     * by a logout of the other, and all results are only logged.
     */
    private void subscribeMessages(){
        if(!TextUtils.isEmpty(prefsMethod.getFcmToken())){
            boolean freshWorksEnable = AppConstant.SUPPORT_FRESH_WORKS;
                String fcmToken = prefsMethod.getFcmToken();
                Freshchat.getInstance(MainActivity.this).setPushRegistrationToken(fcmToken);
                Log.d("Fenwick", "Register fresh chat fcm token");
        }
        // For example, a device whose configuration language is "zh" always takes the JPush
        // branch, even when Play services are present.
        if((!("zh".equals(getResources().getConfiguration().locale.getLanguage()))
                && isGoogle()) && !TextUtils.isEmpty(prefsMethod.getFcmToken())){
            // The JPush logout is sent only when a registration id exists; the FCM login below is
            // queued regardless of its outcome.
            String jPushId = JPushInterface.getRegistrationID(this);
            if(!TextUtils.isEmpty(jPushId)){
                JPushLogoutEntity logoutEntity = new JPushLogoutEntity(jPushId);
                ((TheApp) getApplication()).mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity entity, Object o) {
                        Log.d("Fenwick", "JPush logout success");
                    }

                    @Override
                    public void onResponseFailed(RequestEntity entity, int errCode, String errStr) {
                        Log.e("Fenwick", "JPush logout failed, errorCode:" + errStr);
                    }
                }, logoutEntity).getJsonObjReq(), JPUSH_LOGOUT_TAG);
            }

            FCMLoginEntity fcmLoginEntity = new FCMLoginEntity(prefsMethod.getFcmToken());
            ((TheApp) getApplication()).mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                @Override
                public void onResponseSucceed(RequestEntity entity, Object o) {
                    Log.d("Fenwick", "FCM login success");
                }

                @Override
                public void onResponseFailed(RequestEntity entity, int errCode, String errStr) {
                    Log.e("Fenwick", "FCM login failed, errorCode:" + errStr);
                }
            }, fcmLoginEntity).getJsonObjReq(), FCM_LOGIN_TAG);
        }else {
            // Without a JPush id nothing is sent to the server, so neither channel is registered
            // on this launch.
            String jPushId = JPushInterface.getRegistrationID(this);
            Log.d("Fenwick", "Use JPush, id available:" + !TextUtils.isEmpty(jPushId));
            if (!TextUtils.isEmpty(jPushId)) {

                if(!TextUtils.isEmpty(prefsMethod.getFcmToken())) {
                    FCMLogoutEntity logoutEntity = new FCMLogoutEntity(prefsMethod.getFcmToken());
                    ((TheApp) getApplication()).mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                        @Override
                        public void onResponseSucceed(RequestEntity entity, Object o) {
                            Log.d("Fenwick", "FCM logout success");
                        }

                        @Override
                        public void onResponseFailed(RequestEntity entity, int errCode, String errStr) {
                            Log.e("Fenwick", "FCM logout failed, errorCode:" + errStr);
                        }
                    }, logoutEntity).getJsonObjReq(), FCM_LOGOUT_TAG);
                }

                JPushLoginEntity loginEntity = new JPushLoginEntity(jPushId);
                ((TheApp) getApplication()).mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity entity, Object o) {
                        Log.d("Fenwick", "JPush login success");
                    }

                    @Override
                    public void onResponseFailed(RequestEntity entity, int errCode, String errStr) {
                        Log.e("Fenwick", "JPush failed, errorCode:" + errStr);
                    }
                }, loginEntity).getJsonObjReq(), JPUSH_LOGIN_TAG);
            } else {
                Log.w("Fenwick", "JPush Id is empty");
            }
        }

    }
    /**
     * Sends the time-zone offset, app version, account country and a three-letter language code.
     * The language comes from the in-app setting unless that is empty or set to follow the system,
     * in which case the default locale's language is used. Codes outside the switch, such as "pt",
     * fall back to "ENU".
     */
    private void reportUserInfo() {
        String versionName = "";
        try {
            // If the package lookup fails, the version is sent as an empty string.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Fenwick", "Get APP version failed");
        }
        String countryCode = Locale.getDefault().getLanguage();
        String language = LocaleLanguagesManager.getLanguages(this);
        if (!language.isEmpty() && !language.equals("app_languages_follow_system")) {
            countryCode = language;
        }
        String countryCode3 = "ENU";
        switch (countryCode) {
            case "de":
                countryCode3 = "GER";
                break;
            case "es":
                countryCode3 = "ESP";
                break;
            case "fr":
                countryCode3 = "FRA";
                break;
            case "it":
                countryCode3 = "ITL";
                break;
            case "ja":
                countryCode3 = "JAP";
                break;
            case "zh":
                countryCode3 = "CHS";
                break;
        }
        TimeZone tz = TimeZone.getDefault();
        // Offset in whole hours at the current moment, including daylight saving. Integer division
        // truncates toward zero, so +5:30 gives 5 and -3:30 gives -3.
        int offset = tz.getOffset(System.currentTimeMillis()) / 3600000;
        ReportUserInfoEntity reportUserInfoEntity = new ReportUserInfoEntity(offset, 0, versionName, Account.getInstance().getCountryCode(), countryCode3);
        ((TheApp) getApplication()).mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object o) {
                Log.d("Fenwick", "Report user info success");
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errCode, String errStr) {
                Log.e("Fenwick", "Report user info failed, errorCode:" + errStr);
            }
        }, reportUserInfoEntity).getJsonObjReq(), REPORT_USER_INFO_TAG);
    }
    /**
     * Entry to the permission flow at startup. If a permission is missing, a rationale dialog is
     * shown when the system says one is due; otherwise the system request is launched directly,
     * and both use the reduced-check launcher. With permissions granted but Bluetooth off, the
     * reduced sheet is shown. Otherwise BLE scanning starts and is checked after 10 s.
     */
    private void startCheckPermissions() {
        boolean hasRequestPermission = false;
        // The permission checked depends on the release: Bluetooth scan from Android 12, fine
        // location plus storage below Android 10, and fine location alone in between.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED : Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED : ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN) : Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) : ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                hasRequestPermission = true;
            }
            if (hasRequestPermission) {
                showPermissionDialog(true);
            } else {
                requestPermissions(true);
            }
        } else if (!checkNewPermission()) {
            mHandler.sendEmptyMessage(MSG_ID_SHOW_SETTINGS_COMMON_PERMISSIONS_DLG);
        } else if (!((TheApp) getApplication()).isBleScanning()) {
            ((TheApp) getApplication()).startScanBle();
            mHandler.removeMessages(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN);
            mHandler.sendEmptyMessageDelayed(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN, 10000);
        }
    }
    /**
     * Rebuilds device records from the local database on every call, using its own helper that is
     * closed at the end. Fixed column positions give the shared fields, while optional columns are
     * looked up by name and skipped when absent. Cellular devices are included only when accounts
     * are supported and the user is logged in, and rows of any other type are dropped.
     */
    private List<TrailCamDevInfo> getLocalDevList() {
        DevListDatabaseHelper dbHelper = new DevListDatabaseHelper(this);
        List<TrailCamDevInfo> localDevList = new ArrayList<>();
        // The cursor is closed even when a row fails. An exception stops the reading but keeps the
        // devices already added, so a bad row hides the rows after it.
        try (Cursor cursor = dbHelper.loadAll()) {
            while (cursor.moveToNext()) {
                TrailCamDevInfo item = new TrailCamDevInfo();
                item.mDevType = cursor.getInt(1);
                item.mDevName = cursor.getString(4);
                item.mAccessPsw = cursor.getString(7);
                item.mLastUpdateTimeUtcMs = cursor.getLong(10);
                item.mProductId = cursor.getInt(11);
                item.mLocationName = cursor.getString(22);
                item.mAddress = cursor.getString(23);
                int colIndexLongitude = cursor.getColumnIndex("Longitude");
                if(colIndexLongitude>=0){
                    String longitudeStr = cursor.getString(colIndexLongitude);
                    // A null or empty string gives 0. A non-numeric one throws and ends the loop
                    // through the catch below.
                    item.mLongitude = TextUtils.isEmpty(longitudeStr) ? 0 : Double.parseDouble(longitudeStr);
                }
                int colIndexLatitude = cursor.getColumnIndex("Latitude");
                if(colIndexLatitude>=0){
                    String latitudeStr = cursor.getString(colIndexLatitude);
                    item.mLatitude = TextUtils.isEmpty(latitudeStr) ? 0 : Double.parseDouble(latitudeStr);
                }

                ArDevInfoParam devInfoParam;
                // WiFi cameras take their details from the stored devInfo JSON when it is present,
                // and fall back to fixed columns otherwise.
                if (item.mDevType == TrailCamDevInfo.DEV_TYPE_WIFI) {
                    devInfoParam = null;
                    int colIndexConnScreenEnable = cursor.getColumnIndex("AppConnectScreenEnable");
                    if (colIndexConnScreenEnable >= 0) {
                        item.mAppConnectScreenEnable = cursor.getInt(colIndexConnScreenEnable);
                    }
                    int colIndexDevInfo = cursor.getColumnIndex("devInfo");
                    if (colIndexDevInfo >= 0) {
                        String devInfoJsonStr = cursor.getString(colIndexDevInfo);
                        if (devInfoJsonStr != null && devInfoJsonStr.length() > 0) {
                            devInfoParam = new ArDevInfoParam().fromJson(devInfoJsonStr).clone();
                        }
                    }
                    if (devInfoParam != null) {
                        item.mDevId = devInfoParam.mDevId;
                        item.mModelName = devInfoParam.mModelName;
                        item.mFwVerCode = devInfoParam.mFWVerCode;
                        item.mBleVerCode = devInfoParam.mBleVerCode;
                        item.mBatType = devInfoParam.mBatType;
                        item.mCurBatType = devInfoParam.mCurBatType;
                        item.mMainBatPercent = devInfoParam.mMainBatPercent;
                        item.mIsCharging = devInfoParam.mIsCharging;
                        item.mIsSolarCharging = devInfoParam.mIsSolarCharging;
                        item.mEmergencyBatPercent = devInfoParam.mEmergencyBatPercent;
                        item.mTemperature = devInfoParam.mTemperature;
                        item.mSdTotalMB = devInfoParam.mSdTotalMB;
                        item.mSdFreeMB = devInfoParam.mSdFreeMB;
                    } else {
                        item.mDevId = cursor.getString(2);
                        item.mModelName = cursor.getString(3);
                        item.mFwVerCode = cursor.getInt(5);
                        item.mBleVerCode = cursor.getInt(6);
                        item.mBatType = 0;
                        item.mCurBatType = 0;
                        item.mMainBatPercent = cursor.getInt(8);
                        item.mIsCharging = false;
                        item.mIsSolarCharging = false;
                        item.mEmergencyBatPercent = 0;
                        item.mTemperature = cursor.getInt(9);
                        item.mSdTotalMB = cursor.getInt(19);
                        item.mSdFreeMB = cursor.getInt(20);
                    }
                    localDevList.add(item);
                } else if (item.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
                    if (AppConstant.SUPPORT_USER_ACCOUNT && Account.getInstance().getIsLogin()) {
                        CellularDevInfo cellularDevInfo = null;
                        CellularPlansInfo cellularPlansInfo = null;
                        int colIndexCellularDevInfo = cursor.getColumnIndex("cellularDevInfo");
                        if (colIndexCellularDevInfo >= 0) {
                            String cellularDevInfoJsonStr = cursor.getString(colIndexCellularDevInfo);
                            if (cellularDevInfoJsonStr != null && cellularDevInfoJsonStr.length() > 0) {
                                cellularDevInfo = new CellularDevInfo().fromJson(cellularDevInfoJsonStr).clone();
                            }
                        }
                        int colIndexPlansInfo = cursor.getColumnIndex("cellularPlansInfo");
                        if (colIndexPlansInfo >= 0) {
                            String cellularPlansInfoJsonStr = cursor.getString(colIndexPlansInfo);
                            if (cellularPlansInfoJsonStr != null && cellularPlansInfoJsonStr.length() > 0) {
                                cellularPlansInfo = new CellularPlansInfo().fromJson(cellularPlansInfoJsonStr).clone();
                            }
                        }
                        if (cellularDevInfo != null) {
                            item.mDevId = cellularDevInfo.devId;
                            item.mDevName = cellularDevInfo.cameraName;
                            item.mProductPicUrl = cellularDevInfo.productPicUrl;
                            item.mCellularSignalStrength = cellularDevInfo.signalStrength;
                            item.mCellularIccid = cellularDevInfo.iccid;
                            item.mMainBatPercent = cellularDevInfo.batPercent;
                            item.mBatLiPercent = cellularDevInfo.batLiPercent;
                            item.mBatAaPercent = cellularDevInfo.batAaPercent;
                            item.mCellularBatType = cellularDevInfo.mBatType;
                            // A memoryCardStatus of 0 takes the reported sizes; any other value
                            // stores -1 for both free and total.
                            if(cellularDevInfo.memoryCardStatus==0){
                                item.mSdFreeMB = cellularDevInfo.memoryCardFreeMB;
                                item.mSdTotalMB = cellularDevInfo.memoryCardTotalMB;
                            }else{
                                item.mSdFreeMB = -1;
                                item.mSdTotalMB = -1;
                            }

                            item.mTemperature = cellularDevInfo.temperature;
                            // The stored value is multiplied by 1000 on the long field to match
                            // its millisecond unit, for example 1000 becomes 1000000.
                            item.mLastUpdateTimeUtcMs = cellularDevInfo.lastUpdateTimeUtc;
                            item.mLastUpdateTimeUtcMs *= 1000;
                        }
                        if (cellularPlansInfo != null) {
                            item.mPlansStatus = cellularPlansInfo.plansStatus;
                            item.mPlansType = cellularPlansInfo.plansType;
                            item.mPlansValidTime = cellularPlansInfo.plansValidTime;
                            item.mPlansUsedPic = cellularPlansInfo.plansUsedPic;
                            item.mPlansTotalPic = cellularPlansInfo.plansTotalPic;
                            item.mPlansUsedVideo = cellularPlansInfo.plansUsedVideos;
                            item.mPlansTotalVideo = cellularPlansInfo.plansTotalVideos;
                            item.mliveTotal = cellularPlansInfo.plansTotalLivetime;
                            item.mliveUsing = cellularPlansInfo.plansUsedLivetime;
                        }
                        localDevList.add(item);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Fenwick", "Load device list items failed2:" + e.getMessage());
        }
        // The helper is closed after the cursor so each call leaves no open database.
        dbHelper.close();
        return localDevList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowView = true;
        if (Account.getInstance().getIsLogin()) {
            // Request hosts are reloaded from the logged-in account on each resume, so requests
            // sent from this screen use that account's servers.
            APIURL.PUSH_HOST = Account.getInstance().getUrl();
            APIURL.accessPlatformDomain = Account.getInstance().getStoreUrl();
        }
        // On the about page the status bar style is re-applied for the current night mode, as the
        // tab listener does.
        if (mBottomNaviMenuItem.getItemId() == R.id.navigation_about_me) {
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                setStatusBarType(5);
            } else {
                setStatusBarType(1);
            }
        }
        // Reset on every resume. gotoDevView or a hand reconnect must clear it again before the
        // next stop for the session to survive.
        mNeedDisconnectWhenStop = true;
        // The dialog is given the current shared handle, which another screen may have opened or
        // closed while this one was covered.
        mDevConnectDialog.setDevSessionHandle(AppConstant.mTrailCamConnInfo.mSessionHandle);
        if (!mIsStartup) {
            if (!checkNewPermission()) {
                mHandler.sendEmptyMessage(MSG_ID_SHOW_SETTINGS_AND_PERMISSIONS_DLG);
            }
            mIsStartup = false;
        }
        // Each resume with permissions and Bluetooth in place moves the scan check 10 s ahead.
        if (checkNewPermission()) {
            mHandler.removeMessages(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN);
            mHandler.sendEmptyMessageDelayed(MSG_ID_CHECK_IF_NEED_RESTART_BLE_SCAN, 10000);
        }
        // Scanning is started on each resume when the application reports it idle.
        TheApp theApp = (TheApp) getApplicationContext();
        if (!theApp.isBleScanning()) {
            theApp.startScanBle();
        }
        // The in-app review is offered only after the live-video and photo-viewing flags are set,
        // on devices with Play services, and until putIsShowAppraise records that the flow
        // finished.
        if(this.prefsMethod.getIsLiveVideo() && this.prefsMethod.getIsLookPhoto() && isGoogle() && !prefsMethod.getIsShowAppraise()){
            toAppraiseApp();
        }
        // Gives the chat SDK 3 s before the unread count is read for the badge.
        mHandler.sendEmptyMessageDelayed(MSG_ID_GET_FRESH_CHAT_UNREAD_CNT,3000);


        // Unlike the tab listener, this path does not require an active new-cellular search;
        // isShowView was set true above.
        if(AppConstant.isSupport4gBlue &&
                !((TheApp) getApplication()).get4GBleDevList().isEmpty() &&
                mViewPager.getCurrentItem()==0&&mDevSetupHome4GDialog==null){
            Log.d("Corin","show pop view 00");
            init4GSettingDialog();
        }
    }

    /**
     * True only when Play services report SUCCESS; any other status counts as unavailable. It
     * gates FCM registration and the review prompt.
     */
    private boolean isGoogle(){
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // 查询是否有可用的Google服务
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(MainActivity.this);
        // 检查结果码
        return (resultCode == ConnectionResult.SUCCESS);

    }

    /**
     * Requests review info, then launches the review flow. The preference is set when the launched
     * flow completes, whatever the user did, so the prompt is not requested again. A failed
     * request leaves the flag unset, and the next resume tries again.
     */
    private void toAppraiseApp(){
        final ReviewManager manager = ReviewManagerFactory.create(MainActivity.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if(task.isSuccessful()){
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(MainActivity.this,reviewInfo).
                            addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    prefsMethod.putIsShowAppraise(true);
                                }
                            });
                }
            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        isShowView = false;
        // The map page is told it is hidden; onStart reverses this after the flag set below.
        Fragment fragment = mTabFragments.get(mViewPager.getCurrentItem());
        if (fragment instanceof MapFragment) {
            ((MapFragment)fragment).onVisibleStatusChanged(false);
        }
        mNeedCallVisibleStatusChangedWhenOnStart = true;

        // Both sheets are dismissed on stop; they are rebuilt from the current state the next time
        // a check fails.
        if (mSettingAndPermissionCheckDialog != null && mSettingAndPermissionCheckDialog.isShowing()) {
            mSettingAndPermissionCheckDialog.dismiss();
        }
        if (mSettingCommonPermissionCheckDialog != null && mSettingCommonPermissionCheckDialog.isShowing()) {
            mSettingCommonPermissionCheckDialog.dismiss();
        }
        // On Android 10 and above the device connection is kept when the activity stops
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mNeedDisconnectWhenStop = false;
        }
        // The session is closed through the connect dialog when it exists, or by logging out the
        // handle directly; either way the shared handle ends at -1.
        if (mNeedDisconnectWhenStop) {
            Log.d("Fenwick", "Disconnect from device");
            if (mDevConnectDialog != null) {
                mDevConnectDialog.disConnect();
            } else if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                ArCommander.getInstance().dropAllCommand();
                ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                LogUtil.d("Marlow", "Logout from MainActivity onStop");
            }
            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
        }else {
            Log.d("Fenwick", "No need disconnect from device when stop");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Skipped on the first start, because the flag is set only by onStop.
        if (mNeedCallVisibleStatusChangedWhenOnStart) {
            Fragment fragment = mTabFragments.get(mViewPager.getCurrentItem());
            if (fragment instanceof MapFragment) {
                ((MapFragment)fragment).onVisibleStatusChanged(true);
            }
        }
    }

    /**
     * Cancels a pending SIM-card charge request so its callback does not touch dialogs of a
     * destroyed activity.
     */
    private void cancelAllRequest() {
        ((TheApp)getApplication()).mVolleyUtil.cancelRequest(CHARGE_SIM_CARD_TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests are cancelled and receivers unregistered first, so no callback or broadcast
        // reaches the dialogs dismissed below.
        cancelAllRequest();
        unregisterReceiver(mBluetoothMonitorReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(unreadCountChangeReceiver);
        ((TheApp) getApplication()).mVolleyUtil.cancelRequest(FCM_LOGIN_TAG);
        ((TheApp) getApplication()).mVolleyUtil.cancelRequest(JPUSH_LOGIN_TAG);
        ((TheApp) getApplication()).mVolleyUtil.cancelRequest(REPORT_USER_INFO_TAG);
        if (mLoginRequestDialog != null && mLoginRequestDialog.isShowing()) {
            mLoginRequestDialog.dismiss();
        }
        if (mSettingAndPermissionCheckDialog != null && mSettingAndPermissionCheckDialog.isShowing()) {
            mSettingAndPermissionCheckDialog.dismiss();
        }
        if (mSettingCommonPermissionCheckDialog != null && mSettingCommonPermissionCheckDialog.isShowing()) {
            mSettingCommonPermissionCheckDialog.dismiss();
        }
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
        // The timer is cancelled and the field cleared if one exists.
        if (mBleDevListCheckTimer != null) {
            mBleDevListCheckTimer.cancel();
            mBleDevListCheckTimer = null;
        }
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Also clears the SIM expiry sheet field.
        dismissSimCardPopView();
    }

    /**
     * bCommon picks the launcher that receives the result, and so the check that runs afterwards.
     * True leads to checkNewPermission and the reduced sheet; false leads to
     * checkSettingAndPermission and the full sheet. Both request the same permission set for the
     * release.
     */
    private void requestPermissions(boolean bCommon) {
        if (bCommon) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mPermissionCommonReqResultLauncher.launch(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT});
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                mPermissionCommonReqResultLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION});
            } else {
                mPermissionCommonReqResultLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPermissionReqResultLauncher.launch(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT});
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mPermissionReqResultLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION});
        } else {
            mPermissionReqResultLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    /**
     * Checks the runtime permissions for the release plus Bluetooth enabled; location services and
     * Wi-Fi are not checked. For example, on Android 11 with fine location granted and Bluetooth
     * on, it returns true.
     */
    private boolean checkNewPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return mBluetoothUtils.isBluetoothEnabled();
    }

    /**
     * Stricter check for connecting to a camera. Below Android 12 the GPS provider must be on;
     * then the same permissions as checkNewPermission must be granted, and Wi-Fi and Bluetooth
     * must both be enabled. A missing LocationManager or WifiManager counts as a failure.
     */
    private boolean checkSettingAndPermission() {
        LocationManager lm;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ((lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE)) == null || !lm.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null || !wm.isWifiEnabled()) {
            return false;
        }
        return mBluetoothUtils.isBluetoothEnabled();
    }

    /**
     * Builds a new bottom sheet from the current state each time. A satisfied row gets the OK icon
     * and is disabled, so taps on it do nothing. A failing row stays enabled, and tapping it
     * dismisses the sheet and opens the matching system screen through mActivityResultLauncher,
     * whose callback reruns the full check and may show the sheet again.
     */
    private void showSettingAndPermissionDlg() {
        if (mSettingAndPermissionCheckDialog != null) {
            if (mSettingAndPermissionCheckDialog.isShowing()) {
                mSettingAndPermissionCheckDialog.dismiss();
            }
            mSettingAndPermissionCheckDialog = null;
        }
        mSettingAndPermissionCheckDialog = new BottomSheetDialog(this, R.style.SettingPermissionBottomSheetDialog);
        View dlgView = LayoutInflater.from(this).inflate(R.layout.dlg_check_setting_and_permission, null);
        ImageView closeBtn = dlgView.findViewById(R.id.btn_dlg_check_setting_and_permission_close);
        ImageView ivBluetooth = dlgView.findViewById(R.id.iv_setting_permission_check_bluetooth);
        ImageView ivGps = dlgView.findViewById(R.id.iv_setting_permission_check_gps);
        ImageView ivWifi = dlgView.findViewById(R.id.iv_setting_permission_check_wifi_enable);
        ImageView ivAppPermission = dlgView.findViewById(R.id.iv_setting_permission_check_app_permission);
        TextView tvBluetooth = dlgView.findViewById(R.id.tv_setting_permission_check_bluetooth);
        TextView tvGps = dlgView.findViewById(R.id.tv_setting_permission_check_gps);
        TextView tvWifi = dlgView.findViewById(R.id.tv_setting_permission_check_wifi_enable);
        TextView tvAppPermission = dlgView.findViewById(R.id.tv_setting_permission_check_app_permission);
        LinearLayoutCompat layBluetooth = dlgView.findViewById(R.id.lay_setting_permission_check_bluetooth);
        LinearLayoutCompat layGps = dlgView.findViewById(R.id.lay_setting_permission_check_gps);
        LinearLayoutCompat layWifi = dlgView.findViewById(R.id.lay_setting_permission_check_wifi_enable);
        LinearLayoutCompat layAppPermission = dlgView.findViewById(R.id.lay_setting_permission_check_app_permission);
        closeBtn.setOnClickListener(v -> mSettingAndPermissionCheckDialog.dismiss());
        if (mBluetoothUtils.isBluetoothEnabled()) {
            ivBluetooth.setImageResource(R.drawable.ic_check_ok);
            tvBluetooth.setText(R.string.setting_permission_bluetooth_2);
            layBluetooth.setEnabled(false);
        } else {
            ivBluetooth.setImageResource(R.drawable.ic_check_failed);
            tvBluetooth.setText(R.string.setting_permission_bluetooth_1);
            layBluetooth.setEnabled(true);
        }
        // From Android 12 the GPS row is hidden, matching checkSettingAndPermission, which skips
        // the GPS provider there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            layGps.setVisibility(View.GONE);
        } else {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    ivGps.setImageResource(R.drawable.ic_check_failed);
                    tvGps.setText(R.string.setting_permission_location_1);
                    layGps.setEnabled(true);
                } else {
                    ivGps.setImageResource(R.drawable.ic_check_ok);
                    tvGps.setText(R.string.setting_permission_location_2);
                    layGps.setEnabled(false);
                }
            } else {
                ivGps.setImageResource(R.drawable.ic_check_failed);
                tvGps.setText(R.string.setting_permission_location_1);
                layGps.setEnabled(true);
            }
            layGps.setVisibility(View.VISIBLE);
        }
        final WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null && wm.isWifiEnabled()) {
            ivWifi.setImageResource(R.drawable.ic_check_ok);
            tvWifi.setText(R.string.setting_permission_wifi_enable_2);
            layWifi.setEnabled(false);
        } else {
            ivWifi.setImageResource(R.drawable.ic_check_failed);
            tvWifi.setText(R.string.setting_permission_wifi_enable_1);
            layWifi.setEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ivAppPermission.setImageResource(R.drawable.ic_check_failed);
                tvAppPermission.setText(R.string.setting_permission_app_permission_1_2);
                layAppPermission.setEnabled(true);
            } else {
                ivAppPermission.setImageResource(R.drawable.ic_check_ok);
                tvAppPermission.setText(R.string.setting_permission_app_permission_2_2);
                layAppPermission.setEnabled(false);
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ivAppPermission.setImageResource(R.drawable.ic_check_failed);
                tvAppPermission.setText(R.string.setting_permission_app_permission_1_3);
                layAppPermission.setEnabled(true);
            } else {
                ivAppPermission.setImageResource(R.drawable.ic_check_ok);
                tvAppPermission.setText(R.string.setting_permission_app_permission_2_3);
                layAppPermission.setEnabled(false);
            }
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ivAppPermission.setImageResource(R.drawable.ic_check_failed);
            tvAppPermission.setText(R.string.setting_permission_app_permission_1_1);
            layAppPermission.setEnabled(true);
        } else {
            ivAppPermission.setImageResource(R.drawable.ic_check_ok);
            tvAppPermission.setText(R.string.setting_permission_app_permission_2_1);
            layAppPermission.setEnabled(false);
        }
        // enableBluetooth is tried first. If it returns false the system enable prompt is
        // launched, and if it throws, general settings open instead.
        layBluetooth.setOnClickListener(v -> {
            try {
                mSettingAndPermissionCheckDialog.dismiss();
                boolean ret = mBluetoothUtils.enableBluetooth();
                if (!ret) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    mActivityResultLauncher.launch(intent);
                }
            } catch (Exception e) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mActivityResultLauncher.launch(intent);
            }
        });
        layGps.setOnClickListener(v -> {
            try {
                mSettingAndPermissionCheckDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mActivityResultLauncher.launch(intent);
            } catch (Exception e) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mActivityResultLauncher.launch(intent);
            }
        });
        layWifi.setOnClickListener(v -> {
            mSettingAndPermissionCheckDialog.dismiss();
            // From Android 10 the Wi-Fi panel is opened and its result triggers a recheck. Below
            // that, setWifiEnabled switches Wi-Fi on directly with no result callback, so no
            // recheck follows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
                mActivityResultLauncher.launch(intent);
            } else if (wm != null) {
                wm.setWifiEnabled(true);
            }
        });
        // When the system says no rationale is due, which covers both never asked and denied for
        // good, the app details page opens. Otherwise the permissions are requested again through
        // the full-check launcher.
        layAppPermission.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) && !shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                    try {
                        mSettingAndPermissionCheckDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        mActivityResultLauncher.launch(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        mActivityResultLauncher.launch(intent);
                    }
                } else {
                    mSettingAndPermissionCheckDialog.dismiss();
                    requestPermissions(false);
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    try {
                        mSettingAndPermissionCheckDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        mActivityResultLauncher.launch(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        mActivityResultLauncher.launch(intent);
                    }
                } else {
                    mSettingAndPermissionCheckDialog.dismiss();
                    requestPermissions(false);
                }
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                try {
                    mSettingAndPermissionCheckDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                    intent.setData(uri);
                    mActivityResultLauncher.launch(intent);
                } catch (Exception e2) {
                    Intent intent2 = new Intent(Settings.ACTION_SETTINGS);
                    mActivityResultLauncher.launch(intent2);
                }
            } else {
                mSettingAndPermissionCheckDialog.dismiss();
                requestPermissions(false);
            }
        });
        // The sheet cannot be cancelled by back or by tapping outside; only the close button or a
        // row action dismisses it.
        mSettingAndPermissionCheckDialog.setContentView(dlgView);
        mSettingAndPermissionCheckDialog.setCanceledOnTouchOutside(false);
        mSettingAndPermissionCheckDialog.setCancelable(false);
        mSettingAndPermissionCheckDialog.show();
    }

    /**
     * Same layout as the full sheet, reduced to the Bluetooth and permission rows, with GPS and
     * Wi-Fi hidden. Its actions go through mActivityResultBlueLauncher and
     * requestPermissions(true), so the check after each action is checkNewPermission.
     */
    private void showSettingCommonPermissionDlg() {
        if (mSettingCommonPermissionCheckDialog != null) {
            if (mSettingCommonPermissionCheckDialog.isShowing()) {
                mSettingCommonPermissionCheckDialog.dismiss();
            }
            mSettingCommonPermissionCheckDialog = null;
        }
        mSettingCommonPermissionCheckDialog = new BottomSheetDialog(this, R.style.SettingPermissionBottomSheetDialog);
        View dlgView = LayoutInflater.from(this).inflate(R.layout.dlg_check_setting_and_permission, null);
        ImageView closeBtn = dlgView.findViewById(R.id.btn_dlg_check_setting_and_permission_close);
        ImageView ivBluetooth = dlgView.findViewById(R.id.iv_setting_permission_check_bluetooth);
        ImageView ivGps = dlgView.findViewById(R.id.iv_setting_permission_check_gps);
        ImageView ivWifi = dlgView.findViewById(R.id.iv_setting_permission_check_wifi_enable);
        ImageView ivAppPermission = dlgView.findViewById(R.id.iv_setting_permission_check_app_permission);
        TextView tvBluetooth = dlgView.findViewById(R.id.tv_setting_permission_check_bluetooth);
        TextView tvGps = dlgView.findViewById(R.id.tv_setting_permission_check_gps);
        TextView tvWifi = dlgView.findViewById(R.id.tv_setting_permission_check_wifi_enable);
        TextView tvAppPermission = dlgView.findViewById(R.id.tv_setting_permission_check_app_permission);
        LinearLayoutCompat layBluetooth = dlgView.findViewById(R.id.lay_setting_permission_check_bluetooth);
        LinearLayoutCompat layGps = dlgView.findViewById(R.id.lay_setting_permission_check_gps);
        LinearLayoutCompat layWifi = dlgView.findViewById(R.id.lay_setting_permission_check_wifi_enable);
        LinearLayoutCompat layAppPermission = dlgView.findViewById(R.id.lay_setting_permission_check_app_permission);
        closeBtn.setOnClickListener(v -> mSettingCommonPermissionCheckDialog.dismiss());
        if (mBluetoothUtils.isBluetoothEnabled()) {
            ivBluetooth.setImageResource(R.drawable.ic_check_ok);
            tvBluetooth.setText(R.string.setting_permission_bluetooth_2);
            layBluetooth.setEnabled(false);
        } else {
            ivBluetooth.setImageResource(R.drawable.ic_check_failed);
            tvBluetooth.setText(R.string.setting_permission_bluetooth_1);
            layBluetooth.setEnabled(true);
        }
        layGps.setVisibility(View.GONE);
        layWifi.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ivAppPermission.setImageResource(R.drawable.ic_check_failed);
                tvAppPermission.setText(R.string.setting_permission_app_permission_1_2);
                layAppPermission.setEnabled(true);
            } else {
                ivAppPermission.setImageResource(R.drawable.ic_check_ok);
                tvAppPermission.setText(R.string.setting_permission_app_permission_2_2);
                layAppPermission.setEnabled(false);
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ivAppPermission.setImageResource(R.drawable.ic_check_failed);
                tvAppPermission.setText(R.string.setting_permission_app_permission_1_3);
                layAppPermission.setEnabled(true);
            } else {
                ivAppPermission.setImageResource(R.drawable.ic_check_ok);
                tvAppPermission.setText(R.string.setting_permission_app_permission_2_3);
                layAppPermission.setEnabled(false);
            }
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ivAppPermission.setImageResource(R.drawable.ic_check_failed);
            tvAppPermission.setText(R.string.setting_permission_app_permission_1_1);
            layAppPermission.setEnabled(true);
        } else {
            ivAppPermission.setImageResource(R.drawable.ic_check_ok);
            tvAppPermission.setText(R.string.setting_permission_app_permission_2_1);
            layAppPermission.setEnabled(false);
        }
        layBluetooth.setOnClickListener(v -> {
            try {
                mSettingCommonPermissionCheckDialog.dismiss();
                boolean ret = mBluetoothUtils.enableBluetooth();
                if (!ret) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    mActivityResultBlueLauncher.launch(intent);
                }
            } catch (Exception e) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mActivityResultBlueLauncher.launch(intent);
            }
        });
        layAppPermission.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) && !shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                    try {
                        mSettingCommonPermissionCheckDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        mActivityResultBlueLauncher.launch(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        mActivityResultBlueLauncher.launch(intent);
                    }
                } else {
                    mSettingCommonPermissionCheckDialog.dismiss();
                    requestPermissions(true);
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    try {
                        mSettingCommonPermissionCheckDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        mActivityResultBlueLauncher.launch(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        mActivityResultBlueLauncher.launch(intent);
                    }
                } else {
                    mSettingCommonPermissionCheckDialog.dismiss();
                    requestPermissions(true);
                }
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                try {
                    mSettingCommonPermissionCheckDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                    intent.setData(uri);
                    mActivityResultBlueLauncher.launch(intent);
                } catch (Exception e2) {
                    Intent intent2 = new Intent(Settings.ACTION_SETTINGS);
                    mActivityResultBlueLauncher.launch(intent2);
                }
            } else {
                mSettingCommonPermissionCheckDialog.dismiss();
                requestPermissions(true);
            }
        });
        mSettingCommonPermissionCheckDialog.setContentView(dlgView);
        mSettingCommonPermissionCheckDialog.setCanceledOnTouchOutside(false);
        mSettingCommonPermissionCheckDialog.setCancelable(false);
        mSettingCommonPermissionCheckDialog.show();
    }

    /**
     * Explains why permissions are needed; below Android 10 the text differs, matching the extra
     * storage request there. The positive button opens app details when no rationale is due for
     * fine location, and otherwise requests again through the launcher chosen by bCommon. This
     * rationale test looks at fine location on every release.
     */
    private void showPermissionDialog(final boolean bCommon) {
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
        String msg = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? getString(R.string.authority_request_content2) : getString(R.string.authority_request_content);
        mPermissionDialog = new CustomAlertDialog.Builder(this).setTitle(R.string.authority_request_title).setMessage(msg).setPositiveButton(R.string.btn_go_authorize, (di, which) -> {
            di.dismiss();
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                try {
                    Intent localIntent = new Intent();
                    // Started with startActivity, not a launcher, so returning from settings
                    // triggers no recheck until onResume.
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    localIntent.setData(uri);
                    startActivity(localIntent);
                } catch (Exception e) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                requestPermissions(bCommon);
            }
        }).setNegativeButton(R.string.btn_cancel, (di, which) -> di.dismiss()).create();
        mPermissionDialog.setCancelable(false);
        mPermissionDialog.show();
    }

    /**
     * Shows the SIM expiry sheet only when none is open, so a second push while one is showing is
     * ignored. Paying closes the sheet and opens the plans screen with the push's device id and
     * ICCID and direct payment. ACTIVEPAYWAY is 1 for SIM_CARD_PAY_MODE_PAYPAL and 2 otherwise.
     */
    private void initSettingSimCardExpireDialog(JiGuangPushBean push) {
        if (mSimCardExpireDialog == null) {
            View dlgSimCardExpireContent = LayoutInflater.from(this).inflate(R.layout.cellular_sim_card_expire_content_view, null);
            mSimCardExpireDialog = new CellularSimCardExpireDialog.Builder(this).setContentView(dlgSimCardExpireContent).setListener(new CellularSimCardExpireDialogListener() {
                @Override
                public void StartPlaySimCardFromHome(JiGuangPushBean jiGuangPushBean , CellularSimCardExpireDialog.SIM_CARD_PAY_MODE mode) {
                    MainActivity.this.dismissSimCardPopView();
                    Intent intent = new Intent(MainActivity.this, CellularPlansActivity.class);
                    intent.putExtra("DEV_ID", jiGuangPushBean.params.getDeviceId());
                    intent.putExtra("ICCID", jiGuangPushBean.params.getIccid());
                    intent.putExtra("DIRECTPAYMENT", true);
                    intent.putExtra("ACTIVEPAYWAY", mode == CellularSimCardExpireDialog.SIM_CARD_PAY_MODE.SIM_CARD_PAY_MODE_PAYPAL ? 1 : 2);
                    MainActivity.this.startActivity(intent);
                }

                @Override
                public void OnClose() {
                    MainActivity.this.dismissSimCardPopView();
                }
            }).onCreate();
            mSimCardExpireDialog.setHomePopViewMode(push);
            mSimCardExpireDialog.show();
        }
    }
    /**
     * Clearing the field lets the next push build a new sheet.
     */
    private void dismissSimCardPopView() {
        if (mSimCardExpireDialog != null) {
            mSimCardExpireDialog.dismiss();
            mSimCardExpireDialog = null;
        }
    }

    /**
     * Sends the ICCID under CHARGE_SIM_CARD_TAG while the loading dialog shows. Success shows a
     * confirmation dialog and failure a toast. It is reached from the 4G setup sheet, whose
     * builder creates mLoadingDialog first.
     */
    private void chargeTestFlow(final String iccid) {
        mLoadingDialog.show();
        ChargeTestFlowEntity requestEntity = new ChargeTestFlowEntity(iccid);
        ((TheApp) getApplication()).mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object o) {
                mLoadingDialog.dismiss();
                CustomAlertDialog.Builder alertBuilder = new CustomAlertDialog.Builder(MainActivity.this);
                CustomAlertDialog mAlertDlg = alertBuilder.setTitle(R.string.tips).setMessage(R.string.cellular_sim_card_resume_success).setPositiveButton(R.string.btn_ok, (di, which) -> {
                    di.dismiss();
                }).create();
                mAlertDlg.show();
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errCode, String errStr) {
                mLoadingDialog.dismiss();
                ToastUtils.show(MainActivity.this, R.string.cellular_sim_card_resume_failed, Toast.LENGTH_SHORT);
            }
        }, requestEntity).getJsonObjReq(), CHARGE_SIM_CARD_TAG);
    }

    @Override
    public void onBackPressed() {
        if (mMapFragment != null && mMapFragment.isEditing()) {
            mMapFragment.cancelEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceInviteEvent event) {
        if (!isFinishing() && mHomeFragment != null) {
            mHomeFragment.updateMessageInvite();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJiGuangPushBean(JiGuangPushBean jiGuangPushBean) {
        if (!isFinishing() && jiGuangPushBean!=null) {
            initSettingSimCardExpireDialog(jiGuangPushBean);

        }
    }
    /**
     * The sheet for a 4G camera found over Bluetooth, as on the add-device screen. Every listener
     * callback clears the field, so a later resume or broadcast may build a new dialog.
     */
    private void init4GSettingDialog(){
        // Created once and reused, so repeated sheets share one loading dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this)
                    .setCancelOutside(false)
                    .setCancelable(true)
                    .setMessage("")
                    .create();
        }
        // Each call builds a new sheet and overwrites the field. The callers test
        // mDevSetupHome4GDialog for null first, so only one sheet is open at a time.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dev_setup_home_content_view, null);
        mDevSetupHome4GDialog = new DevSetupHome4GDialog.Builder(this)
                .setContentView(contentView)
                .setListener(new DevSetupHome4GDialogListener() {
                    @Override
                    public void OnClose() {
                        mDevSetupHome4GDialog = null;
                    }

                    @Override
                    public void OnChargeTestFlow(String iccid) {
                        mDevSetupHome4GDialog = null;
                        chargeTestFlow(iccid);
                    }

                    @Override
                    public void OnBindDevByScanQRCode() {
                        mDevSetupHome4GDialog = null;
                        Intent intent = new Intent(getApplicationContext(), AddCellularDevPrepareActivity.class);
                        intent.putExtra("CELLULAR_DEV_TYPE", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void OnCustomerServiceSupport() {
                        mDevSetupHome4GDialog = null;
                        CustomerUtils.showFreshChatConversations(null, MainActivity.this);
                    }
                })
                .create();
        // The sheet's own scan is started before it is shown.
        mDevSetupHome4GDialog.startScan();
        mDevSetupHome4GDialog.show();
    }
    /**
     * Non-null while a 4G setup sheet is open. Each path that might open one tests it first.
     */
    private DevSetupHome4GDialog mDevSetupHome4GDialog;

    /**
     * Non-static so its callbacks can reach mHandler. Results are posted to the main-looper
     * handler instead of being handled inline, so the disconnect and toast run on the main thread.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {
        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand cmd, ArDevInfoParam param) {
            Log.d("Fenwick", "Set dev info success");
            mHandler.sendEmptyMessage(MSG_ID_SYNC_GPS_SUCCESS);
        }

        @Override
        protected void onCommandFail(int err) {
            Log.e("Fenwick", "ArDevInfoSetCommand onCommandFail, errorCode:" + err);
            mHandler.sendEmptyMessage(MSG_ID_SYNC_GPS_FAILED);
        }
    }
}
