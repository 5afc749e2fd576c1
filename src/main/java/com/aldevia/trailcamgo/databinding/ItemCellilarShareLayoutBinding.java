/*
 * Binds the item_cellilar_share_layout view, whose root is a ConstraintLayout holding an ImageView
 * and two TextViews. bind looks these up in the order arrow, delete, account and stops at the
 * first one missing, throwing with its resource name; both inflate overloads produce the root view
 * and hand it to bind, so every instance has all three children.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ItemCellilarShareLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, with ConstraintLayout as the return type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final TextView tvInviteDelete;

  @NonNull
  public final TextView tvShareAccount;

  /**
   * Private constructor; bind is the only caller, and it passes only non-null lookups.
   */
  private ItemCellilarShareLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull TextView tvInviteDelete,
      @NonNull TextView tvShareAccount) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.tvInviteDelete = tvInviteDelete;
    this.tvShareAccount = tvShareAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCellilarShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCellilarShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it after
    // inflating.
    View root = inflater.inflate(R.layout.item_cellilar_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCellilarShareLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Searches the views beneath rootView for this ID.
      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.tv_invite_delete;
      TextView tvInviteDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDelete == null) {
        break missingId;
      }

      id = R.id.tv_share_account;
      TextView tvShareAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAccount == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, after all
      // three lookups have passed.
      return new ItemCellilarShareLayoutBinding((ConstraintLayout) rootView, ivArrowRight,
          tvInviteDelete, tvShareAccount);
    }
    // If the arrow and delete views are found but the account text is not, the message ends in
    // "com.aldevia.trailcamgo:id/tv_share_account".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
