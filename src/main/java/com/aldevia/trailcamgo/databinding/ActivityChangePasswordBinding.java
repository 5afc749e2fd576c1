/*
 * Inflates the activity_change_password layout and holds nine of its children as public final
 * fields: a save Button, three EditTexts, three ImageViews and two TextViews, all inside a
 * LinearLayout root. The inflate overloads funnel into bind, which searches for each id in a fixed
 * order and stops at the first one it cannot find. A binding is only constructed once all nine
 * views exist, so every field is non-null for the life of the instance. getRoot returns the same
 * root view that bind received.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChangePasswordSave;

  @NonNull
  public final EditText etChangePasswordConfirmPassword;

  @NonNull
  public final EditText etChangePasswordCurrentPassword;

  @NonNull
  public final EditText etChangePasswordNewPassword;

  @NonNull
  public final ImageView ivChangePasswordConfirmPasswordHideShow;

  @NonNull
  public final ImageView ivChangePasswordCurrentPasswordHideShow;

  @NonNull
  public final ImageView ivChangePasswordNewPasswordHideShow;

  @NonNull
  public final TextView tvChangePasswordRuleHint;

  @NonNull
  public final TextView tvLoginErrorTips;

  /**
   * Private and only called from bind with views already checked. Arguments follow the field
   * order, so adding a view means updating the fields, this signature and the call in bind
   * together.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChangePasswordSave, @NonNull EditText etChangePasswordConfirmPassword,
      @NonNull EditText etChangePasswordCurrentPassword,
      @NonNull EditText etChangePasswordNewPassword,
      @NonNull ImageView ivChangePasswordConfirmPasswordHideShow,
      @NonNull ImageView ivChangePasswordCurrentPasswordHideShow,
      @NonNull ImageView ivChangePasswordNewPasswordHideShow,
      @NonNull TextView tvChangePasswordRuleHint, @NonNull TextView tvLoginErrorTips) {
    this.rootView = rootView;
    this.btnChangePasswordSave = btnChangePasswordSave;
    this.etChangePasswordConfirmPassword = etChangePasswordConfirmPassword;
    this.etChangePasswordCurrentPassword = etChangePasswordCurrentPassword;
    this.etChangePasswordNewPassword = etChangePasswordNewPassword;
    this.ivChangePasswordConfirmPasswordHideShow = ivChangePasswordConfirmPasswordHideShow;
    this.ivChangePasswordCurrentPasswordHideShow = ivChangePasswordCurrentPasswordHideShow;
    this.ivChangePasswordNewPasswordHideShow = ivChangePasswordNewPasswordHideShow;
    this.tvChangePasswordRuleHint = tvChangePasswordRuleHint;
    this.tvLoginErrorTips = tvLoginErrorTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only shapes its layout params. If
    // attachToParent is true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The lookups run in the order below and share one id variable, so when several views are
    // missing only the first in that order is reported. A layout lacking both the current-password
    // field and the rule hint reports et_change_password_current_password.
    missingId: {
      id = R.id.btn_change_password_save;
      Button btnChangePasswordSave = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePasswordSave == null) {
        break missingId;
      }

      id = R.id.et_change_password_confirm_password;
      EditText etChangePasswordConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etChangePasswordConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_change_password_current_password;
      EditText etChangePasswordCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etChangePasswordCurrentPassword == null) {
        break missingId;
      }

      id = R.id.et_change_password_new_password;
      EditText etChangePasswordNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etChangePasswordNewPassword == null) {
        break missingId;
      }

      id = R.id.iv_change_password_confirm_password_hide_show;
      ImageView ivChangePasswordConfirmPasswordHideShow = ViewBindings.findChildViewById(rootView, id);
      if (ivChangePasswordConfirmPasswordHideShow == null) {
        break missingId;
      }

      id = R.id.iv_change_password_current_password_hide_show;
      ImageView ivChangePasswordCurrentPasswordHideShow = ViewBindings.findChildViewById(rootView, id);
      if (ivChangePasswordCurrentPasswordHideShow == null) {
        break missingId;
      }

      id = R.id.iv_change_password_new_password_hide_show;
      ImageView ivChangePasswordNewPasswordHideShow = ViewBindings.findChildViewById(rootView, id);
      if (ivChangePasswordNewPasswordHideShow == null) {
        break missingId;
      }

      id = R.id.tv_change_password_rule_hint;
      TextView tvChangePasswordRuleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePasswordRuleHint == null) {
        break missingId;
      }

      id = R.id.tv_login_error_tips;
      // tv_login_error_tips is checked last; if it alone is missing, the other eight views were
      // found but are discarded along with the failed bind.
      TextView tvLoginErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginErrorTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, btnChangePasswordSave,
          etChangePasswordConfirmPassword, etChangePasswordCurrentPassword,
          etChangePasswordNewPassword, ivChangePasswordConfirmPasswordHideShow,
          ivChangePasswordCurrentPasswordHideShow, ivChangePasswordNewPasswordHideShow,
          tvChangePasswordRuleHint, tvLoginErrorTips);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message shows
    // the id as written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
