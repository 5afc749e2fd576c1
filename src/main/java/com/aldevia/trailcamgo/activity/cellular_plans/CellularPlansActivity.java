/*
 * Shows a cellular camera's data-plan web page in a WebView. onCreate reads the device and plan
 * parameters from the intent, then looks up the device's cached cellular info in the local device
 * database to learn its model and capability flags. From these it picks the toolbar title and the
 * page URL. The WebView client loads followed links itself and records in isOpenHomePage whether
 * the start URL is showing. It finishes the activity on the page's close action and opens customer
 * service on its customer-service action. The back key and the toolbar home button use that flag
 * to choose between going back in web history and leaving.
 */
package com.aldevia.trailcamgo.activity.cellular_plans;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.CustomerUtils;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

public class CellularPlansActivity extends BaseActivity {
    private WebView mWebView;
    private String mIccid;
    private String mDevId;
    private String mPlansH5Url;
    /**
     * True while the last URL loaded by the client equals mPlansH5Url. It is set to true just
     * before the first load.
     */
    private boolean isOpenHomePage;
    private boolean supportUnlimitedRichMedia = false;
    private int mPackageType;
    private int activePayway;
    private boolean isDirectPayment;
    private DevListDatabaseHelper mDevListDbHelper;
    private CellularDevInfo mCellularDevInfo;
    private boolean mSupportRussia = false;
    private TrailCamDevInfo mTrailCamDevInfo;
    private int mPageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellular_plans);
        mWebView = findViewById(R.id.wv_webview);
        mIccid = getIntent().getStringExtra("ICCID");
        mDevId = getIntent().getStringExtra("DEV_ID");
        mPageType = getIntent().getIntExtra("PAGE_TYPE", 0);
        mPackageType = getIntent().getIntExtra("PACKAGE_TYPE", 0);
        supportUnlimitedRichMedia = getIntent().getBooleanExtra("isSupportUnlimitedRichMediaString", false);
        isDirectPayment = getIntent().getBooleanExtra("DIRECTPAYMENT", false);
        // Defaults to 1; it is used only when building the direct-payment URL.
        activePayway = getIntent().getIntExtra("ACTIVEPAYWAY", 1);
        Log.d("Wu", "supportUnlimitedRichMedia is " + supportUnlimitedRichMedia);

        mDevListDbHelper = new DevListDatabaseHelper(CellularPlansActivity.this);
        // try-with-resources closes the cursor. Only the first row is read. With no row, no
        // cellularDevInfo column (index -1) or an empty JSON string, mCellularDevInfo stays null
        // and mSupportRussia stays false.
        try (Cursor cursor = mDevListDbHelper.query(mDevId)) {
            boolean hasRow = cursor.moveToFirst();
            int dbIndex = cursor.getColumnIndex("cellularDevInfo");
            if (hasRow && dbIndex >= 0) {
                String cellularDevInfoJson = cursor.getString(dbIndex);
                if (cellularDevInfoJson != null && cellularDevInfoJson.length() > 0) {
                    CellularDevInfo cellularDevInfo = new CellularDevInfo().fromJson(cellularDevInfoJson).clone();
                    mCellularDevInfo = cellularDevInfo;
                    if (mCellularDevInfo.mCapability != null) {
                        mSupportRussia = mCellularDevInfo.mCapability.supportRussia;
                    }
                }
            }
        }
        // The first title is used for an official SIM card or a device whose capability sets
        // supportRussia; every other device gets the cloud-plans title.
        if (AppConstant.isOfficialSimCard(mIccid) || mSupportRussia) {
            setToolbarTitle(R.string.home_fragment_dev_list_item_cellular_dev_plans);
        } else {
            setToolbarTitle(R.string.home_fragment_dev_list_item_cellular_dev_plans_cloud);
        }
        // Direct payment takes precedence over every other flag and uses the expiry-plans URL with
        // activePayway.
        if (isDirectPayment) {
            mPlansH5Url = APIURL.get_sim_card_expire_plans_url(mIccid, mDevId, AppConstant.getCellularPlansLanguages(this), activePayway);
        } else {
            // True only when cached info exists and both the model and the sub-model match this
            // exact pair.
            boolean payTypeFix = mCellularDevInfo != null &&
                    mCellularDevInfo.mModelName.equals("RD4019GEU") && mCellularDevInfo.mSubModelName.equals("PIE1150") ? true : false;

            // Branches are checked in this order: test device list (package type 2), unlimited
            // rich media (type 3), the fixed model pair, supportRussia, and finally the
            // PACKAGE_TYPE taken from the intent.
            if (AppConstant.getSupportTestCellularDeviceArray.contains(mDevId)) {
                mPlansH5Url = APIURL.get_cloud_plans_url(mIccid, mDevId, 1, 2, AppConstant.getCellularPlansLanguages(this));

            } else if (supportUnlimitedRichMedia) {
                mPlansH5Url = APIURL.get_cloud_plans_url(mIccid, mDevId, 1, 3, AppConstant.getCellularPlansLanguages(this));

            } else if (payTypeFix) {
                mPlansH5Url = "https://numaxes.simhero.com/ui/login";

            } else if (mSupportRussia) {
                // The ICCID is appended as the last path segment of this URL.
                mPlansH5Url = "https://globalh5.crosssim.com/Index/dataplanApi/uid" + "/" + "YOUR_CROSSSIM_UID" + "/" + "i" + "/" + mIccid;
                Log.d("APIURL", "mPlansH5Url " + mPlansH5Url);
            } else {
                mPlansH5Url = APIURL.get_cloud_plans_url(mIccid, mDevId, 1, mPackageType, AppConstant.getCellularPlansLanguages(this));
            }
        }
        Log.d("xiao", "H5 URL:" + mPlansH5Url);
        WebSettings webSettings = mWebView.getSettings();

        // JavaScript and DOM storage are turned on for the H5 page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setAllowFileAccess(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading bar is hidden only once progress reaches 100; it is never shown
                // again on later navigations.
                if (newProgress == 100) {
                    findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL by itself, so this method
                // loads it with loadUrl. A null URL is swallowed and nothing is loaded. The
                // home-page flag is updated even when the close action finishes the activity.
                if (url != null) {
                    // The H5 page signals it wants to close by navigating to this action
                    if (url.contains("platform_card.close")) {
                        finish();
                    } else {
                        view.loadUrl(url);
                    }
                    if (mPlansH5Url.equals(url)) {
                        isOpenHomePage = true;
                    } else {
                        isOpenHomePage = false;
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Android calls this method off the UI thread for every resource request. It only
                // watches URLs and returns the default response, so every request still goes ahead
                // as normal.
                if (request.getUrl() != null) {
                    if (request.getUrl().toString().contains("platform_card.close")) {
                        finish();
                    } else if (request.getUrl().toString().contains("/mobile/app_action/platform_card.customerService")) {
                        Log.d("WU", "click enter customer sevicers 01");
                        // The customer-service screen receives a device record built by
                        // getmTrailCamDevInfo, so it knows the request came from the plans page.
                        CustomerUtils.showFreshChatConversations(getmTrailCamDevInfo(), CellularPlansActivity.this);
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        // Set before the first load, because shouldOverrideUrlLoading is not called for loadUrl.
        isOpenHomePage = true;

        mWebView.loadUrl(mPlansH5Url);
    }

    /**
     * Builds a cellular-type device record (mDevType 1) whose model is tagged with a "_From_Plans"
     * suffix. The suffix goes on the sub-model when it is non-empty, e.g. "X" becomes
     * "X_From_Plans", and otherwise on the model name. With no cached info, only the top-level
     * mModelName is set, to "From_Plans".
     */
    private TrailCamDevInfo getmTrailCamDevInfo() {
        TrailCamDevInfo mTrailCamDevInfo = new TrailCamDevInfo();
        mTrailCamDevInfo.mDevType = 1;
        if (mCellularDevInfo != null) {
            mTrailCamDevInfo.mCellularCamDevInfo = mCellularDevInfo.clone();
            if (!TextUtils.isEmpty(mCellularDevInfo.mSubModelName)) {
                mTrailCamDevInfo.mCellularCamDevInfo.mSubModelName = mCellularDevInfo.mSubModelName + "_From_Plans";
            }else {
                mTrailCamDevInfo.mCellularCamDevInfo.mModelName = mCellularDevInfo.mModelName + "_From_Plans";
            }
        }else{
            mTrailCamDevInfo.mModelName = "From_Plans";
        }
        return mTrailCamDevInfo;
    }

    @Override
    public void onBackPressed() {
        // The back key steps back in web history only when there is history, the start page is not
        // showing and this is not direct payment; otherwise it leaves normally.
        if (mWebView.canGoBack() && !isOpenHomePage && !isDirectPayment) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isInterceptHome() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button goes back in web history only when not on the start page and in
            // direct-payment mode; in every other case it finishes the activity.
            if (mWebView.canGoBack() && !isOpenHomePage && isDirectPayment) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
        // The superclass handler still runs after the home item has been handled here.
        return super.onOptionsItemSelected(item);
    }
}
