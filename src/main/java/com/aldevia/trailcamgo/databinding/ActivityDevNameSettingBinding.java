/*
 * Gives typed access to the Button, EditText and ImageView of the activity_dev_name_setting
 * layout. inflate builds the tree and calls bind. bind checks each of the three ids in turn under
 * the root and only then constructs the binding. The fields are public and final, so callers work
 * with these same view objects for the life of the binding.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityDevNameSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDevNameSettingSave;

  @NonNull
  public final EditText etDevname;

  @NonNull
  public final ImageView ivDevNameSettingClear;

  private ActivityDevNameSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDevNameSettingSave, @NonNull EditText etDevname,
      @NonNull ImageView ivDevNameSettingClear) {
    this.rootView = rootView;
    this.btnDevNameSettingSave = btnDevNameSettingSave;
    this.etDevname = etDevname;
    this.ivDevNameSettingClear = ivDevNameSettingClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevNameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevNameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent, when non-null, only supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_dev_name_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevNameSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order button, text field, image, and the first null breaks out. If
    // et_devname and iv_dev_name_setting_clear are both missing, only et_devname is reported,
    // because id stops at it.
    missingId: {
      id = R.id.btn_dev_name_setting_save;
      Button btnDevNameSettingSave = ViewBindings.findChildViewById(rootView, id);
      if (btnDevNameSettingSave == null) {
        break missingId;
      }

      id = R.id.et_devname;
      EditText etDevname = ViewBindings.findChildViewById(rootView, id);
      if (etDevname == null) {
        break missingId;
      }

      id = R.id.iv_dev_name_setting_clear;
      ImageView ivDevNameSettingClear = ViewBindings.findChildViewById(rootView, id);
      if (ivDevNameSettingClear == null) {
        break missingId;
      }

      return new ActivityDevNameSettingBinding((LinearLayout) rootView, btnDevNameSettingSave,
          etDevname, ivDevNameSettingClear);
    }
    // id is the first missing id, and the thrown NullPointerException names it through
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
