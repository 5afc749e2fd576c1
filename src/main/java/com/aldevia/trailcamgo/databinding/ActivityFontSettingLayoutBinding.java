/*
 * Binds the activity_font_setting_layout tree, rooted in a ConstraintLayout, to one
 * RingFontSeekBar, three TextViews and a nested ToolbarDefaultBinding for the toolbar_parent view.
 * inflate builds the tree and calls bind, which looks up each id in turn and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.RingFontSeekBar;

public final class ActivityFontSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RingFontSeekBar seekbFontSet;

  /**
   * A binding object rather than a view: bind finds the toolbar_parent view and wraps it with
   * ToolbarDefaultBinding.bind.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbarParent;

  @NonNull
  public final TextView tvFontShow;

  @NonNull
  public final TextView tvFontTitle1;

  @NonNull
  public final TextView tvFontTitle2;

  private ActivityFontSettingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RingFontSeekBar seekbFontSet, @NonNull ToolbarDefaultBinding toolbarParent,
      @NonNull TextView tvFontShow, @NonNull TextView tvFontTitle1, @NonNull TextView tvFontTitle2) {
    this.rootView = rootView;
    this.seekbFontSet = seekbFontSet;
    this.toolbarParent = toolbarParent;
    this.tvFontShow = tvFontShow;
    this.tvFontTitle1 = tvFontTitle1;
    this.tvFontTitle2 = tvFontTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_font_setting_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException. The root is attached before bind runs, so it stays attached even if
    // bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first, so if both the seek bar and a title are missing, only seekb_font_set is
      // reported.
      id = R.id.seekb_font_set;
      RingFontSeekBar seekbFontSet = ViewBindings.findChildViewById(rootView, id);
      if (seekbFontSet == null) {
        break missingId;
      }

      id = R.id.toolbar_parent;
      View toolbarParent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarParent == null) {
        break missingId;
      }
      // The toolbar view is fetched as a plain View and bound here. Any exception from this call
      // propagates directly instead of passing through missingId, so its message comes from
      // ToolbarDefaultBinding, and the later TextView lookups never run.
      ToolbarDefaultBinding binding_toolbarParent = ToolbarDefaultBinding.bind(toolbarParent);

      id = R.id.tv_font_show;
      TextView tvFontShow = ViewBindings.findChildViewById(rootView, id);
      if (tvFontShow == null) {
        break missingId;
      }

      id = R.id.tv_font_title_1;
      TextView tvFontTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_font_title_2;
      TextView tvFontTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontTitle2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a wrong root
      // type fails here with a ClassCastException.
      return new ActivityFontSettingLayoutBinding((ConstraintLayout) rootView, seekbFontSet,
          binding_toolbarParent, tvFontShow, tvFontTitle1, tvFontTitle2);
    }
    // Reached only by break. For example, a missing tv_font_title_2 produces a message ending in
    // id/tv_font_title_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
