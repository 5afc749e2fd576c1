/*
 * Shows the cellular plan payment-record web page in a WebView, using a URL built from the app's
 * plan language. The client loads followed links itself, records in isOpenHomePage whether the
 * start URL is showing, and finishes the activity when the page signals its close action. The back
 * key and the toolbar home button go back in web history unless the start page is showing.
 */
package com.aldevia.trailcamgo.activity.cellular_plans;

import android.os.Bundle;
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

public class CellularPlansPaymentRecordActivity extends BaseActivity {
    private WebView mWebView;
    private String mPlansH5Url;
    /**
     * True while the last URL loaded by the client equals mPlansH5Url; it is set to true before
     * the first load.
     */
    private boolean isOpenHomePage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellular_plans_payment_record);
        mWebView = findViewById(R.id.payment_record_webView);
        setToolbarTitle(R.string.cellular_plans_payment_record);
        mPlansH5Url = APIURL.get_cloud_plans_payment_record_url(AppConstant.getCellularPlansLanguages(this));
        Log.d("WU", "payment record is " + mPlansH5Url);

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
                // The progress bar is hidden once the page reports 100 percent.
                if (newProgress == 100) {
                    findViewById(R.id.payment_record_progressbar).setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    // The H5 page signals it wants to close by navigating to this action
                    if (url.contains("platform_card.close")) {
                        finish();
                    }else {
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
                // Runs off the UI thread for every resource request. It only watches for the close
                // action and returns the default response, so loading goes ahead.
                if (request.getUrl() != null) {
                    if (request.getUrl().toString().contains("platform_card.close")){
                        finish();
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        // Set before loading, because loadUrl does not pass through shouldOverrideUrlLoading.
        isOpenHomePage = true;
        mWebView.loadUrl(mPlansH5Url);
    }

    @Override
    public void onBackPressed() {
        // The back key steps back in web history only when there is history and the start page is
        // not showing; otherwise it leaves normally.
        if (mWebView.canGoBack() && !isOpenHomePage) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The same rule as the back key applies here, except that leaving is done with finish.
            if (mWebView.canGoBack() && !isOpenHomePage ) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
