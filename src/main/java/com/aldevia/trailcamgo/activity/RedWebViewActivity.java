package com.aldevia.trailcamgo.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.aldevia.trailcamgo.R;

/**
 * Shows one web page (user agreement, privacy policy, the coupon's choose-device page) with the
 * title passed in. Extras: "TITLE" (String) and "URL" (String). Links open in the same view, back
 * walks the page history before leaving, and the H5 close action finishes the screen.
 */
public class RedWebViewActivity extends BaseActivity {
    private WebView mWebView;
    private ProgressBar mPbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_web_view);

        mWebView = findViewById(R.id.wv_webview);
        mPbLoading = findViewById(R.id.pb_webview_loading);

        String title = getIntent().getStringExtra("TITLE");
        String url = getIntent().getStringExtra("URL");
        setToolbarTitle(title == null ? "" : title);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Shown again for every later page, hidden when it has loaded.
                mPbLoading.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mPbLoading.setProgress(newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    // The plans H5 pages ask to be closed by navigating to this action.
                    if (url.contains("platform_card.close")) {
                        finish();
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });

        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
