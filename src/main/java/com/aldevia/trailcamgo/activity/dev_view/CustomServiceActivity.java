/*
 * Shows the support contact text for the connected camera's model and turns each HTML link in it
 * into a tap handler. A mail link opens a mail composer with a device-status body and the app log
 * attached, an http link opens a browser, and a phone number opens the dialer. onCreate reads the
 * device info and last update time from the launching intent; the PH960W/EU case changes the title
 * and shows a QR image chosen by language. When the activity stops, it logs out of the shared
 * camera session unless the user left by back or toolbar-up navigation.
 */
package com.aldevia.trailcamgo.activity.dev_view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class CustomServiceActivity extends BaseActivity {
    private TextView mTvCustomServiceContent;
    private ArDevInfoParam mDevInfoParam;
    private String mLastUpdateTime;
    private ImageView mIvOfficialWebsiteQr;

    /**
     * Set true in every onStart and cleared only by back or home-up, so any other stop logs out.
     * This includes stopping because a link opened a mail, browser or dialer app.
     */
    protected boolean mNeedDisconnectWhenStop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_service);

        mTvCustomServiceContent = (TextView) findViewById(R.id.tv_custom_service_content);
        mIvOfficialWebsiteQr = findViewById(R.id.iv_custom_service_official_website_qr);

        Intent intent = getIntent();
        // The caller must supply DEV_INFO. Every later use dereferences mDevInfoParam, and
        // mModelName is called with equals, so both must be non-null.
        mDevInfoParam = (ArDevInfoParam) intent.getSerializableExtra("DEV_INFO");
        mLastUpdateTime = getIntent().getStringExtra("LAST_UPDATE_TIME");

        // mSubModelName is null-checked because it may be absent; mModelName is not checked.
        boolean isSaleHub = mDevInfoParam.mModelName.equals("PH960W")
                && mDevInfoParam.mSubModelName != null
                && mDevInfoParam.mSubModelName.equals("EU");

        if (isSaleHub) {
            setToolbarTitle(R.string.dev_status_custom_after_sale_service);
        } else {
            setToolbarTitle(R.string.dev_status_custom_service);
        }

        String idcContent = CustomServiceContent.getContent(this, mDevInfoParam.mModelName, mDevInfoParam.mSubModelName);
        // With no content for this model the text view keeps whatever the layout gives it.
        if (idcContent != null) {
            mTvCustomServiceContent.setText(getClickableHtml(idcContent));
            // LinkMovementMethod is what routes taps on the text to the ClickableSpans added by
            // getClickableHtml.
            mTvCustomServiceContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // PH830WY shows the QR view with the layout's own image; only the PH960W/EU case swaps the
        // image.
        if (mDevInfoParam.mModelName.equals("PH830WY") || isSaleHub) {

            mIvOfficialWebsiteQr.setVisibility(View.VISIBLE);

            if (isSaleHub) {
                String cureentLanguage = getResources().getConfiguration().locale.getLanguage();
                if ("ja".equals(cureentLanguage)) {
                    mIvOfficialWebsiteQr.setImageResource(R.drawable.qr_coolife_contact_ja);
                } else {
                    mIvOfficialWebsiteQr.setImageResource(R.drawable.qr_coolife_contact);
                }
            }
        }
    }

    private CharSequence getClickableHtml(String html) {
        // Parses the HTML, copies it into an editable builder, and wraps every URLSpan it finds
        // with a ClickableSpan over the same range.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);

        for (URLSpan urlSpan : urls) {
            setLinkClickable(clickableHtmlBuilder, urlSpan);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // Start, end and flags are copied so the new span covers exactly the link text and behaves
        // like the original span.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                Log.d("xiao", "OnClick:" + urlSpan.getURL());
                // Checks run in order: email first, then anything starting with "http", then phone
                // numbers. A link matching none of them does nothing on tap.
                if (isEmail(urlSpan.getURL())) {
                    Intent toIntent = new Intent(Intent.ACTION_SENDTO);
                    Uri uriRecipient = Uri.parse("mailto:" + urlSpan.getURL());
                    toIntent.setData(uriRecipient);

                    // Attaches the app log file returned by LogUtil.getLogPath so support receives
                    // it with the device details.
                    File file = new File(LogUtil.getLogPath(CustomServiceActivity.this));
                    Intent mailIntent = new Intent(Intent.ACTION_SEND);
                    mailIntent.setData(uriRecipient);
                    mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{urlSpan.getURL()});
                    // The subject is model and device id joined by an underscore, e.g. model "A1"
                    // and id "42" give "A1_42".
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(Locale.getDefault(), "%s_%s",
                            mDevInfoParam.mModelName, mDevInfoParam.mDevId));
                    mailIntent.putExtra(Intent.EXTRA_TEXT, getCustomServiceMailText());
                    mailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置读取权限
                    mailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//设置写权限
                    // The mailto SENDTO selector limits the chooser to mail apps, while the
                    // ACTION_SEND intent still carries the recipient, subject, body and
                    // attachment.
                    mailIntent.setSelector(toIntent);
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(CustomServiceActivity.this,
                                getPackageName() + ".provider", file));//以流的方式附加日志文件
                    } else {
                        mailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                    startActivity(Intent.createChooser(mailIntent, ""));
                } else if (isHttpUrl(urlSpan.getURL())){
                    Intent browserIntent = new Intent();
                    browserIntent.setData(Uri.parse(urlSpan.getURL()));
                    browserIntent.setAction("android.intent.action.VIEW");
                    startActivity(browserIntent);
                }else if (isPhoneNumber(urlSpan.getURL())){
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL with a tel: URI only pre-fills the dialer, so no call
                        // permission is needed. The catch swallows any failure to start it, such
                        // as no app handling the intent.
                        Uri data = Uri.parse("tel:" + urlSpan.getURL());
                        intent.setData(data);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.d("WU", "tel is fail");
                    }
                }
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Builds the plain-text mail body; the four leading newlines leave room for the user's own
     * message above the device data.
     */
    private String getCustomServiceMailText() {

        String sdUsedSpace;
        String sdTotalSpace;
        String instruction;
        String workTime;
        String lastUpdateTime;

        // Used space is total minus free, in MB. Below 1024 it is shown as whole MB, otherwise as
        // GB with one decimal; e.g. total 30000 and free 10000 give "19.5GB/29.3GB". The default
        // locale also picks the decimal separator.
        if ((mDevInfoParam.mSdTotalMB - mDevInfoParam.mSdFreeMB) < 1024) {
            sdUsedSpace = String.format(Locale.getDefault(), "%dMB", (mDevInfoParam.mSdTotalMB - mDevInfoParam.mSdFreeMB));
        } else {
            float fUsedSpace = (mDevInfoParam.mSdTotalMB - mDevInfoParam.mSdFreeMB) * 1.0f / 1024.0f;
            sdUsedSpace = String.format(Locale.getDefault(), "%.1fGB", fUsedSpace);
        }

        if (mDevInfoParam.mSdTotalMB < 1024) {
            sdTotalSpace = String.format(Locale.getDefault(), "%dMB", mDevInfoParam.mSdTotalMB);
        } else {
            float fTotalSpace = mDevInfoParam.mSdTotalMB * 1.0f / 1024.0f;
            sdTotalSpace = String.format(Locale.getDefault(), "%.1fGB", fTotalSpace);
        }

        // mWorkMode values 0, 1 and 2 map to labels; any other value prints "Unknown".
        if (mDevInfoParam.mWorkMode == 0) {
            instruction = "Motion detection";
        } else if (mDevInfoParam.mWorkMode == 1) {
            instruction = "Time-lapse normal";
        } else if (mDevInfoParam.mWorkMode == 2) {
            instruction = "Time-lapse video";
        } else {
            instruction = "Unknown";
        }

        // mWorkTimeOnOff 0 means all day. Otherwise the window is zero-padded, e.g. 6, 5, 18, 30
        // gives "[06:05]-->[18:30]".
        if (mDevInfoParam.mWorkTimeOnOff == 0) {
            workTime = "All Day";
        } else {
            workTime = String.format(Locale.getDefault(), "[%02d:%02d]-->[%02d:%02d]",
                    mDevInfoParam.mWorkTimeStartHour, mDevInfoParam.mWorkTimeStartMin,
                    mDevInfoParam.mWorkTimeEndHour, mDevInfoParam.mWorkTimeEndMin);
        }

        if (mLastUpdateTime == null) {
            lastUpdateTime = "";
        } else {
            lastUpdateTime = mLastUpdateTime;
        }

        // Each %d needs an integer-typed field, or format throws IllegalFormatConversionException.
        // Free and total both -1 print "Not detected" and ignore the sizes computed above.
        // mRecordMode 0 prints loop record "Enable", and mAiFilterOnOff 1 prints "On".
        return String.format(Locale.getDefault(),
                "\n\n\n\nDevice information:\n[ModelName]:%s\n" +
                        "[Firmware Version]:%s\n[MCU Version]:%s\n" +
                        "[Battery Percent]:%d%%\n" +
                        "[Memory Card]:%s\n" +
                        "[Loop Record]:%s\n" +
                        "[Work Mode]:%s\n" +
                        "[Work Time]:%s\n" +
                        "[Detection Delay]:%ds\n" +
                        "[AI Filter]:%s\n" +
                        "[Detection Area]:(%d,%d), (%d,%d), (%d,%d), (%d,%d)\n" +
                        "[Last update time]:%s\n",
                mDevInfoParam.mModelName,
                mDevInfoParam.mFWVerName,
                mDevInfoParam.mBleVerName,
                mDevInfoParam.mMainBatPercent,
                (mDevInfoParam.mSdFreeMB == -1 && mDevInfoParam.mSdTotalMB == -1) ? "Not detected"
                        : String.format("%s/%s", sdUsedSpace, sdTotalSpace),
                (mDevInfoParam.mRecordMode == 0) ? "Enable" : "Disable",
                instruction,
                workTime,
                mDevInfoParam.mPirDetInterval,
                (mDevInfoParam.mAiFilterOnOff == 1) ? "On" : "Off",
                mDevInfoParam.mDetectionAreaVertex0X, mDevInfoParam.mDetectionAreaVertex0Y,
                mDevInfoParam.mDetectionAreaVertex1X, mDevInfoParam.mDetectionAreaVertex1Y,
                mDevInfoParam.mDetectionAreaVertex2X, mDevInfoParam.mDetectionAreaVertex2Y,
                mDevInfoParam.mDetectionAreaVertex3X, mDevInfoParam.mDetectionAreaVertex3Y,
                lastUpdateTime);
    }

    // 验证邮箱
    private boolean isEmail(String email) {
        // matches() must cover the whole string: word characters with optional -, + or . groups,
        // then @, then a domain that contains at least one dot.
        String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(str);
    }

    public static boolean isHttpUrl(String url) {
        // Any non-empty string starting with "http" passes, which includes "https" links.
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    public static boolean isPhoneNumber(String phoneNumber){
        // An optional + and digits come first, then 3–4 digits, an optional dash or space, and 7–8
        // digits, all with no gaps. For example, "010-12345678" and "0101234567" both match the
        // whole pattern.
        String regex = "(\\+\\d+)?(\\d{3,4}[- ]?\\d{7,8})";
        return Pattern.matches(regex, phoneNumber);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Re-arms the flag each time the screen becomes visible again, so a later stop disconnects
        // unless it comes from back or home-up navigation.
        mNeedDisconnectWhenStop = true;
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mNeedDisconnectWhenStop) {
            // A handle >= 0 marks a live session. Queued commands are dropped before logout, and
            // the handle is set to -1 so other screens reading AppConstant see the camera as
            // disconnected.
            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                LogUtil.d("Logout from" + "CustomServiceActivity" +  " handle: " + AppConstant.mTrailCamConnInfo.mSessionHandle);
                ArCommander.getInstance().dropAllCommand();
                ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Going back returns to the device screens, which still need the session, so the next
        // onStop must not log out.
        mNeedDisconnectWhenStop = false;
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up button; it is treated the same as back so the
        // session is kept.
        if (item.getItemId() == android.R.id.home) {
            mNeedDisconnectWhenStop = false;
        }

        return super.onOptionsItemSelected(item);
    }

}
