/*
 * Binds pop_add_orderby_dialog, a LinearLayout root holding two LinearLayout children and a plain
 * View. inflate produces the tree, and bind resolves ll_add_device, ll_manage_device and view_line
 * in that order, returning the binding only when all three are present. Callers reach each element
 * through the public final fields and the root through getRoot.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class PopAddOrderbyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final LinearLayout llManageDevice;

  /**
   * Typed as plain View, so any widget class under view_line satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View viewLine;

  private PopAddOrderbyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddDevice, @NonNull LinearLayout llManageDevice,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.llAddDevice = llAddDevice;
    this.llManageDevice = llManageDevice;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddOrderbyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddOrderbyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_add_orderby_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddOrderbyDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ll_add_device;
      LinearLayout llAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (llAddDevice == null) {
        break missingId;
      }

      id = R.id.ll_manage_device;
      LinearLayout llManageDevice = ViewBindings.findChildViewById(rootView, id);
      if (llManageDevice == null) {
        break missingId;
      }

      id = R.id.view_line;
      // No narrowing cast is involved here, so this lookup can fail only by returning null, not by
      // a type mismatch.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new PopAddOrderbyDialogBinding((LinearLayout) rootView, llAddDevice, llManageDevice,
          viewLine);
    }
    // Reached only through a break, with id still set to the lookup that failed; for example, a
    // layout lacking view_line yields a message naming view_line, since both earlier lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
