/*
 * Holds the launch screen until startup decides where to send the user. onCreate installs the
 * AndroidX splash screen and holds back drawing while mIsSplashScreenShowing is true. It then
 * reads an optional push payload from the launch intent. Without one, a message through MyHandler
 * clears the flag and continues; with one, it continues at once. Continuing means showing the
 * privacy dialog until the user agrees once, a choice kept in SharedPreferences. After that,
 * gotoNextPage opens the login, main or cellular album screen and finishes this activity.
 */
package com.aldevia.trailcamgo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import cn.jiguang.api.utils.JCollectionAuth;

import com.example.baseuitls.LogUtil;
import com.google.android.gms.common.util.Base64Utils;
import com.google.gson.Gson;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.activity.album.CellularCloudAlbumActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.model.JiGuangPushBean;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.DevList;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    // 展示开屏时间（单位：ms）
    private final int SPLASH_SCREEN_DISPLAY_TIME_MS = 1000;
    /**
     * Message id posted by onCreate and matched in handleMsg.
     */
    private final int MSG_ID_HIDE_SPLASH_SCREEN = 1;
    /**
     * Bound to the main looper, so handleMsg runs on the UI thread, where it is allowed to build
     * dialogs and start activities.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());
    /**
     * Read by the pre-draw listener in onCreate; while true, every frame of the content view is
     * cancelled.
     */
    private boolean mIsSplashScreenShowing = true;
    private JiGuangPushBean jiGuangPushBean;

    /**
     * Keeps only a weak reference to the activity, so a queued message does not keep a destroyed
     * activity alive; if the activity is already collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> reference;

        MyHandler(SplashActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SplashActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Continues startup on the path with no push: it lets the content draw and then goes to either
     * the agreement dialog or the next screen.
     */
    private void handleMsg(@NonNull Message msg) {
        if (msg.what == MSG_ID_HIDE_SPLASH_SCREEN) {
            // 关闭开屏界面
            mIsSplashScreenShowing = false;

            // 检查是否需要显示隐私协议
            if (!isFinishing() && !isDestroyed()) {

                String KEY_NEED_SHOW_AGREEMENT = "NEED_SHOW_AGREEMENT";
                SharedPreferences sharedPreferences = getSharedPreferences("APP_SETTING", MODE_PRIVATE);
                // The key is missing on first launch, so the default true shows the agreement;
                // only the agree button stores false.
                boolean isNeedShowAgreement = sharedPreferences.getBoolean(KEY_NEED_SHOW_AGREEMENT, true);
                if (isNeedShowAgreement) {
                    showPrivacyAgreementDlg();
                } else {
                    // 直接去下一个界面
                    gotoNextPage();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("SplashActivity onCreate Start");
        SplashScreen.installSplashScreen(this);
        setContentView(R.layout.activity_splash);

        // 开屏界面显示期间暂停绘制内容
        final View contentView = findViewById(android.R.id.content);
        // Returning false from onPreDraw cancels that frame, and the callback fires again on the
        // next frame until the flag turns false.
        contentView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!mIsSplashScreenShowing) {
                            // 移除预绘制监听完成，返回true，预绘制正常进行，绘制界面。
                            contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        } else {
                            // 进入这里，这个回调还会不断的执行，直到开屏界面关闭。
                            return false;
                        }
                    }
                });

        // Must run before the branch below, because it is the only place that sets
        // jiGuangPushBean.
        getPushIntent();

        if (jiGuangPushBean == null) {
            // Sent with no delay, but handled only after onCreate returns and the main looper
            // reaches it.
            mHandler.sendEmptyMessage(MSG_ID_HIDE_SPLASH_SCREEN);
        } else {
            // With a push payload, the same agreement check runs right away inside onCreate, not
            // through the handler.
            String KEY_NEED_SHOW_AGREEMENT = "NEED_SHOW_AGREEMENT";
            SharedPreferences sharedPreferences = getSharedPreferences("APP_SETTING", MODE_PRIVATE);
            boolean isNeedShowAgreement = sharedPreferences.getBoolean(KEY_NEED_SHOW_AGREEMENT, true);
            if (isNeedShowAgreement) {
                showPrivacyAgreementDlg();
            } else {
                // 直接去下一个界面
                gotoNextPage();
            }
        }
        LogUtil.d("SplashActivity onCreate End");
    }

    /**
     * Reads the "JMessageExtra" string from the launch intent as JSON, takes n_extras.msg,
     * Base64-decodes it to UTF-8 text and parses that with Gson into jiGuangPushBean. Any
     * exception along the way, such as malformed JSON or a missing key, is swallowed and leaves
     * the field null, so startup proceeds as if no push arrived.
     */
    private void getPushIntent() {
        if (getIntent().getExtras() != null
                && !TextUtils.isEmpty(getIntent().getExtras().getString("JMessageExtra"))) {
            String message = getIntent().getExtras().getString("JMessageExtra");
            try {
                JSONObject josn = new JSONObject(message);
                if (josn.has("n_extras")) {
                    JSONObject jsonObject1 = josn.getJSONObject("n_extras");
                    if (jsonObject1.has("msg")) {
                        String msg = jsonObject1.getString("msg");
                        byte[] decode = Base64Utils.decode(msg);
                        String msgString = new String(decode, StandardCharsets.UTF_8);
                        LogUtil.e("pushdebug", "消息通知内容==========" + msgString);
                        if (!TextUtils.isEmpty("msgString")) {
                            jiGuangPushBean = new Gson().fromJson(msgString, JiGuangPushBean.class);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * For the package name checked here, with SUPPORT_USER_ACCOUNT on, a session counts as valid
     * only if getIsLogin is true and both tokens are non-empty; otherwise the login screen opens
     * and this activity finishes. Every other package name goes straight to goMainOrCellular.
     */
    private void gotoNextPage() {
        // HD King支持用户系统
        if (getPackageName().equals("com.aldevia.trailcamgo.hdking")) {
            if (AppConstant.SUPPORT_USER_ACCOUNT) {
                if (Account.getInstance().getIsLogin() && !TextUtils.isEmpty(Account.getInstance().getAccessToken()) && !TextUtils.isEmpty(Account.getInstance().getRefreshToken())) {
                    goMainOrCellular();
                } else {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            goMainOrCellular();
        }
    }

    /**
     * Opens the cellular album only when the constant iSOpenCellularCloudAlbumActivityIccId is
     * non-empty, a push was parsed and its model id is one of the two new-photo ids. Otherwise
     * MainActivity opens, carrying the push bean as the "push" extra when there is one.
     */
    private void goMainOrCellular() {
        if (!TextUtils.isEmpty(AppConstant.iSOpenCellularCloudAlbumActivityIccId) && jiGuangPushBean != null
                && ("newPhotosOrVideos".equals(jiGuangPushBean.getModelId()) || "newPhotosOrVideosAi".equals(jiGuangPushBean.getModelId()))) {
            if (jiGuangPushBean.getModelId() == null) return;
            if (jiGuangPushBean.getModelId().equals("newPhotosOrVideos") || jiGuangPushBean.getModelId().equals("newPhotosOrVideosAi")) {
                List<TrailCamDevInfo> devList = DevList.getNewLocalDevList(this);
                String devName = "";
                String iccId = "";
                // Linear scan of the locally saved devices. The first device whose mDevId equals
                // the push's mac supplies the name and ICCID.
                for (TrailCamDevInfo devInfo : devList) {
                    if (jiGuangPushBean.getMac() != null && devInfo.mDevId != null) {
                        if (devInfo.mDevId.equals(jiGuangPushBean.getMac())) {
                            devName = devInfo.mDevName;
                            iccId = devInfo.mCellularIccid;
                            break;
                        }
                    }
                }

                // If no device matched, or the match has no name or ICCID, this falls back to
                // MainActivity without the push extra.
                if (TextUtils.isEmpty(devName) || TextUtils.isEmpty(iccId)) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivity.this, CellularCloudAlbumActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("DEV_ID", jiGuangPushBean.getMac());
                    intent.putExtra("DEV_NAME", devName);
                    intent.putExtra("ICCID", iccId);
                    startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (jiGuangPushBean != null) {
                intent.putExtra("push", jiGuangPushBean);
            }
            startActivity(intent);
        }
        // Runs on every branch, so the splash never stays on the back stack.
        finish();
    }

    /**
     * Builds the first-run consent dialog. It cannot be dismissed by back or an outside tap, so
     * the user has to choose a button.
     */
    private void showPrivacyAgreementDlg() {
        View view;
        TextView tvDlgPrivacyAgreementTitle;
        TextView tvDlgPrivacyAgreementContent;
        Button btnDlgPrivacyAgreementDisagree;
        Button btnDlgPrivacyAgreementAgree;
        final Dialog dlg = new Dialog(this);
        view = LayoutInflater.from(this).inflate(R.layout.dlg_privacy_agreement, null);
        tvDlgPrivacyAgreementTitle = view.findViewById(R.id.tv_dlg_privacy_agreement_title);
        tvDlgPrivacyAgreementContent = view.findViewById(R.id.tv_dlg_privacy_agreement_content);
        btnDlgPrivacyAgreementDisagree = view.findViewById(R.id.btn_dlg_privacy_agreement_disagree);
        btnDlgPrivacyAgreementAgree = view.findViewById(R.id.btn_dlg_privacy_agreement_agree);
        // 初始化内容
        tvDlgPrivacyAgreementTitle.setText(String.format(getString(R.string.privacy_agreement_title), getString(R.string.app_name)));
        // Each link becomes a bold anchor whose href is later matched exactly in setLinkClickable.
        // The content format string receives the app name, policy link, agreement link and app
        // name again, in that order.
        String privacyPolicy = String.format("<a href='%s'><b>%s</b></a>",
                AppConstant.getPrivacyPolicyUrl(SplashActivity.this),
                getString(R.string.privacy_policy));
        String userAgreement = String.format("<a href='%s'><b>%s</b></a>",
                AppConstant.getUserAgreementUrl(SplashActivity.this),
                getString(R.string.terms_of_service));
        tvDlgPrivacyAgreementContent.setText(getClickableHtml(String.format(getString(R.string.privacy_agreement_content),
                getString(R.string.app_name), privacyPolicy, userAgreement, getString(R.string.app_name))));
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans.
        tvDlgPrivacyAgreementContent.setMovementMethod(LinkMovementMethod.getInstance());
        // 初始化事件
        // 不同意：关闭app
        btnDlgPrivacyAgreementDisagree.setOnClickListener(v -> {
            dlg.dismiss();
            // Only this activity finishes; the preference stays unset, so the dialog appears again
            // on the next launch.
            finish();
        });
        // 同意：记录数据，进入app
        btnDlgPrivacyAgreementAgree.setOnClickListener(v -> {
            dlg.dismiss();

            // 存储数据
            String KEY_NEED_SHOW_AGREEMENT = "NEED_SHOW_AGREEMENT";
            SharedPreferences.Editor editor = getSharedPreferences("APP_SETTING", MODE_PRIVATE).edit();
            editor.putBoolean(KEY_NEED_SHOW_AGREEMENT, false);
            // apply writes in the background, so gotoNextPage does not wait for disk.
            editor.apply();

            JCollectionAuth.setAuth(getApplicationContext(), false);

            // 隐私协议不再显示，进入下个界面
            gotoNextPage();
        });

        // 显示对话框
        dlg.setContentView(view);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        // Lets the inflated layout's own background and corners show instead of the default dialog
        // frame.
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.show();

    }


    /**
     * Parses the HTML, copies it into a mutable builder and overlays a ClickableSpan on each
     * URLSpan range. With one policy link and one agreement link, two spans are added.
     */
    private CharSequence getClickableHtml(String htmlText) {
        Spanned spannedHtml = Html.fromHtml(htmlText);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }


    /**
     * Reuses the URLSpan's start, end and flags, so the click area covers exactly the link text. A
     * click opens RedWebViewActivity only when the URL equals the policy or agreement URL; any
     * other URL does nothing through this span.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (urlSpan.getURL().equals(AppConstant.getPrivacyPolicyUrl(SplashActivity.this))) {
                    Intent intent = new Intent(SplashActivity.this, RedWebViewActivity.class);
                    intent.putExtra("TITLE", getString(R.string.privacy_policy));
                    intent.putExtra("URL", AppConstant.getPrivacyPolicyUrl(SplashActivity.this));
                    startActivity(intent);
                } else if (urlSpan.getURL().equals(AppConstant.getUserAgreementUrl(SplashActivity.this))) {
                    Intent intent = new Intent(SplashActivity.this, RedWebViewActivity.class);
                    intent.putExtra("TITLE", getString(R.string.terms_of_service));
                    intent.putExtra("URL", AppConstant.getUserAgreementUrl(SplashActivity.this));
                    startActivity(intent);
                }
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

}
