/*
 * Binds one item row of the Wi-Fi test device list: a RelativeLayout root plus nine child views.
 * Inflate creates the row from its layout resource and passes it to bind, which resolves the nine
 * views in a fixed order before the private constructor stores them. The field types, not the tv
 * prefixes, tell what each view is. The two signal-level fields are ImageView and the loading
 * field is a ProgressBar, so callers must use the declared type.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class WifiTestDevListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first view bind looks up; if it is absent, no other lookup runs and its id is reported.
   */
  @NonNull
  public final LinearLayout layWifiTestDevListItemBleSignal;

  @NonNull
  public final LinearLayout layWifiTestDevListItemWifiSignal;

  /**
   * Typed as ImageView. findChildViewById is generic, so if the layout held another view type
   * under this id, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final ImageView tvWifiTestDevListItemBleSignalLevel;

  @NonNull
  public final TextView tvWifiTestDevListItemBleSignalLevelDb;

  /**
   * A ProgressBar despite its prefix. Bind stores it as found and changes no property, so its
   * initial visibility is whatever the layout declares.
   */
  @NonNull
  public final ProgressBar tvWifiTestDevListItemLoading;

  @NonNull
  public final TextView tvWifiTestDevListItemName;

  @NonNull
  public final TextView tvWifiTestDevListItemStatus;

  @NonNull
  public final ImageView tvWifiTestDevListItemWifiSignalLevel;

  @NonNull
  public final TextView tvWifiTestDevListItemWifiSignalLevelDb;

  /**
   * All nine arguments come from bind after its null checks, in the same order as the lookups
   * there.
   */
  private WifiTestDevListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layWifiTestDevListItemBleSignal,
      @NonNull LinearLayout layWifiTestDevListItemWifiSignal,
      @NonNull ImageView tvWifiTestDevListItemBleSignalLevel,
      @NonNull TextView tvWifiTestDevListItemBleSignalLevelDb,
      @NonNull ProgressBar tvWifiTestDevListItemLoading, @NonNull TextView tvWifiTestDevListItemName,
      @NonNull TextView tvWifiTestDevListItemStatus,
      @NonNull ImageView tvWifiTestDevListItemWifiSignalLevel,
      @NonNull TextView tvWifiTestDevListItemWifiSignalLevelDb) {
    this.rootView = rootView;
    this.layWifiTestDevListItemBleSignal = layWifiTestDevListItemBleSignal;
    this.layWifiTestDevListItemWifiSignal = layWifiTestDevListItemWifiSignal;
    this.tvWifiTestDevListItemBleSignalLevel = tvWifiTestDevListItemBleSignalLevel;
    this.tvWifiTestDevListItemBleSignalLevelDb = tvWifiTestDevListItemBleSignalLevelDb;
    this.tvWifiTestDevListItemLoading = tvWifiTestDevListItemLoading;
    this.tvWifiTestDevListItemName = tvWifiTestDevListItemName;
    this.tvWifiTestDevListItemStatus = tvWifiTestDevListItemStatus;
    this.tvWifiTestDevListItemWifiSignalLevel = tvWifiTestDevListItemWifiSignalLevel;
    this.tvWifiTestDevListItemWifiSignalLevelDb = tvWifiTestDevListItemWifiSignalLevelDb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiTestDevListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row root's layout_ attributes from the XML are not applied. The
    // three-argument form with the list as parent and false keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiTestDevListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, if requested, happens in addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.wifi_test_dev_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiTestDevListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Nine lookups run in field order. For example, a layout lacking both the status text and the
    // Wi-Fi dB text stops at the status lookup, the seventh, and reports only
    // tv_wifi_test_dev_list_item_status.
    missingId: {
      id = R.id.lay_wifi_test_dev_list_item_ble_signal;
      LinearLayout layWifiTestDevListItemBleSignal = ViewBindings.findChildViewById(rootView, id);
      if (layWifiTestDevListItemBleSignal == null) {
        break missingId;
      }

      id = R.id.lay_wifi_test_dev_list_item_wifi_signal;
      LinearLayout layWifiTestDevListItemWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (layWifiTestDevListItemWifiSignal == null) {
        break missingId;
      }

      id = R.id.tv_wifi_test_dev_list_item_ble_signal_level;
      ImageView tvWifiTestDevListItemBleSignalLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTestDevListItemBleSignalLevel == null) {
        break missingId;
      }

      id = R.id.tv_wifi_test_dev_list_item_ble_signal_level_db;
      TextView tvWifiTestDevListItemBleSignalLevelDb = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTestDevListItemBleSignalLevelDb == null) {
        break missingId;
      }

      id = R.id.tv_wifi_test_dev_list_item_loading;
      ProgressBar tvWifiTestDevListItemLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTestDevListItemLoading == null) {
        break missingId;
      }

      id = R.id.tv_wifi_test_dev_list_item_name;
      TextView tvWifiTestDevListItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTestDevListItemName == null) {
        break missingId;
      }

      id = R.id.tv_wifi_test_dev_list_item_status;
      TextView tvWifiTestDevListItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTestDevListItemStatus == null) {
        break missingId;
      }

      id = R.id.tv_wifi_test_dev_list_item_wifi_signal_level;
      ImageView tvWifiTestDevListItemWifiSignalLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTestDevListItemWifiSignalLevel == null) {
        break missingId;
      }

      id = R.id.tv_wifi_test_dev_list_item_wifi_signal_level_db;
      TextView tvWifiTestDevListItemWifiSignalLevelDb = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTestDevListItemWifiSignalLevelDb == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException even
      // when all nine children were found.
      return new WifiTestDevListItemBinding((RelativeLayout) rootView,
          layWifiTestDevListItemBleSignal, layWifiTestDevListItemWifiSignal,
          tvWifiTestDevListItemBleSignalLevel, tvWifiTestDevListItemBleSignalLevelDb,
          tvWifiTestDevListItemLoading, tvWifiTestDevListItemName, tvWifiTestDevListItemStatus,
          tvWifiTestDevListItemWifiSignalLevel, tvWifiTestDevListItemWifiSignalLevelDb);
    }
    // id still holds the failed lookup's resource id, and getResourceName turns it into the full
    // resource name carried by the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
