/*
 * Binds the activity_forgot_password_step2 layout, a LinearLayout root, to two Buttons, a
 * ShareDeviceCodeInput and two TextViews. inflate builds the tree and calls bind, which looks up
 * the five ids in a fixed order. bind either returns a binding with every field set or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.ShareDeviceCodeInput;

public final class ActivityForgotPasswordStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnForgotPasswordStep2ResentActiveCode;

  @NonNull
  public final Button btnForgotPasswordStep2Verify;

  @NonNull
  public final ShareDeviceCodeInput etForgotPasswordStep2VerificationCode;

  @NonNull
  public final TextView tvForgotPasswordStep2ErrorTips;

  @NonNull
  public final TextView tvForgotPasswordStep2Tips;

  /**
   * Private; only bind calls it, and only once all five views are found.
   */
  private ActivityForgotPasswordStep2Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnForgotPasswordStep2ResentActiveCode,
      @NonNull Button btnForgotPasswordStep2Verify,
      @NonNull ShareDeviceCodeInput etForgotPasswordStep2VerificationCode,
      @NonNull TextView tvForgotPasswordStep2ErrorTips, @NonNull TextView tvForgotPasswordStep2Tips) {
    this.rootView = rootView;
    this.btnForgotPasswordStep2ResentActiveCode = btnForgotPasswordStep2ResentActiveCode;
    this.btnForgotPasswordStep2Verify = btnForgotPasswordStep2Verify;
    this.etForgotPasswordStep2VerificationCode = etForgotPasswordStep2VerificationCode;
    this.tvForgotPasswordStep2ErrorTips = tvForgotPasswordStep2ErrorTips;
    this.tvForgotPasswordStep2Tips = tvForgotPasswordStep2Tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_password_step2, parent, false);
    // parent must be non-null here. The root is added before bind runs, so a bind failure leaves
    // it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordStep2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so if both buttons are missing, only
      // btn_forgot_password_step2_resent_active_code is reported.
      id = R.id.btn_forgot_password_step2_resent_active_code;
      Button btnForgotPasswordStep2ResentActiveCode = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPasswordStep2ResentActiveCode == null) {
        break missingId;
      }

      id = R.id.btn_forgot_password_step2_verify;
      Button btnForgotPasswordStep2Verify = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPasswordStep2Verify == null) {
        break missingId;
      }

      id = R.id.et_forgot_password_step2_verification_code;
      // The result of findChildViewById is assigned to ShareDeviceCodeInput, so the view with this
      // id must be that class or a subclass. A view of another type fails at this assignment with
      // a ClassCastException, not through missingId.
      ShareDeviceCodeInput etForgotPasswordStep2VerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etForgotPasswordStep2VerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password_step2_error_tips;
      TextView tvForgotPasswordStep2ErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPasswordStep2ErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password_step2_tips;
      TextView tvForgotPasswordStep2Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPasswordStep2Tips == null) {
        break missingId;
      }

      // The root cast happens only after every lookup, so a root that is not a LinearLayout
      // surfaces as a ClassCastException rather than a missing-view error.
      return new ActivityForgotPasswordStep2Binding((LinearLayout) rootView,
          btnForgotPasswordStep2ResentActiveCode, btnForgotPasswordStep2Verify,
          etForgotPasswordStep2VerificationCode, tvForgotPasswordStep2ErrorTips,
          tvForgotPasswordStep2Tips);
    }
    // Reached only through break, with id set to the failed lookup. getResourceName yields a
    // package:id/entry string, for example one ending in id/tv_forgot_password_step2_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
