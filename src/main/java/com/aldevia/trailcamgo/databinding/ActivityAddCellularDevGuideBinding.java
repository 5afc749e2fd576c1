/*
 * Binds the activity_add_cellular_dev_guide layout to typed fields: a ViewPager2, two LinearLayout
 * containers and two TextViews under a LinearLayout root. Creation always goes through bind, which
 * searches the five ids in a fixed order. bind returns an instance only if all five are present
 * and throws NullPointerException with the first missing id's resource name otherwise. The fields
 * are public and final, so callers read the views directly but cannot replace them.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldevia.trailcamgo.R;

public final class ActivityAddCellularDevGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Separate from the selected-dots container below; the two are looked up and checked
   * independently.
   */
  @NonNull
  public final LinearLayout layAddCellularDevGuideDotsContainer;

  @NonNull
  public final LinearLayout layAddCellularDevGuideSelectedDotsContainer;

  @NonNull
  public final TextView tvCellularDevSetupGuide2Next;

  @NonNull
  public final TextView tvCellularDevSetupGuide2Previous;

  /**
   * Typed as ViewPager2, so the view with this id must be that widget. The assignment in bind
   * fails with ClassCastException for any other type.
   */
  @NonNull
  public final ViewPager2 vpAddCellularDevGuide;

  /**
   * Private; bind supplies each argument only after confirming it is not null.
   */
  private ActivityAddCellularDevGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layAddCellularDevGuideDotsContainer,
      @NonNull LinearLayout layAddCellularDevGuideSelectedDotsContainer,
      @NonNull TextView tvCellularDevSetupGuide2Next,
      @NonNull TextView tvCellularDevSetupGuide2Previous,
      @NonNull ViewPager2 vpAddCellularDevGuide) {
    this.rootView = rootView;
    this.layAddCellularDevGuideDotsContainer = layAddCellularDevGuideDotsContainer;
    this.layAddCellularDevGuideSelectedDotsContainer = layAddCellularDevGuideSelectedDotsContainer;
    this.tvCellularDevSetupGuide2Next = tvCellularDevSetupGuide2Next;
    this.tvCellularDevSetupGuide2Previous = tvCellularDevSetupGuide2Previous;
    this.vpAddCellularDevGuide = vpAddCellularDevGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCellularDevGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCellularDevGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching keeps the returned view as the layout root. The
    // flag is honoured by the addView call below.
    View root = inflater.inflate(R.layout.activity_add_cellular_dev_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCellularDevGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is overwritten before each search, so a break leaves it naming the view that was not
    // found.
    missingId: {
      id = R.id.lay_add_cellular_dev_guide_dots_container;
      LinearLayout layAddCellularDevGuideDotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layAddCellularDevGuideDotsContainer == null) {
        break missingId;
      }

      id = R.id.lay_add_cellular_dev_guide_selected_dots_container;
      LinearLayout layAddCellularDevGuideSelectedDotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layAddCellularDevGuideSelectedDotsContainer == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_setup_guide2_next;
      TextView tvCellularDevSetupGuide2Next = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevSetupGuide2Next == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_setup_guide2_previous;
      TextView tvCellularDevSetupGuide2Previous = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevSetupGuide2Previous == null) {
        break missingId;
      }

      id = R.id.vp_add_cellular_dev_guide;
      // Searched last; if earlier ids are missing this lookup never runs, and the error names the
      // earlier one.
      ViewPager2 vpAddCellularDevGuide = ViewBindings.findChildViewById(rootView, id);
      if (vpAddCellularDevGuide == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAddCellularDevGuideBinding((LinearLayout) rootView,
          layAddCellularDevGuideDotsContainer, layAddCellularDevGuideSelectedDotsContainer,
          tvCellularDevSetupGuide2Next, tvCellularDevSetupGuide2Previous, vpAddCellularDevGuide);
    }
    // Only reached through a break, turning the last searched id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
