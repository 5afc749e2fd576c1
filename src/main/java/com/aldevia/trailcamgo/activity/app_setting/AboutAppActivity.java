/*
 * Shows the app's About screen: a version label and two rows that each open RedWebViewActivity on
 * a document. onCreate binds the views, sets the toolbar title, attaches one shared click listener
 * to both rows and fills in the version text. The listener tells the rows apart and passes the
 * page title and address as the "TITLE" and "URL" extras.
 */
package com.aldevia.trailcamgo.activity.app_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.RedWebViewActivity;
import com.aldevia.trailcamgo.activity.SwipeBackBaseActivity;

import java.util.Locale;

public class AboutAppActivity extends SwipeBackBaseActivity {

    private TextView mTvVersionName;
    private LinearLayout mLayoutUserAgreement;
    private LinearLayout mLayoutPrivacy;

    /**
     * One listener serves both rows by comparing the clicked view by reference against the bound
     * layouts; a click on any other view does nothing.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLayoutUserAgreement) {
                Intent intent = new Intent(AboutAppActivity.this, RedWebViewActivity.class);

                intent.putExtra("TITLE", getString(R.string.about_me_fragment_about_app_user_agreement));
                intent.putExtra("URL", AppConstant.getUserAgreementUrl(AboutAppActivity.this));
                startActivity(intent);

            } else if (v == mLayoutPrivacy) {
                Intent intent = new Intent(AboutAppActivity.this, RedWebViewActivity.class);

                intent.putExtra("TITLE", getString(R.string.about_me_fragment_about_app_privacy_policy));
                intent.putExtra("URL", AppConstant.getPrivacyPolicyUrl(AboutAppActivity.this));
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        mTvVersionName = findViewById(R.id.tv_about_version_name);
        mLayoutUserAgreement = findViewById(R.id.layout_about_user_agreement);
        mLayoutPrivacy = findViewById(R.id.layout_about_privacy);

        setToolbarTitle(R.string.about_me_fragment_about_app);

        mLayoutUserAgreement.setOnClickListener(mOnClickListener);
        mLayoutPrivacy.setOnClickListener(mOnClickListener);

        // Prefixes the version name with "V", so a version name of 2.1.0 shows as V2.1.0.
        mTvVersionName.setText(String.format(Locale.getDefault(), "V%s", AppConstant.getAppVersionName(AboutAppActivity.this)));
    }
}
