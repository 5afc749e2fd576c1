/*
 * Inflates the activity_connect_4g_layout layout and holds fifteen of its children beside a
 * RelativeLayout root: three ImageViews, five LinearLayouts, a nested toolbar binding, three
 * ProgressBars, a TextView and two plain Views. The inflate overloads route through bind, which
 * searches the ids one after another. It either builds a binding with every field set or throws,
 * naming the first id that was absent. Numbered groups such as ivStateFinish1 to 3 and
 * progressBar1 to 3 are distinct fields, each resolved by its own id.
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

public final class ActivityConnect4gLayoutBinding implements ViewBinding {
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

  @NonNull
  public final ToolbarDefaultBinding mtoolbar;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final TextView tvTimer;

  /**
   * Declared as plain View, so the layout may use any view type for view_line_2 and view_line_3
   * without a cast failing in bind.
   */
  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * Private; bind is the only caller, and it passes the views in the same order as the fields are
   * declared. A new child needs a field, a parameter here and a lookup in bind.
   */
  private ActivityConnect4gLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStateFinish1, @NonNull ImageView ivStateFinish2,
      @NonNull ImageView ivStateFinish3, @NonNull LinearLayout llConnectCenter,
      @NonNull LinearLayout llConnectEnd, @NonNull LinearLayout llConnectStart,
      @NonNull LinearLayout llState2, @NonNull LinearLayout llState3,
      @NonNull ToolbarDefaultBinding mtoolbar, @NonNull ProgressBar progressBar1,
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
    this.mtoolbar = mtoolbar;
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
  public static ActivityConnect4gLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnect4gLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call, so a given parent only supplies layout params.
    // Attaching happens below through addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_connect_4g_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnect4gLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // One id variable is shared by all fifteen lookups, so only the first missing view in this
    // order is reported. If both ll_state_2 and tv_timer are absent, the message names ll_state_2.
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

      id = R.id.mtoolbar;
      View mtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (mtoolbar == null) {
        break missingId;
      }
      // The toolbar child is wrapped as soon as it is found, so ToolbarDefaultBinding.bind runs
      // before the progress bars, timer and lines are searched. Anything it throws surfaces ahead
      // of any later missing id.
      ToolbarDefaultBinding binding_mtoolbar = ToolbarDefaultBinding.bind(mtoolbar);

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
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line_3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityConnect4gLayoutBinding((RelativeLayout) rootView, ivStateFinish1,
          ivStateFinish2, ivStateFinish3, llConnectCenter, llConnectEnd, llConnectStart, llState2,
          llState3, binding_mtoolbar, progressBar1, progressBar2, progressBar3, tvTimer, viewLine2,
          viewLine3);
    }
    // Only reached by a break. getResourceName converts the failed id into its package:type/entry
    // form; for example, a missing third progress bar gives a name ending in id/progressBar3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
