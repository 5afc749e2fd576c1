/*
 * Binds the AI detection settings layout in the same way. bind finds a tab layout, its three tab
 * items, a RecyclerView, a LinearLayout, three text views and an included toolbar, then builds the
 * instance through the private constructor. Both inflate methods end in bind, so every route
 * either yields a binding with all ten fields non-null or throws NullPointerException naming the
 * first missing id. The toolbar is handled differently from the rest: it is stored as a nested
 * ToolbarDefaultBinding built from the included view, not as a view.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.aldevia.trailcamgo.R;

public final class ActivityCellularOtherAiSetDetectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout aiModeTabLayout;

  @NonNull
  public final LinearLayout layCellularSettingCameraSettingsSyncAlertWakeUp;

  @NonNull
  public final RecyclerView rvAnimaList;

  @NonNull
  public final TabItem tabIgnore;

  @NonNull
  public final TabItem tabOnly;

  @NonNull
  public final TabItem tabUpload;

  /**
   * Holds the nested binding, so toolbar views are reached through toolbarParent's own fields
   * rather than directly on this class.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbarParent;

  @NonNull
  public final TextView tvCameraTipUpdate;

  @NonNull
  public final TextView tvModeDes;

  @NonNull
  public final TextView tvSave;

  /**
   * Private and called only from bind once every lookup has succeeded. Parameter order must match
   * the call in bind, because several parameters share a type (three TabItems, three TextViews)
   * and a swap would still compile.
   */
  private ActivityCellularOtherAiSetDetectionBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout aiModeTabLayout,
      @NonNull LinearLayout layCellularSettingCameraSettingsSyncAlertWakeUp,
      @NonNull RecyclerView rvAnimaList, @NonNull TabItem tabIgnore, @NonNull TabItem tabOnly,
      @NonNull TabItem tabUpload, @NonNull ToolbarDefaultBinding toolbarParent,
      @NonNull TextView tvCameraTipUpdate, @NonNull TextView tvModeDes, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.aiModeTabLayout = aiModeTabLayout;
    this.layCellularSettingCameraSettingsSyncAlertWakeUp = layCellularSettingCameraSettingsSyncAlertWakeUp;
    this.rvAnimaList = rvAnimaList;
    this.tabIgnore = tabIgnore;
    this.tabOnly = tabOnly;
    this.tabUpload = tabUpload;
    this.toolbarParent = toolbarParent;
    this.tvCameraTipUpdate = tvCameraTipUpdate;
    this.tvModeDes = tvModeDes;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCellularOtherAiSetDetectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCellularOtherAiSetDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for LayoutParams; attaching is done below with addView, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_cellular_other_ai_set_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCellularOtherAiSetDetectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, and the first miss is the one reported; later ids are not
      // checked.
      id = R.id.ai_mode_tabLayout;
      TabLayout aiModeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiModeTabLayout == null) {
        break missingId;
      }

      id = R.id.lay_cellular_setting_camera_settings_sync_alert_wake_up;
      LinearLayout layCellularSettingCameraSettingsSyncAlertWakeUp = ViewBindings.findChildViewById(rootView, id);
      if (layCellularSettingCameraSettingsSyncAlertWakeUp == null) {
        break missingId;
      }

      id = R.id.rv_anima_list;
      RecyclerView rvAnimaList = ViewBindings.findChildViewById(rootView, id);
      if (rvAnimaList == null) {
        break missingId;
      }

      id = R.id.tab_ignore;
      TabItem tabIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tabIgnore == null) {
        break missingId;
      }

      id = R.id.tab_only;
      TabItem tabOnly = ViewBindings.findChildViewById(rootView, id);
      if (tabOnly == null) {
        break missingId;
      }

      id = R.id.tab_upload;
      TabItem tabUpload = ViewBindings.findChildViewById(rootView, id);
      if (tabUpload == null) {
        break missingId;
      }

      id = R.id.toolbar_parent;
      // Found as a plain View first, so a missing include is reported under toolbar_parent like
      // any other id. Only then is it wrapped by ToolbarDefaultBinding.bind, whose result becomes
      // the field.
      View toolbarParent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarParent == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbarParent = ToolbarDefaultBinding.bind(toolbarParent);

      id = R.id.tv_camera_tip_update;
      TextView tvCameraTipUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraTipUpdate == null) {
        break missingId;
      }

      id = R.id.tv_mode_des;
      TextView tvModeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvModeDes == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; a different root element fails with
      // ClassCastException even after all lookups succeeded.
      return new ActivityCellularOtherAiSetDetectionBinding((LinearLayout) rootView,
          aiModeTabLayout, layCellularSettingCameraSettingsSyncAlertWakeUp, rvAnimaList, tabIgnore,
          tabOnly, tabUpload, binding_toolbarParent, tvCameraTipUpdate, tvModeDes, tvSave);
    }
    // id holds the value of the failed lookup, and getResourceName makes the message show that
    // id's resource name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
