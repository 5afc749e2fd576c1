/*
 * Gives typed access to the views of the activity_date_time_setting layout. inflate builds the
 * view tree from that layout and passes its root to bind. bind finds six required child views by
 * id and hands them, with the root, to the private constructor. Callers then read the views from
 * the public final fields and the root from getRoot, and none of these fields is reassigned after
 * construction. If any of the six ids is absent, bind throws instead of returning a partial
 * binding.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityDateTimeSettingBinding implements ViewBinding {
  /**
   * Root of the tree, reachable only through getRoot. bind casts the view it is given to
   * LinearLayout, so a root of any other type fails with ClassCastException before this field is
   * set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layDevSettingDateTimeDateFormat;

  @NonNull
  public final LinearLayout layDevSettingDateTimeSyncTime;

  @NonNull
  public final LinearLayout layDevSettingDateTimeTimeFormat;

  @NonNull
  public final TextView tvDevSettingDateTimeCameraTime;

  @NonNull
  public final TextView tvDevSettingDateTimeDateFormat;

  @NonNull
  public final TextView tvDevSettingDateTimeTimeFormat;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked are
   * non-null.
   */
  private ActivityDateTimeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layDevSettingDateTimeDateFormat,
      @NonNull LinearLayout layDevSettingDateTimeSyncTime,
      @NonNull LinearLayout layDevSettingDateTimeTimeFormat,
      @NonNull TextView tvDevSettingDateTimeCameraTime,
      @NonNull TextView tvDevSettingDateTimeDateFormat,
      @NonNull TextView tvDevSettingDateTimeTimeFormat) {
    this.rootView = rootView;
    this.layDevSettingDateTimeDateFormat = layDevSettingDateTimeDateFormat;
    this.layDevSettingDateTimeSyncTime = layDevSettingDateTimeSyncTime;
    this.layDevSettingDateTimeTimeFormat = layDevSettingDateTimeTimeFormat;
    this.tvDevSettingDateTimeCameraTime = tvDevSettingDateTimeCameraTime;
    this.tvDevSettingDateTimeDateFormat = tvDevSettingDateTimeDateFormat;
    this.tvDevSettingDateTimeTimeFormat = tvDevSettingDateTimeTimeFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDateTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDateTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and a non-null parent only lets it build layout
    // params for the root that suit that parent. Attaching is done by hand below, so bind receives
    // the layout's own root either way.
    View root = inflater.inflate(R.layout.activity_date_time_setting, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDateTimeSettingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any lookup that returns null breaks past the return to the throw below. For
    // example, if the sync-time row is absent, id stays at lay_dev_setting_date_time_sync_time and
    // the four later lookups never run.
    missingId: {
      id = R.id.lay_dev_setting_date_time_date_format;
      LinearLayout layDevSettingDateTimeDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingDateTimeDateFormat == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_date_time_sync_time;
      LinearLayout layDevSettingDateTimeSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingDateTimeSyncTime == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_date_time_time_format;
      LinearLayout layDevSettingDateTimeTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingDateTimeTimeFormat == null) {
        break missingId;
      }

      id = R.id.tv_dev_setting_date_time_camera_time;
      TextView tvDevSettingDateTimeCameraTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDevSettingDateTimeCameraTime == null) {
        break missingId;
      }

      id = R.id.tv_dev_setting_date_time_date_format;
      TextView tvDevSettingDateTimeDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvDevSettingDateTimeDateFormat == null) {
        break missingId;
      }

      id = R.id.tv_dev_setting_date_time_time_format;
      TextView tvDevSettingDateTimeTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvDevSettingDateTimeTimeFormat == null) {
        break missingId;
      }

      return new ActivityDateTimeSettingBinding((LinearLayout) rootView,
          layDevSettingDateTimeDateFormat, layDevSettingDateTimeSyncTime,
          layDevSettingDateTimeTimeFormat, tvDevSettingDateTimeCameraTime,
          tvDevSettingDateTimeDateFormat, tvDevSettingDateTimeTimeFormat);
    }
    // id still holds the first id that was not found, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
