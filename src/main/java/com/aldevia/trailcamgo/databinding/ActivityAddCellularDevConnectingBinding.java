/*
 * Binds the activity_add_cellular_dev_connecting layout, which has a RelativeLayout root, to typed
 * fields. The fields are three ImageViews, five LinearLayouts, three ProgressBars, a TextView, two
 * plain Views and a nested toolbar binding. Inflation always routes through bind, which checks
 * fifteen ids in a fixed order. bind returns an instance only if all fifteen are found and throws
 * NullPointerException with the first missing id's resource name otherwise. Every field is final,
 * so the views bound at creation stay the ones exposed.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityAddCellularDevConnectingBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStateFinish1;

  @NonNull
  public final ImageView ivStateFinish2;

  @NonNull
  public final ImageView ivStateFinish3;

  @NonNull
  public final LinearLayout llConnectCenter;

  @NonNull
  public final LinearLayout llConnectEnd;

  @NonNull
  public final LinearLayout llConnectStart;

  @NonNull
  public final LinearLayout llState2;

  @NonNull
  public final LinearLayout llState3;

  /**
   * A binding object for the included toolbar rather than a view, so its children are reached
   * through it.
   */
  @NonNull
  public final ToolbarDefaultBinding myToolbar;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final TextView tvTimer;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * Only bind calls this, after checking every argument against null.
   */
  private ActivityAddCellularDevConnectingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStateFinish1, @NonNull ImageView ivStateFinish2,
      @NonNull ImageView ivStateFinish3, @NonNull LinearLayout llConnectCenter,
      @NonNull LinearLayout llConnectEnd, @NonNull LinearLayout llConnectStart,
      @NonNull LinearLayout llState2, @NonNull LinearLayout llState3,
      @NonNull ToolbarDefaultBinding myToolbar, @NonNull ProgressBar progressBar1,
      @NonNull ProgressBar progressBar2, @NonNull ProgressBar progressBar3,
      @NonNull TextView tvTimer, @NonNull View viewLine2, @NonNull View viewLine3) {
    this.rootView = rootView;
    this.ivStateFinish1 = ivStateFinish1;
    this.ivStateFinish2 = ivStateFinish2;
    this.ivStateFinish3 = ivStateFinish3;
    this.llConnectCenter = llConnectCenter;
    this.llConnectEnd = llConnectEnd;
    this.llConnectStart = llConnectStart;
    this.llState2 = llState2;
    this.llState3 = llState3;
    this.myToolbar = myToolbar;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
    this.tvTimer = tvTimer;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCellularDevConnectingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCellularDevConnectingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, not the
    // parent; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_add_cellular_dev_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCellularDevConnectingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order written, and work stops at the first miss. Example: if only
    // view_line_2 is missing, the thirteen lookups before it all succeed and the toolbar is bound
    // before the break. The exception names view_line_2.
    missingId: {
      id = R.id.iv_state_finish_1;
      ImageView ivStateFinish1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateFinish1 == null) {
        break missingId;
      }

      id = R.id.iv_state_finish_2;
      ImageView ivStateFinish2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateFinish2 == null) {
        break missingId;
      }

      id = R.id.iv_state_finish_3;
      ImageView ivStateFinish3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateFinish3 == null) {
        break missingId;
      }

      id = R.id.ll_connect_center;
      LinearLayout llConnectCenter = ViewBindings.findChildViewById(rootView, id);
      if (llConnectCenter == null) {
        break missingId;
      }

      id = R.id.ll_connect_end;
      LinearLayout llConnectEnd = ViewBindings.findChildViewById(rootView, id);
      if (llConnectEnd == null) {
        break missingId;
      }

      id = R.id.ll_connect_start;
      LinearLayout llConnectStart = ViewBindings.findChildViewById(rootView, id);
      if (llConnectStart == null) {
        break missingId;
      }

      id = R.id.ll_state_2;
      LinearLayout llState2 = ViewBindings.findChildViewById(rootView, id);
      if (llState2 == null) {
        break missingId;
      }

      id = R.id.ll_state_3;
      LinearLayout llState3 = ViewBindings.findChildViewById(rootView, id);
      if (llState3 == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // The toolbar binding is created before the remaining lookups. If a later id is missing, the
      // exception is thrown and this binding is never returned.
      ToolbarDefaultBinding binding_myToolbar = ToolbarDefaultBinding.bind(myToolbar);

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      // Declared as View like viewLine3, so no cast can fail for these two lookups.
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line_3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityAddCellularDevConnectingBinding((RelativeLayout) rootView, ivStateFinish1,
          ivStateFinish2, ivStateFinish3, llConnectCenter, llConnectEnd, llConnectStart, llState2,
          llState3, binding_myToolbar, progressBar1, progressBar2, progressBar3, tvTimer, viewLine2,
          viewLine3);
    }
    // Converts the failed id to its resource name so the message identifies the missing view by
    // entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
