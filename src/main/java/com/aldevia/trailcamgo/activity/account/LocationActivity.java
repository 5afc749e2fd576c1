/*
 * Lets the user choose a registration country or region, either from a flat list or from an A to Z
 * grouped list with a letter sidebar, while also trying to detect the country from the device
 * location. onCreate picks the list mode from the app language code, registers the permission and
 * GPS-settings launchers, then either starts locating or asks for location permissions.
 * getBestLocation may prompt the user to turn on GPS, then starts a polling chain in
 * mLocationRunnable that retries once a second and resolves the country on a pool thread. A
 * located match and a pick from the list both end up in mRegisterCountry, which the Next click
 * hands to RegisterStep1Activity, sometimes after a confirmation dialog. The pinned-header
 * callbacks keep the floating group letter and the sidebar in step with scrolling.
 */
package com.aldevia.trailcamgo.activity.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.SwipeBackBaseActivity;
import com.aldevia.trailcamgo.adapter.LocationAdapter;
import com.aldevia.trailcamgo.cloud.entity.RegisterCountries;
import com.aldevia.trailcamgo.cloud.entity.RegisterCountry;
import com.aldevia.trailcamgo.cloud.utils.CommonUtils;
import com.aldevia.trailcamgo.cloud.utils.GPSUtils;
import com.aldevia.trailcamgo.utils.LocaleLanguagesManager;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.PinnedHeaderExpandableListView;
import com.aldevia.trailcamgo.widgets.SideBarLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the pinned-header callbacks for the grouped list, and the group-click listener, which
 * consumes clicks so every group stays expanded.
 */
public class LocationActivity extends SwipeBackBaseActivity implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, ExpandableListView.OnGroupClickListener {

    private TextView mTvNext;
    private RelativeLayout mLayLocating;
    private TextView mTvLocating;
    private TextView  mTvLocatedCountry;
    private ImageView mIvLocateOk;
    private ListView mLvCountryList;
    private FrameLayout mLayCountryList;
    private PinnedHeaderExpandableListView mPheCountryList;
    private SideBarLayout mSidebar;

    /**
     * Latest fix, written both by the GPSUtils callback and by each polling run.
     */
    private Location mLocation;
    private GPSUtils gpsUtils;
    private CustomAlertDialog mGpsRequestDialog;
    private ActivityResultLauncher<String[]> mPermissionReqResultLauncher;
    private ActivityResultLauncher<Intent> mOpenGpsActivityResultLauncher;

    /**
     * Row of mRegisterRegions that shows the check image in the flat list; -1 means no row shows
     * it. Only DropDownListAdapter reads it.
     */
    private int mSelectedRegionPosition = -1;
    /**
     * Source list for both modes, and the list a located country is matched against.
     */
    private List<RegisterCountry> mRegisterRegions = null;
    private LocationAdapter mLocationAdapter;
    private DropDownListAdapter mRegionAdapter;
    /**
     * Set only by the polling runnable when the geocoded code or name matches an entry; clicking
     * the locating row copies it into mRegisterCountry.
     */
    private RegisterCountry mLocationRegisterCountry = null;//当前定位的国家或地区
    /**
     * Value the Next button sends on; while it is null, Next does nothing.
     */
    private RegisterCountry mRegisterCountry = null;//当前用户选择的国家或地区
    private ExecutorService mExecutorService; // 线程池，用于在定位用户当前地址时使用
    private final Handler mHandler = new Handler();
    /**
     * Reset to 0 by getBestLocation; reaching 5 ends the polling chain.
     */
    private int mRetryLocatingCount = 0;//定位重试次数
    /**
     * Buckets for the grouped list, keyed by the first character of the country name; a name
     * starting with any other character joins no group.
     */
    private final String[] mArrayCountryChar = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Letter groups in A to Z order followed by the "#" group; stays null in flat-list mode.
     */
    private ArrayList<RegisterCountries> mRegisterCountryList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        mTvNext = findViewById(R.id.tv_toolbar_next);
        mLayLocating = findViewById(R.id.lay_locating);
        mTvLocating = findViewById(R.id.tv_location_locating);
        mTvLocatedCountry = findViewById(R.id.tv_located_country);
        mIvLocateOk = findViewById(R.id.iv_locate_ok);
        mLvCountryList = findViewById(R.id.lv_location_country_list);
        mLayCountryList = findViewById(R.id.fl_list);
        mPheCountryList = findViewById(R.id.country_phe_list);
        mSidebar = findViewById(R.id.sidebar);

