/*
 * Binds the views of the actiivty_cellular_dev_share_edit_layout layout to typed fields so callers
 * can reach them without lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind searches the tree for nine required ids in a fixed order and builds the object only
 * when every one is found. Otherwise it throws, naming the first absent id. Instances cannot
 * change after construction and can only be obtained through bind.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActiivtyCellularDevShareEditLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editUserName;

  @NonNull
  public final LinearLayout llInvitedMan;

  @NonNull
  public final RecyclerView rvInviteList;

  @NonNull
  public final RecyclerView rvListTime;

  /**
   * Holds a nested binding for the included toolbar layout, not the include view itself.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbarInclude;

  @NonNull
  public final TextView tvCommonlyUsed;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvToDelete;

  @NonNull
  public final TextView tvToShare;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private ActiivtyCellularDevShareEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editUserName, @NonNull LinearLayout llInvitedMan,
      @NonNull RecyclerView rvInviteList, @NonNull RecyclerView rvListTime,
      @NonNull ToolbarDefaultBinding toolbarInclude, @NonNull TextView tvCommonlyUsed,
      @NonNull TextView tvEdit, @NonNull TextView tvToDelete, @NonNull TextView tvToShare) {
    this.rootView = rootView;
    this.editUserName = editUserName;
    this.llInvitedMan = llInvitedMan;
    this.rvInviteList = rvInviteList;
    this.rvListTime = rvListTime;
    this.toolbarInclude = toolbarInclude;
    this.tvCommonlyUsed = tvCommonlyUsed;
    this.tvEdit = tvEdit;
    this.tvToDelete = tvToDelete;
    this.tvToShare = tvToShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiivtyCellularDevShareEditLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiivtyCellularDevShareEditLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Attaching happens on the next line instead, so the returned root is
    // always the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.actiivty_cellular_dev_share_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiivtyCellularDevShareEditLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes its id into id before searching, so when a check breaks out the variable
    // still names the view that failed. Example: if tv_edit and tv_to_delete are both absent, the
    // break at tv_edit comes first and only tv_edit is reported.
    missingId: {
      id = R.id.edit_user_name;
      EditText editUserName = ViewBindings.findChildViewById(rootView, id);
      if (editUserName == null) {
        break missingId;
      }

      id = R.id.ll_invited_man;
      LinearLayout llInvitedMan = ViewBindings.findChildViewById(rootView, id);
      if (llInvitedMan == null) {
        break missingId;
      }

      id = R.id.rv_invite_list;
      RecyclerView rvInviteList = ViewBindings.findChildViewById(rootView, id);
      if (rvInviteList == null) {
        break missingId;
      }

      id = R.id.rv_list_time;
      RecyclerView rvListTime = ViewBindings.findChildViewById(rootView, id);
      if (rvListTime == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // Looked up as a plain View because its type is left to ToolbarDefaultBinding.bind, which
      // receives it next.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbarInclude = ToolbarDefaultBinding.bind(toolbarInclude);

      id = R.id.tv_commonly_used;
      TextView tvCommonlyUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonlyUsed == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_to_delete;
      TextView tvToDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvToDelete == null) {
        break missingId;
      }

      id = R.id.tv_to_share;
      TextView tvToShare = ViewBindings.findChildViewById(rootView, id);
      if (tvToShare == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new ActiivtyCellularDevShareEditLayoutBinding((ConstraintLayout) rootView, editUserName,
          llInvitedMan, rvInviteList, rvListTime, binding_toolbarInclude, tvCommonlyUsed, tvEdit,
          tvToDelete, tvToShare);
    }
    // getResourceName yields a name in package:type/entry form, such as one ending in :id/tv_edit,
    // so the error shows the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
