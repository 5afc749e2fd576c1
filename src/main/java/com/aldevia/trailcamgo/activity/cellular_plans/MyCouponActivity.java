/*
 * Shows a web page listing the user's coupons in the current cellular-plan language, and lets the
 * user redeem a typed coupon code. Redeeming shows a loading dialog and queues a Volley JSON
 * request through the application-wide VolleyUtil. On success the dialog closes and the list page
 * reloads so it reflects the redeemed code; on failure, known error codes become toasts. Links
 * containing "common_choose_device" open in RedWebViewActivity instead of this WebView, and they
 * set a flag that makes onResume reload the list when the user returns.
 */
package com.aldevia.trailcamgo.activity.cellular_plans;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.activity.RedWebViewActivity;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.GetPayCouponCodeEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

public class MyCouponActivity  extends BaseActivity{
    /**
     * The same tag queues the redeem request and cancels it in onDestroy, so both calls must use
     * this one value.
     */
    private final String GET_PAY_COUPONCODE_TAG = "GET_PAY_COUPON_CODE_TAG";
    private EditText edit_input_code;
    private TextView tv_pay;
    private WebView wb_httml;
    private String mPlansH5Url;
    private LoadingDialog mLoadingDialog;
    /**
     * Starts false so the first onResume after onCreate does not reload a page that onCreate has
     * just loaded.
     */
    private boolean isNeedUpdateWeb = false;
    /**
     * Holds the application object, which owns the shared mVolleyUtil request queue used for
     * redeeming.
     */
    private TheApp theApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_layout);
        edit_input_code = findViewById(R.id.edit_input_code);
        tv_pay = findViewById(R.id.tv_pay);
        wb_httml = findViewById(R.id.wb_httml);
        setToolbarTitle(R.string.app_coupon);
        theApp = (TheApp) getApplicationContext();
        mPlansH5Url = APIURL.get_coupon_list_url(AppConstant.getCellularPlansLanguages(this));
        // A non-cancelable dialog cannot be dismissed by the user, so only the response callbacks
        // close it.
        mLoadingDialog = new LoadingDialog.Builder(this).setCancelable(false).create();
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so "   " shows the
                // empty-code toast and sends no request.
                String code = edit_input_code.getText().toString().trim();
                if(TextUtils.isEmpty(code)){
                    ToastUtils.show(MyCouponActivity.this,getString(R.string.app_coupon_code_empty_tips),Toast.LENGTH_SHORT);
                    return;
                }
                payCode(code);
            }
        });

        WebSettings webSettings = wb_httml.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSaveFormData(true);  // 保存表单数据
        webSettings.setBuiltInZoomControls(false);  //不使用内置缩放控件
        webSettings.setGeolocationEnabled(true); //启用地理定位
        webSettings.setDomStorageEnabled(true); //启用 DOM 存储
        wb_httml.requestFocus();  //触摸焦点起作用
        wb_httml.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); //滚动条覆盖在内容区域外侧
        webSettings.setAllowFileAccess(true);  //设置可以访问文件
        wb_httml.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress == 100){ //加载完毕
                    findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);
                }
            }
        });
        wb_httml.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL loads nothing, but the method still returns true below.
                if(url != null){
                    if(url.contains("common_choose_device")){
                        isNeedUpdateWeb = true;
                        Intent intent = new Intent(MyCouponActivity.this, RedWebViewActivity.class);
                        intent.putExtra("TITLE",getString(R.string.app_coupon_using));
                        intent.putExtra("URL",url);
                        startActivity(intent);
                    }else {
                        view.loadUrl(url);
                    }
                }
                // Returning true tells the WebView the app handled the URL itself; ordinary links
                // are loaded explicitly above, so navigation stays in this WebView.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Passes every request through unchanged to the default handling.
                return super.shouldInterceptRequest(view, request);
            }
        });

        Log.d("xiao","H5 URL:"+mPlansH5Url);
        wb_httml.loadUrl(mPlansH5Url);

    }

    private void payCode(String sres){
        // The dialog is shown only if it is not already showing; a second tap still queues another
        // request.
        if(mLoadingDialog != null && !mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }

        GetPayCouponCodeEntity checked = new GetPayCouponCodeEntity(sres);
        // MethodBuilder turns the entity into a Volley JSON object request, and the request is
        // queued under the tag so onDestroy can cancel it.
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity requestEntity, Object responseObject) {
                        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
                            mLoadingDialog.dismiss();
                        }
                        // Reloads the list page so the newly redeemed coupon appears.
                        wb_httml.loadUrl(mPlansH5Url);
                    }

                    @Override
                    public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMessage) {
                        Log.e("xiao", "GetPayCouponCodeEntity onResponseFailed , errorCode:" + errorCode);
                        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
                            mLoadingDialog.dismiss();
                        }
                        // The error codes are checked with separate ifs. Codes 883401 and 883402
                        // map to "not exist", 883403 and 883427 to "has used", and 883404 to
                        // "expired". Any other code is only logged, with no toast.
                        if(errorCode == 883401 || errorCode==883402){
                            ToastUtils.show(MyCouponActivity.this,getString(R.string.app_coupon_not_exist),Toast.LENGTH_SHORT);
                        }
                        if(errorCode == 883403 || errorCode==883427){
                            ToastUtils.show(MyCouponActivity.this,getString(R.string.app_coupon_has_used),Toast.LENGTH_SHORT);
                        }
                        if(errorCode == 883404 ){
                            ToastUtils.show(MyCouponActivity.this,getString(R.string.app_coupon_has_expried),Toast.LENGTH_SHORT);
                        }
                    }
                }, checked)
                        .getJsonObjReq(),
                GET_PAY_COUPONCODE_TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从使用优惠券的页面返回后重新加载网页
        if (isNeedUpdateWeb) {
            // The flag is set when a device-choice link was handed to RedWebViewActivity, so
            // returning from that screen refreshes the coupon list.
            wb_httml.loadUrl(mPlansH5Url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any redeem request still queued under the tag when the screen goes away.
        theApp.mVolleyUtil.cancelRequest(GET_PAY_COUPONCODE_TAG);
    }
}
