/*
 * Shows the "me" tab. onCreateView inflates the layout, hides rows according to feature flags, and
 * routes every row's click to one shared listener that tells the rows apart by view identity.
 * onResume rewrites the user row from the Account singleton. A database helper opened in
 * onCreateView and closed in onDestroyView supplies the saved cameras for the feedback picker, and
 * the camera picked there decides which device the chat opens with. The other rows start their
 * screens, the FAQ or the store page directly.
 */
package com.aldevia.trailcamgo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.activity.account.MyAccountActivity;
import com.aldevia.trailcamgo.activity.album.AlbumActivity;
import com.aldevia.trailcamgo.activity.app_setting.AboutAppActivity;
import com.aldevia.trailcamgo.activity.app_setting.AppLanguagesSettingActivity;
import com.aldevia.trailcamgo.activity.app_setting.AppSettingActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansPaymentRecordActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.MyCouponActivity;
import com.aldevia.trailcamgo.activity.dev_setup.AddCellularDevSimCardDiagnosisActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.CustomerUtils;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.OnlineServiceDevSelBottomSheetDialog;
import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;

import java.util.ArrayList;
import java.util.List;

/**
 * The "me" tab: the signed-in user (or a sign-in entry) and rows to the app settings, about,
 * languages, the local album, the cellular plan pages (coupon, payment record, SIM card
 * diagnosis), the FAQ, feedback to online service and rating the app.
 */
public class AboutMeFragment extends Fragment {
    private View mRootView;

    private View mLayUserInfo;
    private TextView mTvNickName;
    private View mBtnAppSetting;
    private View mLayAboutApp;
    private View mLayAppLanguages;
    private View mLayCoupon;
    private View mLayPaymentRecord;
    private View mLaySim;
    private View mLayLocalAlbum;
    private View mLayFaq;
    private View mLayFeedback;
    private View mLayFeatures;
    private View mLayRateApp;

    /**
     * Opened for each view in onCreateView and closed with it in onDestroyView; null in between.
     */
    private DevListDatabaseHelper mDevListDbHelper;
    /**
     * The last feedback picker shown, kept so onDestroyView can dismiss it if it is still open.
     */
    private OnlineServiceDevSelBottomSheetDialog mDevSelDialog;
    /**
     * Backs the picker: its callback maps a position straight into this list, so the list must not
     * change while the picker is open.
     */
    private final List<TrailCamDevInfo> mLocalDevList = new ArrayList<>();

    public AboutMeFragment() {
    }

    /**
     * Attaches an empty arguments bundle so getArguments() is non-null; no arguments are read.
     */
    public static AboutMeFragment newInstance() {
        AboutMeFragment fragment = new AboutMeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_about_me, container, false);

        mLayUserInfo = mRootView.findViewById(R.id.layout_about_fragment_user_info);
        mTvNickName = mRootView.findViewById(R.id.tv_about_fragment_nick_name);
        mBtnAppSetting = mRootView.findViewById(R.id.btn_about_me_app_setting);
        mLayAboutApp = mRootView.findViewById(R.id.lay_about_me_about_app);
        mLayAppLanguages = mRootView.findViewById(R.id.lay_about_me_app_languages);
        mLayCoupon = mRootView.findViewById(R.id.lay_about_me_coupon);
        mLayPaymentRecord = mRootView.findViewById(R.id.lay_about_me_payment_record);
        mLaySim = mRootView.findViewById(R.id.lay_about_me_sim);
        mLayLocalAlbum = mRootView.findViewById(R.id.lay_about_me_local_album);
        mLayFaq = mRootView.findViewById(R.id.lay_about_me_faq);
        mLayFeedback = mRootView.findViewById(R.id.lay_about_me_feedback);
        mLayFeatures = mRootView.findViewById(R.id.lay_about_me_features);
        mLayRateApp = mRootView.findViewById(R.id.lay_about_me_rate_app);

        // The features row gets no listener because it is hidden below.
        mLayUserInfo.setOnClickListener(mOnClickListener);
        mBtnAppSetting.setOnClickListener(mOnClickListener);
        mLayAboutApp.setOnClickListener(mOnClickListener);
        mLayAppLanguages.setOnClickListener(mOnClickListener);
        mLayCoupon.setOnClickListener(mOnClickListener);
        mLayPaymentRecord.setOnClickListener(mOnClickListener);
        mLaySim.setOnClickListener(mOnClickListener);
        mLayLocalAlbum.setOnClickListener(mOnClickListener);
        mLayFaq.setOnClickListener(mOnClickListener);
        mLayFeedback.setOnClickListener(mOnClickListener);
        mLayRateApp.setOnClickListener(mOnClickListener);

        // No screen in the app presents the features page, so the row stays hidden.
        mLayFeatures.setVisibility(View.GONE);

        // The plan and SIM pages only concern cellular cameras.
        int cellularVisibility = AppConstant.SUPPORT_4G_DEVICE ? View.VISIBLE : View.GONE;
        mLayCoupon.setVisibility(cellularVisibility);
        mLayPaymentRecord.setVisibility(cellularVisibility);
        mLaySim.setVisibility(cellularVisibility);

