/*
 * Gives typed access to ten views of the activity_memory_card layout: a button, four
 * LinearLayouts, a plain View, a ScrollView, a SwitchCompat and two TextViews. Inflation and
 * binding are split, so a caller can build the tree here or bind one it already has; both paths
 * finish in bind. bind checks each id in a fixed order. It either returns a binding holding every
 * view, with the root cast to LinearLayout, or throws naming the first id it could not find.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityMemoryCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDevSettingMemoryCardFormat;

  @NonNull
  public final LinearLayout layDevSettingMemoryCarLoopRecordOnoff;

  @NonNull
  public final LinearLayout layDevSettingMemoryCardFreeSpace;

  @NonNull
  public final LinearLayout layDevSettingMemoryCardInfo;

  @NonNull
  public final LinearLayout layDevSettingMemoryCardTotalSpace;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries this id.
   */
  @NonNull
  public final View layDevSettingWorkTimeOnoffDivider;

  @NonNull
  public final ScrollView scrollviewTfCardNoData;

  @NonNull
  public final SwitchCompat swDevSettingLoopRecordOnoff;

  @NonNull
  public final TextView tvDevSettingMemoryCardFreeSpace;

  @NonNull
  public final TextView tvDevSettingMemoryCardTotalSpace;

  private ActivityMemoryCardBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDevSettingMemoryCardFormat,
      @NonNull LinearLayout layDevSettingMemoryCarLoopRecordOnoff,
      @NonNull LinearLayout layDevSettingMemoryCardFreeSpace,
      @NonNull LinearLayout layDevSettingMemoryCardInfo,
      @NonNull LinearLayout layDevSettingMemoryCardTotalSpace,
      @NonNull View layDevSettingWorkTimeOnoffDivider,
      @NonNull ScrollView scrollviewTfCardNoData, @NonNull SwitchCompat swDevSettingLoopRecordOnoff,
      @NonNull TextView tvDevSettingMemoryCardFreeSpace,
      @NonNull TextView tvDevSettingMemoryCardTotalSpace) {
    this.rootView = rootView;
    this.btnDevSettingMemoryCardFormat = btnDevSettingMemoryCardFormat;
    this.layDevSettingMemoryCarLoopRecordOnoff = layDevSettingMemoryCarLoopRecordOnoff;
    this.layDevSettingMemoryCardFreeSpace = layDevSettingMemoryCardFreeSpace;
    this.layDevSettingMemoryCardInfo = layDevSettingMemoryCardInfo;
    this.layDevSettingMemoryCardTotalSpace = layDevSettingMemoryCardTotalSpace;
    this.layDevSettingWorkTimeOnoffDivider = layDevSettingWorkTimeOnoffDivider;
    this.scrollviewTfCardNoData = scrollviewTfCardNoData;
    this.swDevSettingLoopRecordOnoff = swDevSettingLoopRecordOnoff;
    this.tvDevSettingMemoryCardFreeSpace = tvDevSettingMemoryCardFreeSpace;
    this.tvDevSettingMemoryCardTotalSpace = tvDevSettingMemoryCardTotalSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout parameters come from
    // no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it. Attaching is left
    // to the next step, which calls addView directly and so needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_memory_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemoryCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both this button and the total
      // space text view are absent, id still holds this button's id when the block is left, so the
      // exception names the button.
      id = R.id.btn_dev_setting_memory_card_format;
      // The generic lookup casts to the declared type on assignment. A view of another class under
      // this id therefore throws ClassCastException rather than breaking out.
      Button btnDevSettingMemoryCardFormat = ViewBindings.findChildViewById(rootView, id);
      if (btnDevSettingMemoryCardFormat == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_memory_car_loop_record_onoff;
      LinearLayout layDevSettingMemoryCarLoopRecordOnoff = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingMemoryCarLoopRecordOnoff == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_memory_card_free_space;
      LinearLayout layDevSettingMemoryCardFreeSpace = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingMemoryCardFreeSpace == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_memory_card_info;
      LinearLayout layDevSettingMemoryCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingMemoryCardInfo == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_memory_card_total_space;
      LinearLayout layDevSettingMemoryCardTotalSpace = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingMemoryCardTotalSpace == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_work_time_onoff_divider;
      View layDevSettingWorkTimeOnoffDivider = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWorkTimeOnoffDivider == null) {
        break missingId;
      }

      id = R.id.scrollview_tf_card_no_data;
      ScrollView scrollviewTfCardNoData = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewTfCardNoData == null) {
        break missingId;
      }

      id = R.id.sw_dev_setting_loop_record_onoff;
      SwitchCompat swDevSettingLoopRecordOnoff = ViewBindings.findChildViewById(rootView, id);
      if (swDevSettingLoopRecordOnoff == null) {
        break missingId;
      }

      id = R.id.tv_dev_setting_memory_card_free_space;
      TextView tvDevSettingMemoryCardFreeSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvDevSettingMemoryCardFreeSpace == null) {
        break missingId;
      }

      // This is the tenth and last lookup; a layout missing only this view still makes nine
      // successful finds before the block is left.
      id = R.id.tv_dev_setting_memory_card_total_space;
      TextView tvDevSettingMemoryCardTotalSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvDevSettingMemoryCardTotalSpace == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The cast requires the layout root to be
      // a LinearLayout and throws ClassCastException otherwise.
      return new ActivityMemoryCardBinding((LinearLayout) rootView, btnDevSettingMemoryCardFormat,
          layDevSettingMemoryCarLoopRecordOnoff, layDevSettingMemoryCardFreeSpace,
          layDevSettingMemoryCardInfo, layDevSettingMemoryCardTotalSpace,
          layDevSettingWorkTimeOnoffDivider, scrollviewTfCardNoData, swDevSettingLoopRecordOnoff,
          tvDevSettingMemoryCardFreeSpace, tvDevSettingMemoryCardTotalSpace);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message identifies the view by its XML id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
