/*
 * Binds the item_cellular_sim_card_expire_time_layout view, a LinearLayout root holding four
 * required TextViews. bind looks them up in field order (iccid string, iccid title, expire time,
 * paypal) and stops at the first one absent, throwing with its resource name; otherwise it builds
 * the binding. Both inflate overloads produce the root view and then delegate to bind.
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

public final class ItemCellularSimCardExpireTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four children are TextViews; each public field holds the view that bind found for the
   * matching ID.
   */
  @NonNull
  public final TextView tvOfficalIccidString;

  @NonNull
  public final TextView tvOfficalIccidTitle;

  @NonNull
  public final TextView tvSimCardExpireTime;

  @NonNull
  public final TextView tvSimCardPaypal;

  /**
   * Parameter order matches both the lookup order in bind and the field order.
   */
  private ItemCellularSimCardExpireTimeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOfficalIccidString, @NonNull TextView tvOfficalIccidTitle,
      @NonNull TextView tvSimCardExpireTime, @NonNull TextView tvSimCardPaypal) {
    this.rootView = rootView;
    this.tvOfficalIccidString = tvOfficalIccidString;
    this.tvOfficalIccidTitle = tvOfficalIccidTitle;
    this.tvSimCardExpireTime = tvSimCardExpireTime;
    this.tvSimCardPaypal = tvSimCardPaypal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCellularSimCardExpireTimeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCellularSimCardExpireTimeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params to the root; it is attached only if
    // attachToParent is true, and then it must be non-null.
    View root = inflater.inflate(R.layout.item_cellular_sim_card_expire_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCellularSimCardExpireTimeLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Searches beneath rootView, so a matching ID on the root itself is not found.
      id = R.id.tv_offical_iccid_string;
      TextView tvOfficalIccidString = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficalIccidString == null) {
        break missingId;
      }

      id = R.id.tv_offical_iccid_title;
      TextView tvOfficalIccidTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficalIccidTitle == null) {
        break missingId;
      }

      id = R.id.tv_sim_card_expire_time;
      TextView tvSimCardExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSimCardExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_sim_card_paypal;
      TextView tvSimCardPaypal = ViewBindings.findChildViewById(rootView, id);
      if (tvSimCardPaypal == null) {
        break missingId;
      }

      // Runs only when all four lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemCellularSimCardExpireTimeLayoutBinding((LinearLayout) rootView,
          tvOfficalIccidString, tvOfficalIccidTitle, tvSimCardExpireTime, tvSimCardPaypal);
    }
    // If the first three are found and the last is not, the message ends in
    // "com.aldevia.trailcamgo:id/tv_sim_card_paypal".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
