/*
 * Binds the views of the activity_dev_security_app_access_password layout to typed final fields,
 * so callers reach them without repeated lookups. Either inflate overload turns the layout into a
 * view tree and hands its root to bind. bind finds eleven required children by id, checks each for
 * null in a fixed order, and only then calls the private constructor. A caller may also run bind
 * alone on a view tree it inflated itself. The object holds nothing beyond these references, which
 * stay fixed for its lifetime.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityDevSecurityAppAccessPasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the LinearLayout that bind casts the
   * root to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and set only by the constructor, which bind calls after
   * confirming each view is non-null, so none of them can be null once an instance exists.
   */
  @NonNull
  public final Button btnDevSettingAppAccessPasswordSave;

  @NonNull
  public final EditText etAppAccessPasswordConfirmPassword;

  @NonNull
  public final EditText etAppAccessPasswordNewPassword;

  @NonNull
  public final ImageView ivAppAccessPasswordConfirmPasswordHideShow;

  @NonNull
  public final ImageView ivAppAccessPasswordNewPasswordHideShow;

  @NonNull
  public final RelativeLayout layAppAccessPasswordConfirmPassword;

  @NonNull
  public final RelativeLayout layAppAccessPasswordNewPassword;

  @NonNull
  public final LinearLayout layDevSettingSecurityAppAccessPasswordOnoff;

  @NonNull
  public final SwitchCompat swDevSettingAppAccessPasswordOnoff;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvTip;

  /**
   * Private so that instances come only from bind, the single place where the null checks are
   * done.
   */
  private ActivityDevSecurityAppAccessPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDevSettingAppAccessPasswordSave,
      @NonNull EditText etAppAccessPasswordConfirmPassword,
      @NonNull EditText etAppAccessPasswordNewPassword,
      @NonNull ImageView ivAppAccessPasswordConfirmPasswordHideShow,
      @NonNull ImageView ivAppAccessPasswordNewPasswordHideShow,
      @NonNull RelativeLayout layAppAccessPasswordConfirmPassword,
      @NonNull RelativeLayout layAppAccessPasswordNewPassword,
      @NonNull LinearLayout layDevSettingSecurityAppAccessPasswordOnoff,
      @NonNull SwitchCompat swDevSettingAppAccessPasswordOnoff, @NonNull TextView tvErrorTips,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnDevSettingAppAccessPasswordSave = btnDevSettingAppAccessPasswordSave;
    this.etAppAccessPasswordConfirmPassword = etAppAccessPasswordConfirmPassword;
    this.etAppAccessPasswordNewPassword = etAppAccessPasswordNewPassword;
    this.ivAppAccessPasswordConfirmPasswordHideShow = ivAppAccessPasswordConfirmPasswordHideShow;
    this.ivAppAccessPasswordNewPasswordHideShow = ivAppAccessPasswordNewPasswordHideShow;
    this.layAppAccessPasswordConfirmPassword = layAppAccessPasswordConfirmPassword;
    this.layAppAccessPasswordNewPassword = layAppAccessPasswordNewPassword;
    this.layDevSettingSecurityAppAccessPasswordOnoff = layDevSettingSecurityAppAccessPasswordOnoff;
    this.swDevSettingAppAccessPasswordOnoff = swDevSettingAppAccessPasswordOnoff;
    this.tvErrorTips = tvErrorTips;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevSecurityAppAccessPasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes are not turned into layout params, so
    // whoever later adds the root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevSecurityAppAccessPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because with true
    // LayoutInflater.inflate returns the parent instead of the layout's root, and bind needs the
    // root itself; the parent is still passed so the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.activity_dev_security_app_access_password, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDevSecurityAppAccessPasswordBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Labelled block: each lookup either falls through to the next or jumps past the return to the
    // throw below, leaving id set to the first id not found.
    missingId: {
      id = R.id.btn_dev_setting_app_access_password_save;
      // findChildViewById looks the id up beneath rootView and returns null when nothing has it;
      // if the view found is not a Button, the typed assignment throws ClassCastException instead
      // of reaching the null check.
      Button btnDevSettingAppAccessPasswordSave = ViewBindings.findChildViewById(rootView, id);
      if (btnDevSettingAppAccessPasswordSave == null) {
        break missingId;
      }

      id = R.id.et_app_access_password_confirm_password;
      EditText etAppAccessPasswordConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etAppAccessPasswordConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_app_access_password_new_password;
      EditText etAppAccessPasswordNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etAppAccessPasswordNewPassword == null) {
        break missingId;
      }

      id = R.id.iv_app_access_password_confirm_password_hide_show;
      ImageView ivAppAccessPasswordConfirmPasswordHideShow = ViewBindings.findChildViewById(rootView, id);
      if (ivAppAccessPasswordConfirmPasswordHideShow == null) {
        break missingId;
      }

      id = R.id.iv_app_access_password_new_password_hide_show;
      ImageView ivAppAccessPasswordNewPasswordHideShow = ViewBindings.findChildViewById(rootView, id);
      if (ivAppAccessPasswordNewPasswordHideShow == null) {
        break missingId;
      }

      id = R.id.lay_app_access_password_confirm_password;
      // The two RelativeLayout rows are looked up after the EditText and ImageView fields; this
      // order only decides which missing id gets reported.
      RelativeLayout layAppAccessPasswordConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (layAppAccessPasswordConfirmPassword == null) {
        break missingId;
      }

      id = R.id.lay_app_access_password_new_password;
      RelativeLayout layAppAccessPasswordNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (layAppAccessPasswordNewPassword == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_security_app_access_password_onoff;
      LinearLayout layDevSettingSecurityAppAccessPasswordOnoff = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingSecurityAppAccessPasswordOnoff == null) {
        break missingId;
      }

      id = R.id.sw_dev_setting_app_access_password_onoff;
      SwitchCompat swDevSettingAppAccessPasswordOnoff = ViewBindings.findChildViewById(rootView, id);
      if (swDevSettingAppAccessPasswordOnoff == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      // Checks run in field order and stop at the first miss: if tv_error_tips and tv_tip were
      // both absent, id would still hold tv_error_tips and only that name would be reported.
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityDevSecurityAppAccessPasswordBinding((LinearLayout) rootView,
          btnDevSettingAppAccessPasswordSave, etAppAccessPasswordConfirmPassword,
          etAppAccessPasswordNewPassword, ivAppAccessPasswordConfirmPasswordHideShow,
          ivAppAccessPasswordNewPasswordHideShow, layAppAccessPasswordConfirmPassword,
          layAppAccessPasswordNewPassword, layDevSettingSecurityAppAccessPasswordOnoff,
          swDevSettingAppAccessPasswordOnoff, tvErrorTips, tvTip);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_tip is reported as
    // the message followed by the package name and id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
