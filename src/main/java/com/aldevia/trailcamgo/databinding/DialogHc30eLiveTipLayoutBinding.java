/*
 * Gives typed access to the views of R.layout.dialog_hc30e_live_tip_layout, whose root is a
 * LinearLayout. inflate builds the layout and passes it to bind. bind resolves five required
 * children in field order: two ImageViews, a Button and two LinearLayouts. It then either returns
 * an instance holding them in final fields or throws NullPointerException naming the first absent
 * ID.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class DialogHc30eLiveTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDevSelectInfraredLightMode;

  @NonNull
  public final ImageView ivDevSelectWhiteLightMode;

  @NonNull
  public final Button layDevSelectConfirmBtn;

  @NonNull
  public final LinearLayout layDevSelectInfraredLightMode;

  @NonNull
  public final LinearLayout layDevSelectWhiteLightMode;

  private DialogHc30eLiveTipLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDevSelectInfraredLightMode,
      @NonNull ImageView ivDevSelectWhiteLightMode, @NonNull Button layDevSelectConfirmBtn,
      @NonNull LinearLayout layDevSelectInfraredLightMode,
      @NonNull LinearLayout layDevSelectWhiteLightMode) {
    this.rootView = rootView;
    this.ivDevSelectInfraredLightMode = ivDevSelectInfraredLightMode;
    this.ivDevSelectWhiteLightMode = ivDevSelectWhiteLightMode;
    this.layDevSelectConfirmBtn = layDevSelectConfirmBtn;
    this.layDevSelectInfraredLightMode = layDevSelectInfraredLightMode;
    this.layDevSelectWhiteLightMode = layDevSelectWhiteLightMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHc30eLiveTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is not attached anywhere, and the inflater has no
    // container from which to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHc30eLiveTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value equal to the layout's root, which
    // bind needs as rootView; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_hc30e_live_tip_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHc30eLiveTipLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last assigned value survives a break
    // and identifies the missing view.
    int id;
    missingId: {
      id = R.id.iv_dev_select_infrared_light_mode;
      // findChildViewById returns null rather than throwing when no descendant has this ID, and
      // each null check relies on that.
      ImageView ivDevSelectInfraredLightMode = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSelectInfraredLightMode == null) {
        break missingId;
      }

      id = R.id.iv_dev_select_white_light_mode;
      ImageView ivDevSelectWhiteLightMode = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSelectWhiteLightMode == null) {
        break missingId;
      }

      id = R.id.lay_dev_select_confirm_btn;
      Button layDevSelectConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (layDevSelectConfirmBtn == null) {
        break missingId;
      }

      id = R.id.lay_dev_select_infrared_light_mode;
      LinearLayout layDevSelectInfraredLightMode = ViewBindings.findChildViewById(rootView, id);
      if (layDevSelectInfraredLightMode == null) {
        break missingId;
      }

      id = R.id.lay_dev_select_white_light_mode;
      LinearLayout layDevSelectWhiteLightMode = ViewBindings.findChildViewById(rootView, id);
      if (layDevSelectWhiteLightMode == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new DialogHc30eLiveTipLayoutBinding((LinearLayout) rootView,
          ivDevSelectInfraredLightMode, ivDevSelectWhiteLightMode, layDevSelectConfirmBtn,
          layDevSelectInfraredLightMode, layDevSelectWhiteLightMode);
    }
    // getResourceName gives a name such as com.aldevia.trailcamgo:id/lay_dev_select_confirm_btn
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
