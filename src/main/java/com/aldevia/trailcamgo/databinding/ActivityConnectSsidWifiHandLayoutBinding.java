/*
 * Inflates the activity_connect_ssid_wifi_hand_layout layout and holds three Buttons and two
 * TextViews from inside its LinearLayout root. Both inflate overloads lead to bind, which looks up
 * the five ids in turn. A binding is created only when all are present; otherwise a
 * NullPointerException names the first missing id.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityConnectSsidWifiHandLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnToWifiSetting;

  @NonNull
  public final Button btnToWifiSettingClose;

  @NonNull
  public final Button btnToWifiSettingCopy;

  @NonNull
  public final TextView tvWifiManualConnectStep1;

  @NonNull
  public final TextView tvWifiManualConnectStep2;

  /**
   * Private, so instances only come from bind with all five views already found.
   */
  private ActivityConnectSsidWifiHandLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnToWifiSetting, @NonNull Button btnToWifiSettingClose,
      @NonNull Button btnToWifiSettingCopy, @NonNull TextView tvWifiManualConnectStep1,
      @NonNull TextView tvWifiManualConnectStep2) {
    this.rootView = rootView;
    this.btnToWifiSetting = btnToWifiSetting;
    this.btnToWifiSettingClose = btnToWifiSettingClose;
    this.btnToWifiSettingCopy = btnToWifiSettingCopy;
    this.tvWifiManualConnectStep1 = tvWifiManualConnectStep1;
    this.tvWifiManualConnectStep2 = tvWifiManualConnectStep2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectSsidWifiHandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectSsidWifiHandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and parent only supplies layout params. The explicit
    // addView below requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_connect_ssid_wifi_hand_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectSsidWifiHandLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups follow the order below and break out of this block at the first null, skipping the
    // return. With both step texts missing, the message names tv_wifi_manual_connect_step1.
    missingId: {
      id = R.id.btn_to_wifi_setting;
      Button btnToWifiSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnToWifiSetting == null) {
        break missingId;
      }

      id = R.id.btn_to_wifi_setting_close;
      Button btnToWifiSettingClose = ViewBindings.findChildViewById(rootView, id);
      if (btnToWifiSettingClose == null) {
        break missingId;
      }

      id = R.id.btn_to_wifi_setting_copy;
      Button btnToWifiSettingCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnToWifiSettingCopy == null) {
        break missingId;
      }

      id = R.id.tv_wifi_manual_connect_step1;
      TextView tvWifiManualConnectStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiManualConnectStep1 == null) {
        break missingId;
      }

      id = R.id.tv_wifi_manual_connect_step2;
      TextView tvWifiManualConnectStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiManualConnectStep2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a LinearLayout.
      return new ActivityConnectSsidWifiHandLayoutBinding((LinearLayout) rootView,
          btnToWifiSetting, btnToWifiSettingClose, btnToWifiSettingCopy, tvWifiManualConnectStep1,
          tvWifiManualConnectStep2);
    }
    // getResourceName turns the numeric id recorded before the failing lookup into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
