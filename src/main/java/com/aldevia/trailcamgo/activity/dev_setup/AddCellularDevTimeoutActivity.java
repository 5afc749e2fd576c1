/*
 * Shows the help screen after adding a cellular camera times out, with bulleted hints, a retry
 * button and an inline support link. Retry returns to the add guide screen. The toolbar home and
 * the back key both go to the device type chooser, each with clear-top and single-top flags. The
 * last hint becomes a clickable span that opens a support chat with a device record labelled as a
 * bind failure, and saves a customer state flag in preferences.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.CustomerUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

public class AddCellularDevTimeoutActivity extends BaseActivity {

    private TextView mTvTips1, mTvTips2, mTvTips3, mTvTips4;
    private TextView mTvTips5;
    private Button mBtnRetry, mBtnContactOnlineSupport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cellular_dev_timeout);

        mTvTips1 = findViewById(R.id.tv_add_cellular_dev_timeout_tips1);
        mTvTips2 = findViewById(R.id.tv_add_cellular_dev_timeout_tips2);
        mTvTips3 = findViewById(R.id.tv_add_cellular_dev_timeout_tips3);
        mBtnRetry = findViewById(R.id.btn_add_cellular_dev_retry);
        mBtnContactOnlineSupport = findViewById(R.id.btn_add_cellular_dev_contact_customer_service);
        mTvTips4 = findViewById(R.id.tv_add_cellular_dev_timeout_tips4);
        mTvTips5 = findViewById(R.id.tv_add_cellular_dev_timeout_tips5);

        mTvTips1.setText(String.format("· %s", getString(R.string.cellular_dev_add_timeout_tips_1)));
        mTvTips2.setText(String.format("· %s", getString(R.string.cellular_dev_add_timeout_tips_2)));
        mTvTips3.setText(String.format("· %s", getString(R.string.cellular_dev_add_timeout_tips_3)));
        mTvTips4.setText(String.format("· %s", getString(R.string.cellular_dev_add_timeout_tips_4)));
        mTvTips5.setText(String.format("· %s", getString(R.string.customer_service_contact_support_tips_1)));

        // The contact button is visible only when the AppConstant.SUPPORT_FRESH_WORKS switch is
        // on.
        if (AppConstant.SUPPORT_FRESH_WORKS) {
            mBtnContactOnlineSupport.setVisibility(View.VISIBLE);
        } else {
            mBtnContactOnlineSupport.setVisibility(View.GONE);
        }

        setToolbarTitle(R.string.cellular_dev_add_timeout);

        mBtnRetry.setOnClickListener(mOnClickListener);

        // Rebuilds the tips 5 text so a span can cover it; the setText below replaces the plain
        // text set earlier.
        String tips5 = String.format("· %s", getString(R.string.customer_service_contact_support_tips_1));
        SpannableString spannableString = new SpannableString(tips5);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                CustomerUtils.showFreshChatConversations(getTrailCamDevInfo(), AddCellularDevTimeoutActivity.this);
                // Stores true as the customer state in preferences once the support chat is
                // opened.
                PrefsMethod.getInstance().putCustomerState(true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        };

        // The span runs from where the resource text starts, index 2 after the "· " prefix, to the
        // end, so the bullet itself is not clickable.
        int start = tips5.indexOf(getString(R.string.customer_service_contact_support_tips_1));
        int end = tips5.length();
        spannableString.setSpan(clickableSpan, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTips5.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span would be drawn
        // but would not respond.
        mTvTips5.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds a new device record with only the model name set, so the support conversation carries
     * a fixed bind-failure label instead of a real camera.
     */
    private TrailCamDevInfo getTrailCamDevInfo() {
        TrailCamDevInfo devInfo = new TrailCamDevInfo();
        devInfo.mModelName = "4G Bind Fail";
        return devInfo;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnRetry) {
                Intent intent = new Intent(AddCellularDevTimeoutActivity.this, AddCellularDevGuideActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings back an existing guide activity in the task and
                // closes those above it, including this one, instead of making a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (v == mBtnContactOnlineSupport) {

            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar up goes to the device type chooser, the same target as the back key, rather than
        // to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(AddCellularDevTimeoutActivity.this, AddDevChooseDevTypeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; the chooser is then started with the same flags as
        // the toolbar up action.
        super.onBackPressed();

        Intent intent = new Intent(AddCellularDevTimeoutActivity.this, AddDevChooseDevTypeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
