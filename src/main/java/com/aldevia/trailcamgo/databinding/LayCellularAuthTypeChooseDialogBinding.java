/*
 * Binds the views of the cellular auth type choice dialog layout to typed fields. The layout holds
 * four option rows, chap, none, pap and pap_chap, each with an image view, plus cancel and confirm
 * text views. inflate builds R.layout.lay_cellular_auth_type_choose_dialog and passes its root to
 * bind. bind checks all ten children in a fixed order and builds the binding only when each is
 * present; otherwise it throws naming the first missing id.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * One final reference per required view; none can be null because construction happens only after
 * all ten lookups succeed.
 */
public final class LayCellularAuthTypeChooseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four image views, one per option, follow the same chap, none, pap, pap_chap naming as the
   * row layouts below.
   */
  @NonNull
  public final ImageView ivCellularAuthTypeChooseDlgAuthTypeChap;

  @NonNull
  public final ImageView ivCellularAuthTypeChooseDlgAuthTypeNone;

  @NonNull
  public final ImageView ivCellularAuthTypeChooseDlgAuthTypePap;

  @NonNull
  public final ImageView ivCellularAuthTypeChooseDlgAuthTypePapChap;

  /**
   * The four LinearLayout rows are found by their own ids, separately from their image views; bind
   * checks both sets.
   */
  @NonNull
  public final LinearLayout layCellularAuthTypeChooseDlgAuthTypeChap;

  @NonNull
  public final LinearLayout layCellularAuthTypeChooseDlgAuthTypeNone;

  @NonNull
  public final LinearLayout layCellularAuthTypeChooseDlgAuthTypePap;

  @NonNull
  public final LinearLayout layCellularAuthTypeChooseDlgAuthTypePapChap;

  /**
   * The cancel and confirm text views are the last two lookups in bind, so they are only reported
   * missing when every option view was found.
   */
  @NonNull
  public final TextView tvCellularAuthTypeChooseDlgCancel;

  @NonNull
  public final TextView tvCellularAuthTypeChooseDlgConfirm;

  /**
   * Private; bind is the only caller, so the eleven arguments are the cast root plus ten non-null
   * children.
   */
  private LayCellularAuthTypeChooseDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCellularAuthTypeChooseDlgAuthTypeChap,
      @NonNull ImageView ivCellularAuthTypeChooseDlgAuthTypeNone,
      @NonNull ImageView ivCellularAuthTypeChooseDlgAuthTypePap,
      @NonNull ImageView ivCellularAuthTypeChooseDlgAuthTypePapChap,
      @NonNull LinearLayout layCellularAuthTypeChooseDlgAuthTypeChap,
      @NonNull LinearLayout layCellularAuthTypeChooseDlgAuthTypeNone,
      @NonNull LinearLayout layCellularAuthTypeChooseDlgAuthTypePap,
      @NonNull LinearLayout layCellularAuthTypeChooseDlgAuthTypePapChap,
      @NonNull TextView tvCellularAuthTypeChooseDlgCancel,
      @NonNull TextView tvCellularAuthTypeChooseDlgConfirm) {
    this.rootView = rootView;
    this.ivCellularAuthTypeChooseDlgAuthTypeChap = ivCellularAuthTypeChooseDlgAuthTypeChap;
    this.ivCellularAuthTypeChooseDlgAuthTypeNone = ivCellularAuthTypeChooseDlgAuthTypeNone;
    this.ivCellularAuthTypeChooseDlgAuthTypePap = ivCellularAuthTypeChooseDlgAuthTypePap;
    this.ivCellularAuthTypeChooseDlgAuthTypePapChap = ivCellularAuthTypeChooseDlgAuthTypePapChap;
    this.layCellularAuthTypeChooseDlgAuthTypeChap = layCellularAuthTypeChooseDlgAuthTypeChap;
    this.layCellularAuthTypeChooseDlgAuthTypeNone = layCellularAuthTypeChooseDlgAuthTypeNone;
    this.layCellularAuthTypeChooseDlgAuthTypePap = layCellularAuthTypeChooseDlgAuthTypePap;
    this.layCellularAuthTypeChooseDlgAuthTypePapChap = layCellularAuthTypeChooseDlgAuthTypePapChap;
    this.tvCellularAuthTypeChooseDlgCancel = tvCellularAuthTypeChooseDlgCancel;
    this.tvCellularAuthTypeChooseDlgConfirm = tvCellularAuthTypeChooseDlgConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayCellularAuthTypeChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayCellularAuthTypeChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the dialog root is what gets returned; a parent, if given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.lay_cellular_auth_type_choose_dialog, parent, false);
    // When true, parent must be non-null, because the root is added to it with addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayCellularAuthTypeChooseDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // Order matters for error reporting: the four image views are checked first, then the four
      // rows, then cancel and confirm. For example, a layout missing both the none row and the
      // confirm text view reports only R.id.lay_cellular_auth_type_choose_dlg_auth_type_none,
      // since the block is left at the first miss.
      id = R.id.iv_cellular_auth_type_choose_dlg_auth_type_chap;
      // findChildViewById looks only below the root and returns null when no descendant carries
      // the id.
      ImageView ivCellularAuthTypeChooseDlgAuthTypeChap = ViewBindings.findChildViewById(rootView, id);
      if (ivCellularAuthTypeChooseDlgAuthTypeChap == null) {
        break missingId;
      }

      id = R.id.iv_cellular_auth_type_choose_dlg_auth_type_none;
      ImageView ivCellularAuthTypeChooseDlgAuthTypeNone = ViewBindings.findChildViewById(rootView, id);
      if (ivCellularAuthTypeChooseDlgAuthTypeNone == null) {
        break missingId;
      }

      id = R.id.iv_cellular_auth_type_choose_dlg_auth_type_pap;
      ImageView ivCellularAuthTypeChooseDlgAuthTypePap = ViewBindings.findChildViewById(rootView, id);
      if (ivCellularAuthTypeChooseDlgAuthTypePap == null) {
        break missingId;
      }

      id = R.id.iv_cellular_auth_type_choose_dlg_auth_type_pap_chap;
      ImageView ivCellularAuthTypeChooseDlgAuthTypePapChap = ViewBindings.findChildViewById(rootView, id);
      if (ivCellularAuthTypeChooseDlgAuthTypePapChap == null) {
        break missingId;
      }

      // Row lookups start here; each sets id before searching, so a break leaves the failing row's
      // id in place.
      id = R.id.lay_cellular_auth_type_choose_dlg_auth_type_chap;
      LinearLayout layCellularAuthTypeChooseDlgAuthTypeChap = ViewBindings.findChildViewById(rootView, id);
      if (layCellularAuthTypeChooseDlgAuthTypeChap == null) {
        break missingId;
      }

      id = R.id.lay_cellular_auth_type_choose_dlg_auth_type_none;
      LinearLayout layCellularAuthTypeChooseDlgAuthTypeNone = ViewBindings.findChildViewById(rootView, id);
      if (layCellularAuthTypeChooseDlgAuthTypeNone == null) {
        break missingId;
      }

      id = R.id.lay_cellular_auth_type_choose_dlg_auth_type_pap;
      LinearLayout layCellularAuthTypeChooseDlgAuthTypePap = ViewBindings.findChildViewById(rootView, id);
      if (layCellularAuthTypeChooseDlgAuthTypePap == null) {
        break missingId;
      }

      id = R.id.lay_cellular_auth_type_choose_dlg_auth_type_pap_chap;
      LinearLayout layCellularAuthTypeChooseDlgAuthTypePapChap = ViewBindings.findChildViewById(rootView, id);
      if (layCellularAuthTypeChooseDlgAuthTypePapChap == null) {
        break missingId;
      }

      // The button texts come last; reaching this lookup means all eight option views were found.
      id = R.id.tv_cellular_auth_type_choose_dlg_cancel;
      TextView tvCellularAuthTypeChooseDlgCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularAuthTypeChooseDlgCancel == null) {
        break missingId;
      }

      id = R.id.tv_cellular_auth_type_choose_dlg_confirm;
      TextView tvCellularAuthTypeChooseDlgConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularAuthTypeChooseDlgConfirm == null) {
        break missingId;
      }

      // Unlike the map list item bindings, no child is taken from the root itself. The root is
      // cast to LinearLayout here, and any other root type throws ClassCastException.
      return new LayCellularAuthTypeChooseDialogBinding((LinearLayout) rootView,
          ivCellularAuthTypeChooseDlgAuthTypeChap, ivCellularAuthTypeChooseDlgAuthTypeNone,
          ivCellularAuthTypeChooseDlgAuthTypePap, ivCellularAuthTypeChooseDlgAuthTypePapChap,
          layCellularAuthTypeChooseDlgAuthTypeChap, layCellularAuthTypeChooseDlgAuthTypeNone,
          layCellularAuthTypeChooseDlgAuthTypePap, layCellularAuthTypeChooseDlgAuthTypePapChap,
          tvCellularAuthTypeChooseDlgCancel, tvCellularAuthTypeChooseDlgConfirm);
    }
    // Reached only through a break; getResourceName expands the stored id into its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException rather than returning a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