        // Without accounts the user row, its name and its arrow are all hidden, so that branch of
        // the listener is never reached.
        if (!AppConstant.SUPPORT_USER_ACCOUNT) {
            mLayUserInfo.setVisibility(View.GONE);
            mTvNickName.setVisibility(View.GONE);
            mRootView.findViewById(R.id.iv_about_fragment_arrow).setVisibility(View.GONE);
        }

        // Needs a context, so it is made here, once the fragment is attached, rather than at
        // construction.
        mDevListDbHelper = new DevListDatabaseHelper(getContext());

        return mRootView;
    }

    /**
     * The account can change on other screens (sign in, sign out, account deleted), so the user
     * row is refreshed every time the tab shows again.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the picker from outliving the view it was shown over.
        if (mDevSelDialog != null && mDevSelDialog.isShowing()) {
            mDevSelDialog.dismiss();
        }
        if (mDevListDbHelper != null) {
            // Pairs with the helper made in onCreateView; nulling it stops a later use of the
            // closed helper.
            mDevListDbHelper.close();
            mDevListDbHelper = null;
        }
    }

    /**
     * Signed in: the nickname, or the user name when there is none. Otherwise the sign-in prompt.
     */
    private void updateUserInfo() {
        Account account = Account.getInstance();
        // Example: a signed-in user with an empty nickname and user name demo is shown as demo.
        if (account.getIsLogin()) {
            String name = account.getNickName();
            mTvNickName.setText(TextUtils.isEmpty(name) ? account.getUserName() : name);
        } else {
            mTvNickName.setText(R.string.about_me_fragment_login);
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click that arrives after the fragment has left its activity finds no context and
            // is dropped.
            if (getContext() == null) {
                return;
            }
            // Rows are compared by reference. Each branch starts one screen, except FAQ, feedback
            // and rating, which run their own flows.
            if (v == mLayUserInfo) {
                if (Account.getInstance().getIsLogin()) {
                    startActivity(new Intent(getContext(), MyAccountActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            } else if (v == mBtnAppSetting) {
                startActivity(new Intent(getContext(), AppSettingActivity.class));
            } else if (v == mLayAboutApp) {
                startActivity(new Intent(getContext(), AboutAppActivity.class));
            } else if (v == mLayAppLanguages) {
                startActivity(new Intent(getContext(), AppLanguagesSettingActivity.class));
            } else if (v == mLayCoupon) {
                startActivity(new Intent(getContext(), MyCouponActivity.class));
            } else if (v == mLayPaymentRecord) {
                startActivity(new Intent(getContext(), CellularPlansPaymentRecordActivity.class));
            } else if (v == mLaySim) {
                startActivity(new Intent(getContext(), AddCellularDevSimCardDiagnosisActivity.class));
            } else if (v == mLayLocalAlbum) {
                Intent intent = new Intent(getContext(), AlbumActivity.class);
                intent.putExtra("ONLY_LOCAL_ALBUM", true);
                startActivity(intent);
            } else if (v == mLayFaq) {
                // All FAQ articles, with the contact-us buttons hidden as in the online service
                // sheet; feedback has its own row.
                FaqOptions faqOptions = new FaqOptions();
                faqOptions.showContactUsOnAppBar(false);
                faqOptions.showContactUsOnFaqNotHelpful(false);
                faqOptions.showContactUsOnFaqScreens(false);
                Freshchat.showFAQs(getContext(), faqOptions);
            } else if (v == mLayFeedback) {
                showFeedbackDevSelDialog();
            } else if (v == mLayRateApp) {
                rateApp();
            }
        }
    };

    /**
     * Same flow as the online service tab: pick the device the feedback is about, or none, then
     * open the chat.
     */
    private void showFeedbackDevSelDialog() {
        // Reloaded from the database each time the picker opens, so cameras added or removed since
        // the last time show up.
        mLocalDevList.clear();
        mLocalDevList.addAll(DevList.getLocalDevList(mDevListDbHelper));
        mDevSelDialog = new OnlineServiceDevSelBottomSheetDialog(getContext(), mLocalDevList, position -> {
            // Position -1 is the no-device choice. The chat then opens with a device carrying only
            // the stored customer model name, or with no device when none is stored. Any other
            // position is an index into mLocalDevList.
            if (position == -1) {
                String modelName = PrefsMethod.getInstance().getCustomerModelName();
                if (!TextUtils.isEmpty(modelName)) {
                    TrailCamDevInfo devInfo = new TrailCamDevInfo();
                    devInfo.mModelName = modelName;
                    CustomerUtils.showFreshChatConversations(devInfo, getContext());
                } else {
                    CustomerUtils.showFreshChatConversations(null, getContext());
                }
            } else {
                CustomerUtils.showFreshChatConversations(mLocalDevList.get(position), getContext());
            }
            // The picker closes after every choice, whichever chat was opened.
            mDevSelDialog.dismiss();
        });
        mDevSelDialog.show();
    }

    /**
     * Opens the app's page in the installed app store; without one a toast says so.
     */
    private void rateApp() {
        // A market: URI is handled by an installed store app, and the package name points the link
        // at this build's own listing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no store app installed, startActivity throws ActivityNotFoundException; it is
            // caught and a toast is shown instead.
            ToastUtils.show(getContext(), R.string.about_me_fragment_about_rate_app_no_app_store, Toast.LENGTH_SHORT);
        }
    }
}
