/*
 * Holds typed references to the root LinearLayout of the activity_cellular_dev_status layout and
 * 36 views inside it, so callers reach them through fields instead of repeated id lookups. The
 * inflate overloads turn the layout resource into a view tree and pass its root to bind. bind
 * looks up every required id below that root and stops at the first one it cannot find. Only when
 * all lookups succeed does bind call the private constructor, which copies each found view into a
 * final field; the object holds no other state. A missing view surfaces at once as a
 * NullPointerException naming that id's resource entry, instead of as a null field used later.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.BatteryView;
import com.aldevia.trailcamgo.widgets.VerticalSwipeRefreshLayout;

/** A view binding for the {@code activity_cellular_dev_status.xml} layout file. */
public final class ActivityCellularDevStatusBinding implements ViewBinding {
  /** The root view of {@code activity_cellular_dev_status.xml}. */
  private final LinearLayout rootView;

  /** {@code android.widget.ImageView#id = @id/iv_cellular_dev_status_fw_red_dot}. */
  public final ImageView ivCellularDevStatusFwRedDot;

  /** {@code android.widget.ImageView#id = @id/iv_cellular_dev_status_signal}. */
  public final ImageView ivCellularDevStatusSignal;

  /** {@code android.widget.ImageView#id = @id/iv_cellular_status_aa_battery_check}. */
  public final ImageView ivCellularStatusAaBatteryCheck;

  /** {@code android.widget.ImageView#id = @id/iv_cellular_status_li_battery_check}. */
  public final ImageView ivCellularStatusLiBatteryCheck;

  /** {@code android.widget.LinearLayout#id = @id/lay_cellular_dev_status_baseband}. */
  public final LinearLayout layCellularDevStatusBaseband;

  /** {@code android.widget.LinearLayout#id = @id/lay_cellular_dev_status_battery_percent}. */
  public final LinearLayout layCellularDevStatusBatteryPercent;

  /** {@code android.widget.LinearLayout#id = @id/lay_cellular_dev_status_dev_id}. */
  public final LinearLayout layCellularDevStatusDevId;

  /** {@code android.widget.LinearLayout#id = @id/lay_cellular_dev_status_iccid}. */
  public final LinearLayout layCellularDevStatusIccid;

  /** {@code android.widget.LinearLayout#id = @id/lay_cellular_dev_status_imei}. */
  public final LinearLayout layCellularDevStatusImei;

  /** {@code android.widget.LinearLayout#id = @id/lay_cellular_dev_status_signal}. */
  public final LinearLayout layCellularDevStatusSignal;

  /** {@code android.widget.LinearLayout#id = @id/lay_dev_status_dev_id}. */
  public final LinearLayout layDevStatusDevId;

  /** {@code android.widget.LinearLayout#id = @id/lay_dev_status_double_battery}. */
  public final LinearLayout layDevStatusDoubleBattery;

  /** {@code android.widget.LinearLayout#id = @id/lay_dev_status_fw_version}. */
  public final LinearLayout layDevStatusFwVersion;

  /** {@code android.widget.LinearLayout#id = @id/lay_dev_status_mcu_version}. */
  public final LinearLayout layDevStatusMcuVersion;

  /** {@code android.widget.LinearLayout#id = @id/lay_dev_status_single_battery}. */
  public final LinearLayout layDevStatusSingleBattery;

  /** {@code android.widget.ProgressBar#id = @id/pb_cellular_dev_status_memory_card_usage_percent}. */
  public final ProgressBar pbCellularDevStatusMemoryCardUsagePercent;

  /** {@code androidx.recyclerview.widget.RecyclerView#id = @id/rv_cellular_sim_card_list}. */
  public final RecyclerView rvCellularSimCardList;

