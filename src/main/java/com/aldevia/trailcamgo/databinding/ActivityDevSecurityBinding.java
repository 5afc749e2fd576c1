/*
 * Binds the activity_dev_security layout's three required children, two LinearLayout rows and a
 * divider View, to final fields. inflate builds the tree and passes its root to bind. bind looks
 * each id up in order and breaks to a NullPointerException naming the first one absent. Otherwise
 * it casts the root to LinearLayout and constructs the binding.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityDevSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layDevSettingSecurityAppAccessPassword;

  @NonNull
  public final LinearLayout layDevSettingSecurityScreenUnlockCode;

  /**
   * Typed only as View, so any view class under this id is accepted by bind without a cast
   * failure.
   */
  @NonNull
  public final View viewDevSettingSecurityDivider1;

  private ActivityDevSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layDevSettingSecurityAppAccessPassword,
      @NonNull LinearLayout layDevSettingSecurityScreenUnlockCode,
      @NonNull View viewDevSettingSecurityDivider1) {
    this.rootView = rootView;
    this.layDevSettingSecurityAppAccessPassword = layDevSettingSecurityAppAccessPassword;
    this.layDevSettingSecurityScreenUnlockCode = layDevSettingSecurityScreenUnlockCode;
    this.viewDevSettingSecurityDivider1 = viewDevSettingSecurityDivider1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params that fit the parent
    // while still returning the root rather than the parent, which bind needs; addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.activity_dev_security, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevSecurityBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.lay_dev_setting_security_app_access_password;
      LinearLayout layDevSettingSecurityAppAccessPassword = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingSecurityAppAccessPassword == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_security_screen_unlock_code;
      LinearLayout layDevSettingSecurityScreenUnlockCode = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingSecurityScreenUnlockCode == null) {
        break missingId;
      }

      // With both rows found but the divider missing, id holds view_dev_setting_security_divider_1
      // at the break, and that is the name in the exception.
      id = R.id.view_dev_setting_security_divider_1;
      View viewDevSettingSecurityDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDevSettingSecurityDivider1 == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityDevSecurityBinding((LinearLayout) rootView,
          layDevSettingSecurityAppAccessPassword, layDevSettingSecurityScreenUnlockCode,
          viewDevSettingSecurityDivider1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
