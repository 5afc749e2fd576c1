/*
 * Binds the item_home_invite_layout view, a LinearLayout root holding three required TextViews.
 * bind looks up the title, agree and no views in that order and either builds the binding or
 * throws at the first one missing; both inflate overloads produce the root view and then delegate
 * to bind.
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

public final class ItemHomeInviteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three children are TextViews, each found by bind under the root by the ID of the same
   * name.
   */
  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final TextView tvShareAgree;

  @NonNull
  public final TextView tvShareNo;

  /**
   * Private, so only bind creates instances, and only after all three lookups have returned
   * non-null.
   */
  private ItemHomeInviteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvInviteTitle, @NonNull TextView tvShareAgree,
      @NonNull TextView tvShareNo) {
    this.rootView = rootView;
    this.tvInviteTitle = tvInviteTitle;
    this.tvShareAgree = tvShareAgree;
    this.tvShareNo = tvShareNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeInviteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeInviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params; attaching happens below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_invite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeInviteLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Searches the views under rootView; the root itself is not matched.
      id = R.id.tv_invite_title;
      TextView tvInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_agree;
      TextView tvShareAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAgree == null) {
        break missingId;
      }

      id = R.id.tv_share_no;
      TextView tvShareNo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new ItemHomeInviteLayoutBinding((LinearLayout) rootView, tvInviteTitle, tvShareAgree,
          tvShareNo);
    }
    // If the title and agree views exist but tv_share_no does not, the message ends in
    // "com.aldevia.trailcamgo:id/tv_share_no".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
