/*
 * Binds the fragment_about_me layout, a LinearLayout root holding two ImageViews, a
 * RoundImageView, ten LinearLayouts, a RelativeLayout and a TextView, and exposes each as a public
 * final field. inflate builds the tree from the layout resource and hands it to bind. bind looks
 * up the fifteen children by id in the fixed order of its steps, and the first one not found ends
 * the lookup with a NullPointerException naming that id. Once built, the object only holds these
 * references and keeps no other state.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.RoundImageView;

public final class FragmentAboutMeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the passed view to LinearLayout, so a root of
   * another type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAboutMeAppSetting;

  @NonNull
  public final ImageView ivAboutFragmentArrow;

  /**
   * Typed as the app's RoundImageView, so the view under this id must be that class or a subclass,
   * or the generic lookup's assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundImageView ivAboutFragmentAvatar;

  /**
   * The ten LinearLayout fields from here to layAboutMeSim are looked up in bind in this same
   * order.
   */
  @NonNull
  public final LinearLayout layAboutMeAboutApp;

  @NonNull
  public final LinearLayout layAboutMeAppLanguages;

  @NonNull
  public final LinearLayout layAboutMeCoupon;

  @NonNull
  public final LinearLayout layAboutMeFaq;

  @NonNull
  public final LinearLayout layAboutMeFeatures;

  @NonNull
  public final LinearLayout layAboutMeFeedback;

  @NonNull
  public final LinearLayout layAboutMeLocalAlbum;

  @NonNull
  public final LinearLayout layAboutMePaymentRecord;

  @NonNull
  public final LinearLayout layAboutMeRateApp;

  @NonNull
  public final LinearLayout layAboutMeSim;

  @NonNull
  public final RelativeLayout layoutAboutFragmentUserInfo;

  @NonNull
  public final TextView tvAboutFragmentNickName;

  /**
   * Private: instances come only from bind, which has checked every argument for null before
   * calling.
   */
  private FragmentAboutMeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAboutMeAppSetting, @NonNull ImageView ivAboutFragmentArrow,
      @NonNull RoundImageView ivAboutFragmentAvatar, @NonNull LinearLayout layAboutMeAboutApp,
      @NonNull LinearLayout layAboutMeAppLanguages, @NonNull LinearLayout layAboutMeCoupon,
      @NonNull LinearLayout layAboutMeFaq, @NonNull LinearLayout layAboutMeFeatures,
      @NonNull LinearLayout layAboutMeFeedback, @NonNull LinearLayout layAboutMeLocalAlbum,
      @NonNull LinearLayout layAboutMePaymentRecord, @NonNull LinearLayout layAboutMeRateApp,
      @NonNull LinearLayout layAboutMeSim, @NonNull RelativeLayout layoutAboutFragmentUserInfo,
      @NonNull TextView tvAboutFragmentNickName) {
    this.rootView = rootView;
    this.btnAboutMeAppSetting = btnAboutMeAppSetting;
    this.ivAboutFragmentArrow = ivAboutFragmentArrow;
    this.ivAboutFragmentAvatar = ivAboutFragmentAvatar;
    this.layAboutMeAboutApp = layAboutMeAboutApp;
    this.layAboutMeAppLanguages = layAboutMeAppLanguages;
    this.layAboutMeCoupon = layAboutMeCoupon;
    this.layAboutMeFaq = layAboutMeFaq;
    this.layAboutMeFeatures = layAboutMeFeatures;
    this.layAboutMeFeedback = layAboutMeFeedback;
    this.layAboutMeLocalAlbum = layAboutMeLocalAlbum;
    this.layAboutMePaymentRecord = layAboutMePaymentRecord;
    this.layAboutMeRateApp = layAboutMeRateApp;
    this.layAboutMeSim = layAboutMeSim;
    this.layoutAboutFragmentUserInfo = layoutAboutFragmentUserInfo;
    this.tvAboutFragmentNickName = tvAboutFragmentNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching; the explicit addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_about_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAboutMeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The first null stops the later lookups, so when several ids are missing only the earliest
      // here is reported; a tree lacking both lay_about_me_faq and lay_about_me_sim reports
      // lay_about_me_faq.
      id = R.id.btn_about_me_app_setting;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // for an id it cannot find.
      ImageView btnAboutMeAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutMeAppSetting == null) {
        break missingId;
      }

      id = R.id.iv_about_fragment_arrow;
      ImageView ivAboutFragmentArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutFragmentArrow == null) {
        break missingId;
      }

      id = R.id.iv_about_fragment_avatar;
      RoundImageView ivAboutFragmentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutFragmentAvatar == null) {
        break missingId;
      }

      id = R.id.lay_about_me_about_app;
      LinearLayout layAboutMeAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (layAboutMeAboutApp == null) {
        break missingId;
      }

      id = R.id.lay_about_me_app_languages;
      LinearLayout layAboutMeAppLanguages = ViewBindings.findChildViewById(rootView, id);
      if (layAboutMeAppLanguages == null) {
        break missingId;
      }

      id = R.id.lay_about_me_coupon;
      LinearLayout layAboutMeCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layAboutMeCoupon == null) {
        break missingId;
      }

      id = R.id.lay_about_me_faq;
      LinearLayout layAboutMeFaq = ViewBindings.findChildViewById(rootView, id);
      if (layAboutMeFaq == null) {
        break missingId;
      }

      id = R.id.lay_about_me_features;
      LinearLayout layAboutMeFeatures = ViewBindings.findChildViewById(rootView, id);
      if (layAboutMeFeatures == null) {
        break missingId;
      }

      id = R.id.lay_about_me_feedback;
      LinearLayout layAboutMeFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layAboutMeFeedback == null) {
        break missingId;
      }

      id = R.id.lay_about_me_local_album;
      LinearLayout layAboutMeLocalAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layAboutMeLocalAlbum == null) {
        break missingId;
      }

      id = R.id.lay_about_me_payment_record;
      LinearLayout layAboutMePaymentRecord = ViewBindings.findChildViewById(rootView, id);
      if (layAboutMePaymentRecord == null) {
        break missingId;
      }

      id = R.id.lay_about_me_rate_app;
      LinearLayout layAboutMeRateApp = ViewBindings.findChildViewById(rootView, id);
      if (layAboutMeRateApp == null) {
        break missingId;
      }

      id = R.id.lay_about_me_sim;
      LinearLayout layAboutMeSim = ViewBindings.findChildViewById(rootView, id);
      if (layAboutMeSim == null) {
        break missingId;
      }

      id = R.id.layout_about_fragment_user_info;
      RelativeLayout layoutAboutFragmentUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutFragmentUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_about_fragment_nick_name;
      TextView tvAboutFragmentNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutFragmentNickName == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, after all fifteen lookups succeeded; the arguments
      // follow the constructor's parameter order.
      return new FragmentAboutMeBinding((LinearLayout) rootView, btnAboutMeAppSetting,
          ivAboutFragmentArrow, ivAboutFragmentAvatar, layAboutMeAboutApp, layAboutMeAppLanguages,
          layAboutMeCoupon, layAboutMeFaq, layAboutMeFeatures, layAboutMeFeedback,
          layAboutMeLocalAlbum, layAboutMePaymentRecord, layAboutMeRateApp, layAboutMeSim,
          layoutAboutFragmentUserInfo, tvAboutFragmentNickName);
    }
    // id still holds the value set just before the failed lookup, so the message names that view
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
