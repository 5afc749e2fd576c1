/*
 * Wraps the work-time settings screen layout, a LinearLayout root with start and end time rows, an
 * on/off row holding a SwitchCompat, and a divider, in typed fields. inflate inflates the layout
 * and hands the root to bind. bind finds the seven child views in a fixed order and builds the
 * binding only if every one is present. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityWorkTimeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layDevSettingWorkTimeEnd;

  @NonNull
  public final LinearLayout layDevSettingWorkTimeOnoff;

  /**
   * Typed as plain View, so any kind of view under this id is accepted.
   */
  @NonNull
  public final View layDevSettingWorkTimeOnoffDivider;

  @NonNull
  public final LinearLayout layDevSettingWorkTimeStart;

  /**
   * The view under this id must be a SwitchCompat or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat swDevSettingWorkTimeOnoff;

  @NonNull
  public final TextView tvDevSettingWorkTimeEnd;

  @NonNull
  public final TextView tvDevSettingWorkTimeStart;

  /**
   * Reached only from bind, after every lookup succeeded, so all fields are non-null.
   */
  private ActivityWorkTimeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layDevSettingWorkTimeEnd,
      @NonNull LinearLayout layDevSettingWorkTimeOnoff,
      @NonNull View layDevSettingWorkTimeOnoffDivider,
      @NonNull LinearLayout layDevSettingWorkTimeStart,
      @NonNull SwitchCompat swDevSettingWorkTimeOnoff,
      @NonNull TextView tvDevSettingWorkTimeEnd, @NonNull TextView tvDevSettingWorkTimeStart) {
    this.rootView = rootView;
    this.layDevSettingWorkTimeEnd = layDevSettingWorkTimeEnd;
    this.layDevSettingWorkTimeOnoff = layDevSettingWorkTimeOnoff;
    this.layDevSettingWorkTimeOnoffDivider = layDevSettingWorkTimeOnoffDivider;
    this.layDevSettingWorkTimeStart = layDevSettingWorkTimeStart;
    this.swDevSettingWorkTimeOnoff = swDevSettingWorkTimeOnoff;
    this.tvDevSettingWorkTimeEnd = tvDevSettingWorkTimeEnd;
    this.tvDevSettingWorkTimeStart = tvDevSettingWorkTimeStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params; attaching happens in the next step
    // and only when requested.
    View root = inflater.inflate(R.layout.activity_work_time_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkTimeSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is reassigned before each lookup, so when the block is left by a break it holds the id
    // that failed. For example, a layout without the divider stops at the third lookup and reports
    // lay_dev_setting_work_time_onoff_divider, without checking the four ids after it.
    missingId: {
      id = R.id.lay_dev_setting_work_time_end;
      LinearLayout layDevSettingWorkTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkTimeEnd == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_work_time_onoff;
      LinearLayout layDevSettingWorkTimeOnoff = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkTimeOnoff == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_work_time_onoff_divider;
      View layDevSettingWorkTimeOnoffDivider = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkTimeOnoffDivider == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_work_time_start;
      LinearLayout layDevSettingWorkTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkTimeStart == null) {
        break missingId;
      }

      id = R.id.sw_dev_setting_work_time_onoff;
      // The generic return of findChildViewById is cast to SwitchCompat here on assignment.
      SwitchCompat swDevSettingWorkTimeOnoff = ViewBindings.findChildViewById(rootView, id);
      if (swDevSettingWorkTimeOnoff == null) {
        break missingId;
      }

      id = R.id.tv_dev_setting_work_time_end;
      TextView tvDevSettingWorkTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDevSettingWorkTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_dev_setting_work_time_start;
      TextView tvDevSettingWorkTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDevSettingWorkTimeStart == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // LinearLayout.
      return new ActivityWorkTimeSettingBinding((LinearLayout) rootView, layDevSettingWorkTimeEnd,
          layDevSettingWorkTimeOnoff, layDevSettingWorkTimeOnoffDivider, layDevSettingWorkTimeStart,
          swDevSettingWorkTimeOnoff, tvDevSettingWorkTimeEnd, tvDevSettingWorkTimeStart);
    }
    // Turns the numeric id into its full resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
