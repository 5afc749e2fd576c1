/*
 * Binds the activity_dev_security_camera_unlock_code layout: a save button, a SecurityCodeInput, a
 * LinearLayout row and a SwitchCompat, each stored in a final field. Both inflate overloads end in
 * bind. bind finds the four children by id in field order and throws a NullPointerException naming
 * the first one not found. Otherwise it constructs the binding around the root cast to
 * LinearLayout. Because every lookup succeeds before the private constructor runs, all fields of
 * an instance are non-null.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.SecurityCodeInput;

public final class ActivityDevSecurityCameraUnlockCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDevSettingCameraUnlockCodeSave;

  /**
   * Held as the app's own SecurityCodeInput type, so the view under this id must be that class or
   * a subclass.
   */
  @NonNull
  public final SecurityCodeInput etDevSettingScreenUnlockCode;

  @NonNull
  public final LinearLayout layDevSettingScreenUnlockCodeOnoff;

  @NonNull
  public final SwitchCompat swDevSettingScreenUnlockCodeOnoff;

  private ActivityDevSecurityCameraUnlockCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDevSettingCameraUnlockCodeSave,
      @NonNull SecurityCodeInput etDevSettingScreenUnlockCode,
      @NonNull LinearLayout layDevSettingScreenUnlockCodeOnoff,
      @NonNull SwitchCompat swDevSettingScreenUnlockCodeOnoff) {
    this.rootView = rootView;
    this.btnDevSettingCameraUnlockCodeSave = btnDevSettingCameraUnlockCodeSave;
    this.etDevSettingScreenUnlockCode = etDevSettingScreenUnlockCode;
    this.layDevSettingScreenUnlockCodeOnoff = layDevSettingScreenUnlockCodeOnoff;
    this.swDevSettingScreenUnlockCodeOnoff = swDevSettingScreenUnlockCodeOnoff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevSecurityCameraUnlockCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root's own layout_* attributes get no layout params, so whoever adds
    // the root supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevSecurityCameraUnlockCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent, not this
    // layout's root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_dev_security_camera_unlock_code, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; a null one with attachToParent true fails at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevSecurityCameraUnlockCodeBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // The labelled block lets any failed lookup skip the return and reach the throw with id still
    // naming that lookup.
    missingId: {
      id = R.id.btn_dev_setting_camera_unlock_code_save;
      Button btnDevSettingCameraUnlockCodeSave = ViewBindings.findChildViewById(rootView, id);
      if (btnDevSettingCameraUnlockCodeSave == null) {
        break missingId;
      }

      id = R.id.et_dev_setting_screen_unlock_code;
      // If the view under this id is not a SecurityCodeInput, the generic lookup's assignment
      // throws ClassCastException rather than reaching the null check.
      SecurityCodeInput etDevSettingScreenUnlockCode = ViewBindings.findChildViewById(rootView, id);
      if (etDevSettingScreenUnlockCode == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_screen_unlock_code_onoff;
      LinearLayout layDevSettingScreenUnlockCodeOnoff = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingScreenUnlockCodeOnoff == null) {
        break missingId;
      }

      id = R.id.sw_dev_setting_screen_unlock_code_onoff;
      SwitchCompat swDevSettingScreenUnlockCodeOnoff = ViewBindings.findChildViewById(rootView, id);
      if (swDevSettingScreenUnlockCodeOnoff == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root cast fails if the layout's root
      // is not a LinearLayout.
      return new ActivityDevSecurityCameraUnlockCodeBinding((LinearLayout) rootView,
          btnDevSettingCameraUnlockCodeSave, etDevSettingScreenUnlockCode,
          layDevSettingScreenUnlockCodeOnoff, swDevSettingScreenUnlockCodeOnoff);
    }
    // For example, a missing switch yields the message followed by the package name and
    // id/sw_dev_setting_screen_unlock_code_onoff.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
