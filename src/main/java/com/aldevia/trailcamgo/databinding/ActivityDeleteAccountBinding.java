/*
 * Gives typed access to the two buttons of the activity_delete_account layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind looks both buttons up by
 * id, in order, and builds the binding only when both are found.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinueDeleteAccount;

  @NonNull
  public final Button btnKeepAccount;

  private ActivityDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContinueDeleteAccount, @NonNull Button btnKeepAccount) {
    this.rootView = rootView;
    this.btnContinueDeleteAccount = btnContinueDeleteAccount;
    this.btnKeepAccount = btnKeepAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout params here. The root is attached by hand
    // below, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. If btn_continue_delete_account is missing, btn_keep_account is
    // never looked up, and id keeps the continue button's id for the message.
    missingId: {
      id = R.id.btn_continue_delete_account;
      Button btnContinueDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_keep_account;
      Button btnKeepAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnKeepAccount == null) {
        break missingId;
      }

      return new ActivityDeleteAccountBinding((LinearLayout) rootView, btnContinueDeleteAccount,
          btnKeepAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
