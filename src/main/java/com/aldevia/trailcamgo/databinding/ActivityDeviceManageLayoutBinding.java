/*
 * Binds the activity_device_manage_layout layout, whose ConstraintLayout root holds a
 * RecyclerView, a toolbar and a TextView. inflate builds the tree and calls bind. bind looks the
 * three ids up in that order, wraps the toolbar view with ToolbarLocationBinding.bind, and throws
 * a NullPointerException naming the first id not found.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityDeviceManageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvManageList;

  /**
   * A nested binding built from the child under toolbar_layout, not the view itself.
   */
  @NonNull
  public final ToolbarLocationBinding toolbarLayout;

  @NonNull
  public final TextView tvActionDes;

  private ActivityDeviceManageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvManageList, @NonNull ToolbarLocationBinding toolbarLayout,
      @NonNull TextView tvActionDes) {
    this.rootView = rootView;
    this.rvManageList = rvManageList;
    this.toolbarLayout = toolbarLayout;
    this.tvActionDes = tvActionDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root, as bind requires; attaching
    // follows separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_manage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManageLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rv_manage_list;
      RecyclerView rvManageList = ViewBindings.findChildViewById(rootView, id);
      if (rvManageList == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Kept as a plain View since it is passed straight to ToolbarLocationBinding.bind.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Called before tv_action_des is looked up, so anything ToolbarLocationBinding.bind throws
      // escapes ahead of that check.
      ToolbarLocationBinding binding_toolbarLayout = ToolbarLocationBinding.bind(toolbarLayout);

      id = R.id.tv_action_des;
      TextView tvActionDes = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDes == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a ConstraintLayout.
      return new ActivityDeviceManageLayoutBinding((ConstraintLayout) rootView, rvManageList,
          binding_toolbarLayout, tvActionDes);
    }
    // For example, with rv_manage_list absent, id still holds rv_manage_list here, and the message
    // ends in the package name and id/rv_manage_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