        setToolbarTitleCenter(R.string.sign_up_choose_region);
        mTvNext.setOnClickListener(mOnClickListener);
        mLayLocating.setOnClickListener(mOnClickListener);

        // Runs the address lookup off the main thread; shut down in onDestroy.
        mExecutorService = Executors.newCachedThreadPool();
        String languageCode = CommonUtils.getLanguageCode(this);
        boolean islanguageAPP;
        // Any language code other than "ENU" selects the flat list; "ENU" selects the grouped
        // list.
        islanguageAPP = !"ENU".equals(languageCode);
        if (islanguageAPP) {
            mRegisterRegions = CommonUtils.getRegisterCountry(this);
            // The filter runs before the adapter is built, and the adapter keeps this same list
            // object, so filtered entries never appear.
            choosechina();
            mLvCountryList.setVisibility(View.VISIBLE);
            mRegionAdapter = new DropDownListAdapter(mRegisterRegions);
            mLvCountryList.setAdapter(mRegionAdapter);
            // A manual pick records the row, redraws so only that row shows the check image,
            // enables Next and hides the locate-ok mark.
            mLvCountryList.setOnItemClickListener((parent, view, position, id) -> {
                mSelectedRegionPosition = position;
                mRegionAdapter.notifyDataSetChanged();
                mTvNext.setEnabled(true);
                mIvLocateOk.setVisibility(View.GONE);
                mRegisterCountry = mRegisterRegions.get(position);
            });
        } else {
            // Grouped mode: the flat list is hidden and the expandable list with its sidebar is
            // shown.
            mLvCountryList.setVisibility(View.GONE);
            mLayCountryList.setVisibility(View.VISIBLE);
            mRegisterCountryList = new ArrayList<>();
            mRegisterRegions = CommonUtils.getRegisterCollectionEn();
            choosechina();
            // For each letter, every region is scanned and its group is created only on the first
            // match, so letters with no countries get no group. For example, if only "Albania" and
            // "Austria" start with A, group "A" holds both in list order.
            for (String stringHashMap : mArrayCountryChar) {
                RegisterCountries countries = null;
                for (int j = 0; j < mRegisterRegions.size(); j++) {
                    RegisterCountry country = mRegisterRegions.get(j);
                    // substring(0, 1) requires a non-empty name; an empty name would throw
                    // StringIndexOutOfBoundsException.
                    if (stringHashMap.equalsIgnoreCase(country.getCountryName().substring(0, 1))) {
                        if (countries == null) {
                            countries = new RegisterCountries(stringHashMap);
                            mRegisterCountryList.add(countries);
                        }
                        countries.getList().add(country);
                    }
                }
            }
            // The trailing "#" group holds a single "Other" entry built here rather than taken
            // from the region data.
            RegisterCountries otherCountries = new RegisterCountries("#");
            mRegisterCountryList.add(otherCountries);
            RegisterCountry Other = new RegisterCountry("OTH", "Other", "com");
            otherCountries.getList().add(Other);

            mLocationAdapter = new LocationAdapter(this, mRegisterCountryList);
            mPheCountryList.setAdapter(mLocationAdapter);
            // A child click becomes the selection, just like a row click in flat mode.
            mLocationAdapter.setChildLayoutListener(registerCountry -> {
                mTvNext.setEnabled(true);
                mIvLocateOk.setVisibility(View.GONE);
                mRegisterCountry = registerCountry;
            });

            mPheCountryList.setOnGroupClickListener(this, false);
            mPheCountryList.setOnHeaderUpdateListener(this);
            // Every group is expanded so all children show; the sidebar index math in connectData
            // relies on this.
            for (int i = 0; i < mRegisterCountryList.size(); i++) {
                if (null != mPheCountryList) {
                    mPheCountryList.expandGroup(i);
                }
            }
            // The sidebar is wired only in grouped mode, since its listener reads
            // mRegisterCountryList.
            connectData();
        }
        // Both launchers are registered here in onCreate, before any launch, as the Activity
        // Result API requires registration before the activity is started.
        mPermissionReqResultLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                isGrants -> {
                    // Results are ANDed, so one denied permission counts as failure; an empty
                    // result map leaves this true and still starts locating.
                    boolean isAllGranted = true;
                    // 判断是否所有的权限都已经授予了
                    for (Map.Entry<String, Boolean> entry : isGrants.entrySet()) {
                        isAllGranted &= entry.getValue();
                    }
                    if (isAllGranted) {
                        getBestLocation();
                    } else {
                        mTvLocating.setText(R.string.sign_up_locate_failed_tips);
                        mTvLocatedCountry.setVisibility(View.GONE);
                        mIvLocateOk.setVisibility(View.GONE);
                    }
                });

        // Runs on return from the location settings screen whatever the result code, then rechecks
        // both permissions and either asks again or starts locating.
        mOpenGpsActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (ActivityCompat.checkSelfPermission(LocationActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(LocationActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        mPermissionReqResultLauncher.launch(new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        });
                    } else {
                        getBestLocation();
                    }
                });

        // Initial entry point: locate at once if both permissions are held, otherwise ask for
        // both.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getBestLocation();
        } else {
            mPermissionReqResultLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    /**
     * When SUPPORT_CHINA_REGISTER is false, removes every entry whose code is "CN". Removal goes
     * through the iterator because removing from the list during a for-each would throw
     * ConcurrentModificationException.
     */
    private void choosechina() {
        if (!AppConstant.SUPPORT_CHINA_REGISTER && mRegisterRegions.size() > 0) {
            Iterator<RegisterCountry> itr = mRegisterRegions.iterator();
            while (itr.hasNext()) {
                RegisterCountry registerCountry = itr.next();
                String code = registerCountry.getCode();
                if (code.equals("CN")) {
                    itr.remove();
                }
            }
        }
    }

    /**
     * Converts a touched sidebar letter into a flat list position: each group before the match
     * adds its header row plus its children. For example, with groups A (3 children) and B (2),
     * touching "B" gives 0 + 3 + 1 = 4, the B header row. A letter with no group leaves the
     * selection unchanged.
     */
    private void connectData() {
        mSidebar.setSideBarLayout(new SideBarLayout.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int index = 0;
                // 该字母首次出现的位置
                for (int i = 0; i < mRegisterCountryList.size(); i++) {

                    RegisterCountries countries = mRegisterCountryList.get(i);
                    if (countries.getTitle().equals(s)) {
                        mPheCountryList.setSelection(index);
                        break;
                    }
                    index = index + countries.getList().size() + 1;
                }
            }
        });
    }

    /**
     * Works only when the location service exists; otherwise it logs and returns before any
     * polling starts.
     */
    private void getBestLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            Log.e("xiao", "Location manager is NULL");
            return;
        }

        // With GPS off, a non-cancelable dialog, built once and reused, asks the user to open
        // settings; polling below starts anyway.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (mGpsRequestDialog == null) {
                mGpsRequestDialog = new CustomAlertDialog.Builder(this)
                        .setTitle(R.string.tips)
                        .setMessage(R.string.sign_up_locate_turn_on_gps_tips)
                        .setPositiveButton(R.string.btn_go_setting, (dialog, which) -> {
                            dialog.dismiss();
                            // The settings launch goes through the launcher so that returning
                            // re-enters locating. If it throws, for example when no activity
                            // handles that action, plain settings open via startActivity, and
                            // returning from there does not trigger the launcher callback.
                            try {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                mOpenGpsActivityResultLauncher.launch(intent);
                            } catch (Exception e) {
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                            // Cancel only changes the labels; the polling chain started below
                            // keeps running and can still replace this text if a fix arrives.
                            dialog.dismiss();
                            mTvLocating.setText(R.string.sign_up_locate_failed_tips);
                            mTvLocatedCountry.setVisibility(View.GONE);
                            mIvLocateOk.setVisibility(View.GONE);
                        }).create();
                mGpsRequestDialog.setCancelable(false);
            }
            mGpsRequestDialog.show();
        }

        // The gpsUtils guard means it is created only once. Later calls, for example on return
        // from settings, restart polling with a fresh retry count.
        if (gpsUtils == null) {
            gpsUtils = new GPSUtils(this);
            gpsUtils.getBestLocation(location -> mLocation = location);
        }
        // Pending runs are removed and the counter is reset before posting, so restarting never
        // leaves two chains running at once.
        mHandler.removeCallbacks(mLocationRunnable);
        mRetryLocatingCount = 0;
        mHandler.post(mLocationRunnable);
    }
    /**
     * Polls on the main thread once a second. The counter is reset when getBestLocation starts a
     * chain, so each chain has at most six runs (counts 0 to 4 retry, count 5 gives up), about
     * five seconds in all, and any pending run is removed before a new chain starts.
     */
    Runnable mLocationRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run reads the current fix from gpsUtils, replacing whatever the callback
            // stored.
            mLocation = gpsUtils.getLocation();
            if (mLocation != null) {
                // The address lookup can block, so it runs on the pool, and only the UI changes
                // are posted back to the main thread.
                mExecutorService.submit(() -> {
                    // 先将获取当前位置工作异步化
                    String code = String.valueOf(gpsUtils.getAddressStr());
                    runOnUiThread(() -> {
                        if (TextUtils.isEmpty(code)) {
                            mTvLocating.setText(getText(R.string.sign_up_locate_locate_failed));
                            mTvLocatedCountry.setVisibility(View.GONE);
                            mIvLocateOk.setVisibility(View.GONE);
                        } else {
                            // 根据获取的国家名称在list中查找
                            for (int j = 0; j < mRegisterRegions.size(); j++) {
                                RegisterCountry registerCountry = mRegisterRegions.get(j);
                                if (code.equals(registerCountry.getCode()) || code.equalsIgnoreCase(registerCountry.getCountryName())) {
                                    mLocationRegisterCountry = registerCountry;
                                }
                            }
                            // With no match, the geocoder's country name, or the
                            // unsupported-region text, is shown and Next is enabled, but
                            // mRegisterCountry stays as it was. If the user has picked nothing,
                            // Next still does nothing.
                            if (mLocationRegisterCountry == null) {
                                if (!TextUtils.isEmpty(gpsUtils.getCountryName())) {
                                    // China is detected either by the "CN" code or by a name equal
                                    // to the localized china string, ignoring case.
                                    if (!AppConstant.SUPPORT_CHINA_REGISTER && ("CN".equals(code) || gpsUtils.getCountryName().equalsIgnoreCase(getString(R.string.china))))
                                        mTvLocatedCountry.setText(R.string.user_account_unsupport_region);
                                    else mTvLocatedCountry.setText(gpsUtils.getCountryName());
                                    mTvLocatedCountry.setVisibility(View.VISIBLE);
                                    mTvLocating.setText(getText(R.string.sign_up_locate_current_location));
                                    mIvLocateOk.setVisibility(View.GONE);
                                    mTvNext.setEnabled(true);
                                } else {
                                    mTvLocating.setText(getText(R.string.sign_up_locate_locate_failed));
                                    mTvLocatedCountry.setVisibility(View.GONE);
                                    mIvLocateOk.setVisibility(View.GONE);
                                }
                            } else {
                                // The check mark appears only when the located country becomes the
                                // selection.
                                mTvNext.setEnabled(true);
                                // 如果用户选择了列表项则忽略定位的国家
                                if (mRegisterCountry == null) {
                                    mRegisterCountry = mLocationRegisterCountry;
                                    mIvLocateOk.setVisibility(View.VISIBLE);
                                } else {
                                    mIvLocateOk.setVisibility(View.GONE);
                                }
                                mTvLocating.setText(getText(R.string.sign_up_locate_current_location));
                                mTvLocatedCountry.setVisibility(View.VISIBLE);
                                // Same China test as in the no-match branch, so an unsupported
                                // located region is labelled the same way.
                                if (!AppConstant.SUPPORT_CHINA_REGISTER && ("CN".equals(code) || gpsUtils.getCountryName().equalsIgnoreCase(getString(R.string.china))))
                                    mTvLocatedCountry.setText(R.string.user_account_unsupport_region);
                                else mTvLocatedCountry.setText(gpsUtils.getCountryName());


                            }
                        }
                    });
                    // Cancels any run still queued once a fix has been handed to the lookup;
                    // Handler.removeCallbacks may be called from this pool thread.
                    mHandler.removeCallbacks(mLocationRunnable);
                });
            } else {
                // Count 5 is the last run: it shows the failure text and posts nothing more.
                if (mRetryLocatingCount == 5) {
                    mTvLocating.setText(getText(R.string.sign_up_locate_locate_failed));
                    mTvLocatedCountry.setVisibility(View.GONE);
                    mIvLocateOk.setVisibility(View.GONE);
                    mHandler.removeCallbacks(mLocationRunnable);
                    return;
                }
                mRetryLocatingCount++;
                // Re-posts itself, so retries happen a second apart on the main thread.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Handles the Next button and the locating row; any other view is ignored.
     */
    private final View.OnClickListener mOnClickListener = v -> {
        if (v == mTvNext) {
            if (mRegisterCountry == null) return;

            // Russian is detected first from the system language and, if that is not "ru", from
            // the app's resource locale; getLocales is used from API N and the older locale field
            // before it.
            String getSystemLanguage = LocaleLanguagesManager.getSystemLanguages(this);//返回系统当前语言代码
            Log.d("WU", "getSystemLanguage is " + getSystemLanguage);
            Boolean isgetSystemLanguage = getSystemLanguage.equals("ru");

            if (!isgetSystemLanguage) {
                String currentLanguage;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    currentLanguage = getResources().getConfiguration().getLocales().get(0).getLanguage();
                    isgetSystemLanguage = getResources().getConfiguration().getLocales().get(0).getLanguage().equals("ru");
                } else {
                    currentLanguage = getResources().getConfiguration().locale.getLanguage();
                    isgetSystemLanguage = getResources().getConfiguration().locale.getLanguage().equals("ru");

                }
                Log.d("WU", "app language is: " + currentLanguage);
            }
            Log.d("WU", "get system language is " + isgetSystemLanguage + " getSystemLanguage " + getSystemLanguage);


            if (isgetSystemLanguage) {

                // Because && binds tighter than ||, this matches code "BY" with the localized
                // russia name, or code "RU" with the literal name "Russia".
                if (mRegisterCountry.getCode().equals("BY") && (mRegisterCountry.getCountryName().equals(getString(R.string.russia)))
                        || (mRegisterCountry.getCode().equals("RU") && (mRegisterCountry.getCountryName().equals("Russia"))
                )) {

                    // In a Russian locale, a matching entry goes straight to registration carrying
                    // a newly built "CN" country; any other choice first shows the message_2
                    // dialog and on OK sends the chosen country.
                    String cname = getString(R.string.china);
                    RegisterCountry c1 = new RegisterCountry("CN", cname, "cn");

                    Intent intent = new Intent(LocationActivity.this, RegisterStep1Activity.class);
                    intent.putExtra("REGISTER_COUNTRY", c1);
                    startActivity(intent);

                } else {
                    new CustomAlertDialog.Builder(LocationActivity.this)
                            .setTitle(R.string.tips)
                            .setMessage(R.string.user_register_russia_tips_message_2)
                            .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = new Intent(LocationActivity.this, RegisterStep1Activity.class);
                                intent.putExtra("REGISTER_COUNTRY", mRegisterCountry);
                                startActivity(intent);
                            })
                            .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                            .create()
                            .show();
                }


            } else {

                // Outside a Russian locale the cases swap: a matching entry needs confirmation in
                // the message_1 dialog, whose OK sends a newly built "CN" country, while any other
                // choice goes straight to registration.
                if (mRegisterCountry.getCode().equals("BY") && (mRegisterCountry.getCountryName().equals(getString(R.string.russia)))
                        || (mRegisterCountry.getCode().equals("RU") && (mRegisterCountry.getCountryName().equals("Russia"))
                )) {
                    new CustomAlertDialog.Builder(LocationActivity.this)
                            .setTitle(R.string.tips)
                            .setMessage(R.string.user_register_russia_tips_message_1)
                            .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                dialog.dismiss();

                                String cname = getString(R.string.china);
                                RegisterCountry c1 = new RegisterCountry("CN", cname, "cn");

                                Intent intent = new Intent(LocationActivity.this, RegisterStep1Activity.class);
                                intent.putExtra("REGISTER_COUNTRY", c1);
                                startActivity(intent);

                            })
                            .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                            .create()
                            .show();

                } else {
                    Intent intent = new Intent(LocationActivity.this, RegisterStep1Activity.class);
                    intent.putExtra("REGISTER_COUNTRY", mRegisterCountry);
                    startActivity(intent);
                }
            }
        } else if (v == mLayLocating) {
            // Acts only after a location has matched a list entry; it then makes that entry the
            // selection and clears the list's check marks in whichever adapter this mode built.
            if (mLocationRegisterCountry == null) {
                return;
            }
            mRegisterCountry = mLocationRegisterCountry;
            mIvLocateOk.setVisibility(View.VISIBLE);
            if (mRegionAdapter != null) {
                mSelectedRegionPosition = -1;
                mRegionAdapter.notifyDataSetChanged();
            } else if (mLocationAdapter != null) {
                mLocationAdapter.setSelectRegisterCountry(null);
                mLocationAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Stops polling, stops the pool from taking new lookups (a lookup already submitted may still
     * finish), and dismisses the GPS dialog so no window outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mLocationRunnable);
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        if (mGpsRequestDialog != null) {
            if (mGpsRequestDialog.isShowing()) {
                mGpsRequestDialog.dismiss();
            }
        }
    }

    /**
     * Inflates a fresh header view each time it is asked, sized to full width and wrapped height.
     */
    @Override
    public View getPinnedHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.location_adapter_head_suspension, null);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * Last group index passed to updatePinnedHeader; it starts at 0 and is -1 while no group is
     * visible. Comparing against it detects transitions.
     */
    private int firstVisibleGroupPos;

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        TextView firstVisibleGroupTv = headerView.findViewById(R.id.tv_alarm_day);
        Log.d("", "updatePinnedHeader firstVisibleGroupPos=" + firstVisibleGroupPos + "  this.firstVisibleGroupPos=" + this.firstVisibleGroupPos);
        // -1 means no group is visible: the header is hidden, and the adapter is refreshed only on
        // the change into this state, not on every repeat.
        if (-1 == firstVisibleGroupPos) {
            firstVisibleGroupTv.setText("-1");
            headerView.setVisibility(View.GONE);
            firstVisibleGroupTv.setVisibility(View.GONE);
            headerView.findViewById(R.id.ll_alarm_pinned_header).setVisibility(View.GONE);
            if (firstVisibleGroupPos != this.firstVisibleGroupPos) {
                if (mLocationAdapter != null) {
                    Log.d("", "updatePinnedHeader notifyDataSetChanged firstVisibleGroupPos=" + firstVisibleGroupPos + "  this.firstVisibleGroupPos=" + this.firstVisibleGroupPos);
                    mLocationAdapter.notifyDataSetChanged();
                }
            }
            this.firstVisibleGroupPos = firstVisibleGroupPos;
            return;
        }

        // An empty group list shows "0" and leaves the stored position unchanged.
        if (mRegisterCountryList.size() == 0) {
            firstVisibleGroupTv.setText("0");
        } else {
            if (mLocationAdapter != null) {
                // The visible group's title fills the header and highlights the same letter in the
                // sidebar.
                RegisterCountries country = (RegisterCountries) mLocationAdapter.getGroup(firstVisibleGroupPos);
                firstVisibleGroupTv.setText(country.getTitle());
                mSidebar.OnItemScrollUpdateText(country.getTitle());

                if (firstVisibleGroupPos !=  this.firstVisibleGroupPos) {
                    // Only the change from "no group" back to a visible group re-shows the header
                    // and refreshes the adapter once.
                    if (this.firstVisibleGroupPos == -1) {
                        Log.d("TAG", "updatePinnedHeader notifyDataSetChanged firstVisibleGroupPos=" + firstVisibleGroupPos + "  this.firstVisibleGroupPos=" + this.firstVisibleGroupPos);
                        headerView.setVisibility(View.VISIBLE);
                        firstVisibleGroupTv.setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.ll_alarm_pinned_header).setVisibility(View.VISIBLE);
                        if (mLocationAdapter !=null){
                            mLocationAdapter.notifyDataSetChanged();
                        }

                    }
                }

                this.firstVisibleGroupPos = firstVisibleGroupPos;
            }
        }
    }

    @Override
    public void pinnedHeaderClick(int firstVisibleGroupPos) {
    }



    /**
     * Returning true consumes the click, so ExpandableListView never collapses or expands a group.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        //禁用分组可展开
        return true;
    }

    /**
     * Adapter for the flat list; it reads the outer mSelectedRegionPosition to decide which row
     * shows the check image.
     */
    private class DropDownListAdapter extends BaseAdapter {

        private final List<RegisterCountry> mRegisterCountryList;

        DropDownListAdapter(List<RegisterCountry> list) {
            // Keeps the same list object as mRegisterRegions, so row positions and the positions
            // used in the click handler agree.
            mRegisterCountryList = list;
        }

        @Override
        public int getCount() {
            return mRegisterCountryList.size();
        }

        @Override
        public Object getItem(int position) {
            return mRegisterCountryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, since the list has no other stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row view is inflated once and its child views are cached in the tag; recycled
            // views reuse them.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(LocationActivity.this).inflate(R.layout.register_drop_down_item, null);
                viewHolder.data_text = convertView.findViewById(R.id.drop_down_text);
                viewHolder.user_icon = convertView.findViewById(R.id.drop_down_checked_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.data_text.setText(mRegisterCountryList.get(position).getCountryName());
            // Both branches set visibility because a recycled view keeps the previous row's state;
            // a position of -1 matches no row.
            if (mSelectedRegionPosition == position) {
                viewHolder.user_icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.user_icon.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView data_text;
            ImageView user_icon;
        }
    }

}