  /** {@code com.aldevia.trailcamgo.widgets.VerticalSwipeRefreshLayout#id = @id/swipe_container}. */
  public final VerticalSwipeRefreshLayout swipeContainer;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_baseband}. */
  public final TextView tvCellularDevStatusBaseband;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_battery_percent}. */
  public final TextView tvCellularDevStatusBatteryPercent;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_dev_id}. */
  public final TextView tvCellularDevStatusDevId;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_dev_temperature}. */
  public final TextView tvCellularDevStatusDevTemperature;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_fw_upgrade_req_submitted}. */
  public final TextView tvCellularDevStatusFwUpgradeReqSubmitted;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_fw_version}. */
  public final TextView tvCellularDevStatusFwVersion;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_iccid}. */
  public final TextView tvCellularDevStatusIccid;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_imei}. */
  public final TextView tvCellularDevStatusImei;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_last_update}. */
  public final TextView tvCellularDevStatusLastUpdate;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_mcu_version}. */
  public final TextView tvCellularDevStatusMcuVersion;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_memory_card_info}. */
  public final TextView tvCellularDevStatusMemoryCardInfo;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_model_name}. */
  public final TextView tvCellularDevStatusModelName;

  /** {@code android.widget.TextView#id = @id/tv_cellular_dev_status_signal}. */
  public final TextView tvCellularDevStatusSignal;

  /** {@code android.widget.TextView#id = @id/tv_cellular_status_aa_battery_percent}. */
  public final TextView tvCellularStatusAaBatteryPercent;

  /** {@code android.widget.TextView#id = @id/tv_cellular_status_li_battery_percent}. */
  public final TextView tvCellularStatusLiBatteryPercent;

  /** {@code com.aldevia.trailcamgo.widgets.BatteryView#id = @id/view_cellular_status_aa_battery_percent}. */
  public final BatteryView viewCellularStatusAaBatteryPercent;

  /** {@code com.aldevia.trailcamgo.widgets.BatteryView#id = @id/view_cellular_status_li_battery_percent}. */
  public final BatteryView viewCellularStatusLiBatteryPercent;

  /** {@code com.aldevia.trailcamgo.widgets.BatteryView#id = @id/view_dev_status_battery_percent}. */
  public final BatteryView viewDevStatusBatteryPercent;

  /**
   * Private, so the only way to get an instance is bind, either directly or through inflate, which
   * ensures every argument was found and is non-null; the constructor does no lookups or checks of
   * its own and stores each argument in the field of the same name.
   */
  private ActivityCellularDevStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCellularDevStatusFwRedDot, @NonNull ImageView ivCellularDevStatusSignal,
      @NonNull ImageView ivCellularStatusAaBatteryCheck,
      @NonNull ImageView ivCellularStatusLiBatteryCheck,
      @NonNull LinearLayout layCellularDevStatusBaseband,
      @NonNull LinearLayout layCellularDevStatusBatteryPercent,
      @NonNull LinearLayout layCellularDevStatusDevId,
      @NonNull LinearLayout layCellularDevStatusIccid, @NonNull LinearLayout layCellularDevStatusImei,
      @NonNull LinearLayout layCellularDevStatusSignal, @NonNull LinearLayout layDevStatusDevId,
      @NonNull LinearLayout layDevStatusDoubleBattery, @NonNull LinearLayout layDevStatusFwVersion,
      @NonNull LinearLayout layDevStatusMcuVersion, @NonNull LinearLayout layDevStatusSingleBattery,
      @NonNull ProgressBar pbCellularDevStatusMemoryCardUsagePercent,
      @NonNull RecyclerView rvCellularSimCardList,
      @NonNull VerticalSwipeRefreshLayout swipeContainer, @NonNull TextView tvCellularDevStatusBaseband,
      @NonNull TextView tvCellularDevStatusBatteryPercent,
      @NonNull TextView tvCellularDevStatusDevId,
      @NonNull TextView tvCellularDevStatusDevTemperature,
      @NonNull TextView tvCellularDevStatusFwUpgradeReqSubmitted,
      @NonNull TextView tvCellularDevStatusFwVersion,
      @NonNull TextView tvCellularDevStatusIccid, @NonNull TextView tvCellularDevStatusImei,
      @NonNull TextView tvCellularDevStatusLastUpdate,
      @NonNull TextView tvCellularDevStatusMcuVersion,
      @NonNull TextView tvCellularDevStatusMemoryCardInfo,
      @NonNull TextView tvCellularDevStatusModelName,
      @NonNull TextView tvCellularDevStatusSignal,
      @NonNull TextView tvCellularStatusAaBatteryPercent,
      @NonNull TextView tvCellularStatusLiBatteryPercent,
      @NonNull BatteryView viewCellularStatusAaBatteryPercent,
      @NonNull BatteryView viewCellularStatusLiBatteryPercent,
      @NonNull BatteryView viewDevStatusBatteryPercent) {
    // The root is kept private and exposed only through getRoot, while each child reference below
    // becomes a public final field that stays fixed for the life of this binding and points at the
    // same view objects that sit in the tree.
    this.rootView = rootView;
    this.ivCellularDevStatusFwRedDot = ivCellularDevStatusFwRedDot;
    this.ivCellularDevStatusSignal = ivCellularDevStatusSignal;
    this.ivCellularStatusAaBatteryCheck = ivCellularStatusAaBatteryCheck;
    this.ivCellularStatusLiBatteryCheck = ivCellularStatusLiBatteryCheck;
    this.layCellularDevStatusBaseband = layCellularDevStatusBaseband;
    this.layCellularDevStatusBatteryPercent = layCellularDevStatusBatteryPercent;
    this.layCellularDevStatusDevId = layCellularDevStatusDevId;
    this.layCellularDevStatusIccid = layCellularDevStatusIccid;
    this.layCellularDevStatusImei = layCellularDevStatusImei;
    this.layCellularDevStatusSignal = layCellularDevStatusSignal;
    this.layDevStatusDevId = layDevStatusDevId;
    this.layDevStatusDoubleBattery = layDevStatusDoubleBattery;
    this.layDevStatusFwVersion = layDevStatusFwVersion;
    this.layDevStatusMcuVersion = layDevStatusMcuVersion;
    this.layDevStatusSingleBattery = layDevStatusSingleBattery;
    this.pbCellularDevStatusMemoryCardUsagePercent = pbCellularDevStatusMemoryCardUsagePercent;
    this.rvCellularSimCardList = rvCellularSimCardList;
    this.swipeContainer = swipeContainer;
    this.tvCellularDevStatusBaseband = tvCellularDevStatusBaseband;
    this.tvCellularDevStatusBatteryPercent = tvCellularDevStatusBatteryPercent;
    this.tvCellularDevStatusDevId = tvCellularDevStatusDevId;
    this.tvCellularDevStatusDevTemperature = tvCellularDevStatusDevTemperature;
    this.tvCellularDevStatusFwUpgradeReqSubmitted = tvCellularDevStatusFwUpgradeReqSubmitted;
    this.tvCellularDevStatusFwVersion = tvCellularDevStatusFwVersion;
    this.tvCellularDevStatusIccid = tvCellularDevStatusIccid;
    this.tvCellularDevStatusImei = tvCellularDevStatusImei;
    this.tvCellularDevStatusLastUpdate = tvCellularDevStatusLastUpdate;
    this.tvCellularDevStatusMcuVersion = tvCellularDevStatusMcuVersion;
    this.tvCellularDevStatusMemoryCardInfo = tvCellularDevStatusMemoryCardInfo;
    this.tvCellularDevStatusModelName = tvCellularDevStatusModelName;
    this.tvCellularDevStatusSignal = tvCellularDevStatusSignal;
    this.tvCellularStatusAaBatteryPercent = tvCellularStatusAaBatteryPercent;
    this.tvCellularStatusLiBatteryPercent = tvCellularStatusLiBatteryPercent;
    this.viewCellularStatusAaBatteryPercent = viewCellularStatusAaBatteryPercent;
    this.viewCellularStatusLiBatteryPercent = viewCellularStatusLiBatteryPercent;
    // After the last assignment the binding is complete and no field is ever reassigned, so one
    // binding stays tied to the one view tree it was built from; inflating again yields a new
    // binding holding new views.
    this.viewDevStatusBatteryPercent = viewDevStatusBatteryPercent;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout; this holds because bind
   * casts the root to LinearLayout before any instance can exist, so callers can use LinearLayout
   * methods on it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, so changes made through it show up in the inflated
    // tree.
    return rootView;
  }

  /**
   * Convenience form for when no parent is known: with a null parent the inflater has no container
   * from which to build layout parameters for the root, so the layout attributes on the root
   * element are not applied.
   */
  @NonNull
  public static ActivityCellularDevStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false matters here, because the three-argument overload would call addView on the
    // null parent if attachToParent were true.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced for addView;
   * when it is false, parent may be null or non-null, and a non-null parent only supplies layout
   * parameters for the root.
   */
  @NonNull
  public static ActivityCellularDevStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false as the attach flag, even when the caller asked to attach, so the
    // inflater returns the layout's own root rather than the parent; returning the parent would
    // make bind search the wrong tree and cast the parent to LinearLayout.
    View root = inflater.inflate(R.layout.activity_cellular_dev_status, parent, false);
    // Attaching here, after inflation, gives the same end result as attaching inside inflate while
    // keeping root pointed at the layout's top view.
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true; a freshly
      // inflated root has no parent yet, so addView does not reject it for already having one.
      parent.addView(root);
    }
    // Binding happens after attaching, so when an id is missing the exception is thrown after the
    // root has already been added to parent, and a caller that catches it is left with that view
    // in the container.
    return bind(root);
  }

  /**
   * Works on any root view, whether inflated by the methods above or built elsewhere; the search
   * covers only the views below rootView, and rootView itself must be a LinearLayout for the final
   * cast to succeed.
   */
  @NonNull
  public static ActivityCellularDevStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Java labeled block: a break missingId from any check jumps straight past the block, skipping
    // the later lookups and the return, and because id is declared outside the block its last
    // assigned value is still readable there.
    missingId: {
      // Each lookup stores its id first and searches second, so at a break id holds the id of the
      // view that was not found; reversing the two steps would report the previous view instead.
      id = R.id.iv_cellular_dev_status_fw_red_dot;
      // ViewBindings.findChildViewById returns null when no descendant of rootView carries the id,
      // and also when rootView is not a ViewGroup; the return type is inferred from the local
      // variable, so a view of another class under this id fails with ClassCastException here
      // rather than yielding null.
      ImageView ivCellularDevStatusFwRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivCellularDevStatusFwRedDot == null) {
        break missingId;
      }

      // Check order decides which id the message names when several are missing: if both
      // iv_cellular_dev_status_signal and tv_cellular_dev_status_imei are absent, this break fires
      // first, the message names iv_cellular_dev_status_signal, and tv_cellular_dev_status_imei is
      // never looked up.
      id = R.id.iv_cellular_dev_status_signal;
      ImageView ivCellularDevStatusSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivCellularDevStatusSignal == null) {
        break missingId;
      }

      id = R.id.iv_cellular_status_aa_battery_check;
      ImageView ivCellularStatusAaBatteryCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCellularStatusAaBatteryCheck == null) {
        break missingId;
      }

      id = R.id.iv_cellular_status_li_battery_check;
      ImageView ivCellularStatusLiBatteryCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCellularStatusLiBatteryCheck == null) {
        break missingId;
      }

      // Every lookup in this method is required and none is optional, so a layout lacking any
      // single one of these LinearLayout ids makes bind fail, whatever other ids are present.
      id = R.id.lay_cellular_dev_status_baseband;
      LinearLayout layCellularDevStatusBaseband = ViewBindings.findChildViewById(rootView, id);
      if (layCellularDevStatusBaseband == null) {
        break missingId;
      }

      id = R.id.lay_cellular_dev_status_battery_percent;
      LinearLayout layCellularDevStatusBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (layCellularDevStatusBatteryPercent == null) {
        break missingId;
      }

      id = R.id.lay_cellular_dev_status_dev_id;
      LinearLayout layCellularDevStatusDevId = ViewBindings.findChildViewById(rootView, id);
      if (layCellularDevStatusDevId == null) {
        break missingId;
      }

      id = R.id.lay_cellular_dev_status_iccid;
      LinearLayout layCellularDevStatusIccid = ViewBindings.findChildViewById(rootView, id);
      if (layCellularDevStatusIccid == null) {
        break missingId;
      }

      id = R.id.lay_cellular_dev_status_imei;
      LinearLayout layCellularDevStatusImei = ViewBindings.findChildViewById(rootView, id);
      if (layCellularDevStatusImei == null) {
        break missingId;
      }

      id = R.id.lay_cellular_dev_status_signal;
      LinearLayout layCellularDevStatusSignal = ViewBindings.findChildViewById(rootView, id);
      if (layCellularDevStatusSignal == null) {
        break missingId;
      }

      // Ids with the lay_dev_status prefix are searched exactly like the lay_cellular_dev_status
      // ones above, and both sets must be present in the same tree for bind to succeed.
      id = R.id.lay_dev_status_dev_id;
      LinearLayout layDevStatusDevId = ViewBindings.findChildViewById(rootView, id);
      if (layDevStatusDevId == null) {
        break missingId;
      }

      id = R.id.lay_dev_status_double_battery;
      LinearLayout layDevStatusDoubleBattery = ViewBindings.findChildViewById(rootView, id);
      if (layDevStatusDoubleBattery == null) {
        break missingId;
      }

      id = R.id.lay_dev_status_fw_version;
      LinearLayout layDevStatusFwVersion = ViewBindings.findChildViewById(rootView, id);
      if (layDevStatusFwVersion == null) {
        break missingId;
      }

      id = R.id.lay_dev_status_mcu_version;
      LinearLayout layDevStatusMcuVersion = ViewBindings.findChildViewById(rootView, id);
      if (layDevStatusMcuVersion == null) {
        break missingId;
      }

      id = R.id.lay_dev_status_single_battery;
      LinearLayout layDevStatusSingleBattery = ViewBindings.findChildViewById(rootView, id);
      if (layDevStatusSingleBattery == null) {
        break missingId;
      }

      // Each lookup walks the tree from rootView again, so bind performs 36 separate searches;
      // that cost is paid once per binding, and later reads go straight to the fields.
      id = R.id.pb_cellular_dev_status_memory_card_usage_percent;
      ProgressBar pbCellularDevStatusMemoryCardUsagePercent = ViewBindings.findChildViewById(rootView, id);
      if (pbCellularDevStatusMemoryCardUsagePercent == null) {
        break missingId;
      }

      // The RecyclerView is found like any other view; bind sets no adapter or layout manager on
      // it, so those stay as the layout or later code leaves them.
      id = R.id.rv_cellular_sim_card_list;
      RecyclerView rvCellularSimCardList = ViewBindings.findChildViewById(rootView, id);
      if (rvCellularSimCardList == null) {
        break missingId;
      }

      // swipeContainer is looked up as a descendant of rootView, not taken as the root, so in this
      // layout it lies inside the LinearLayout root rather than wrapping it.
      id = R.id.swipe_container;
      VerticalSwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Only presence and type are checked; the text already in each TextView is left untouched,
      // so these fields start with whatever the layout declared.
      id = R.id.tv_cellular_dev_status_baseband;
      TextView tvCellularDevStatusBaseband = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusBaseband == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_status_battery_percent;
      TextView tvCellularDevStatusBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusBatteryPercent == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_status_dev_id;
      TextView tvCellularDevStatusDevId = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusDevId == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_status_dev_temperature;
      TextView tvCellularDevStatusDevTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusDevTemperature == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_status_fw_upgrade_req_submitted;
      TextView tvCellularDevStatusFwUpgradeReqSubmitted = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusFwUpgradeReqSubmitted == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_status_fw_version;
      TextView tvCellularDevStatusFwVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusFwVersion == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_status_iccid;
      TextView tvCellularDevStatusIccid = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusIccid == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_status_imei;
      TextView tvCellularDevStatusImei = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusImei == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_status_last_update;
      TextView tvCellularDevStatusLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusLastUpdate == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_status_mcu_version;
      TextView tvCellularDevStatusMcuVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusMcuVersion == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_status_memory_card_info;
      TextView tvCellularDevStatusMemoryCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusMemoryCardInfo == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_status_model_name;
      TextView tvCellularDevStatusModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusModelName == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_status_signal;
      TextView tvCellularDevStatusSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevStatusSignal == null) {
        break missingId;
      }

      id = R.id.tv_cellular_status_aa_battery_percent;
      TextView tvCellularStatusAaBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularStatusAaBatteryPercent == null) {
        break missingId;
      }

      id = R.id.tv_cellular_status_li_battery_percent;
      TextView tvCellularStatusLiBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularStatusLiBatteryPercent == null) {
        break missingId;
      }

      // Like the framework views, this one is matched by id alone, and the inferred cast requires
      // the view under that id to be a BatteryView or a subclass of it.
      id = R.id.view_cellular_status_aa_battery_percent;
      BatteryView viewCellularStatusAaBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (viewCellularStatusAaBatteryPercent == null) {
        break missingId;
      }

      id = R.id.view_cellular_status_li_battery_percent;
      BatteryView viewCellularStatusLiBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (viewCellularStatusLiBatteryPercent == null) {
        break missingId;
      }

      // Last of the 36 checks; execution continues past it only when every required view was
      // found.
      id = R.id.view_dev_status_battery_percent;
      BatteryView viewDevStatusBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (viewDevStatusBatteryPercent == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups pass, so a root of another type that
      // still contains every id fails with ClassCastException rather than the missing-view
      // exception; arguments follow the constructor's parameter order, and because many share a
      // type, swapping two of the same type would still compile while binding the wrong views.
      return new ActivityCellularDevStatusBinding((LinearLayout) rootView, ivCellularDevStatusFwRedDot,
          ivCellularDevStatusSignal, ivCellularStatusAaBatteryCheck,
          ivCellularStatusLiBatteryCheck, layCellularDevStatusBaseband,
          layCellularDevStatusBatteryPercent, layCellularDevStatusDevId,
          layCellularDevStatusIccid, layCellularDevStatusImei, layCellularDevStatusSignal,
          layDevStatusDevId, layDevStatusDoubleBattery, layDevStatusFwVersion,
          layDevStatusMcuVersion, layDevStatusSingleBattery,
          pbCellularDevStatusMemoryCardUsagePercent, rvCellularSimCardList, swipeContainer,
          tvCellularDevStatusBaseband, tvCellularDevStatusBatteryPercent,
          tvCellularDevStatusDevId, tvCellularDevStatusDevTemperature,
          tvCellularDevStatusFwUpgradeReqSubmitted, tvCellularDevStatusFwVersion,
          tvCellularDevStatusIccid, tvCellularDevStatusImei, tvCellularDevStatusLastUpdate,
          tvCellularDevStatusMcuVersion, tvCellularDevStatusMemoryCardInfo,
          tvCellularDevStatusModelName, tvCellularDevStatusSignal,
          tvCellularStatusAaBatteryPercent, tvCellularStatusLiBatteryPercent,
          viewCellularStatusAaBatteryPercent, viewCellularStatusLiBatteryPercent,
          viewDevStatusBatteryPercent);
    }
    // Reached only through a break, so id has been set; getResourceName turns the integer id into
    // its full name of the form package:type/entry, so a missing tv_cellular_dev_status_iccid
    // yields a message ending in id/tv_cellular_dev_status_iccid.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause; no
    // binding is returned on this path, which keeps every field of any returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
