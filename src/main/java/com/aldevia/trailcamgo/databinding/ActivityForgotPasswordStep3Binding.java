/*
 * Inflates or wraps the activity_forgot_password_step3 layout and exposes its send button, its two
 * password EditText fields and its two TextViews as public final fields. Both inflate overloads
 * lead to bind, which looks up each child by id and calls the private constructor only after every
 * view is found, so a binding exists only when all five views were found.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityForgotPasswordStep3Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it receives to LinearLayout, so a layout whose top
   * element is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnForgotPasswordStep3Send;

  @NonNull
  public final EditText etForgotPasswordStep3ConfirmPassword;

  @NonNull
  public final EditText etForgotPasswordStep3NewPassword;

  @NonNull
  public final TextView tvForgotPasswordStep3ErrorTips;

  @NonNull
  public final TextView tvForgotPasswordStep3Tips;

  private ActivityForgotPasswordStep3Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnForgotPasswordStep3Send,
      @NonNull EditText etForgotPasswordStep3ConfirmPassword,
      @NonNull EditText etForgotPasswordStep3NewPassword,
      @NonNull TextView tvForgotPasswordStep3ErrorTips,
      @NonNull TextView tvForgotPasswordStep3Tips) {
    this.rootView = rootView;
    this.btnForgotPasswordStep3Send = btnForgotPasswordStep3Send;
    this.etForgotPasswordStep3ConfirmPassword = etForgotPasswordStep3ConfirmPassword;
    this.etForgotPasswordStep3NewPassword = etForgotPasswordStep3NewPassword;
    this.tvForgotPasswordStep3ErrorTips = tvForgotPasswordStep3ErrorTips;
    this.tvForgotPasswordStep3Tips = tvForgotPasswordStep3Tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root is neither attached nor given layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below so that bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_forgot_password_step3, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordStep3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still naming that
    // view; with the send button present but the confirm-password field missing, id is
    // et_forgot_password_step3_confirm_password.
    missingId: {
      id = R.id.btn_forgot_password_step3_send;
      Button btnForgotPasswordStep3Send = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPasswordStep3Send == null) {
        break missingId;
      }

      id = R.id.et_forgot_password_step3_confirm_password;
      EditText etForgotPasswordStep3ConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etForgotPasswordStep3ConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_forgot_password_step3_new_password;
      EditText etForgotPasswordStep3NewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etForgotPasswordStep3NewPassword == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password_step3_error_tips;
      TextView tvForgotPasswordStep3ErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPasswordStep3ErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password_step3_tips;
      TextView tvForgotPasswordStep3Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPasswordStep3Tips == null) {
        break missingId;
      }

      return new ActivityForgotPasswordStep3Binding((LinearLayout) rootView,
          btnForgotPasswordStep3Send, etForgotPasswordStep3ConfirmPassword,
          etForgotPasswordStep3NewPassword, tvForgotPasswordStep3ErrorTips,
          tvForgotPasswordStep3Tips);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
