/*
 * Gives typed access to the views of the activity_about_app layout: two LinearLayouts and a
 * TextView under a LinearLayout root. Both inflate overloads end in bind. bind resolves the three
 * ids in order and either returns an instance holding them or throws with the name of the first
 * missing id.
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

import com.aldevia.trailcamgo.R;

public final class ActivityAboutAppBinding implements ViewBinding {
  /**
   * The LinearLayout root, exposed through getRoot with that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAboutPrivacy;

  @NonNull
  public final LinearLayout layoutAboutUserAgreement;

  @NonNull
  public final TextView tvAboutVersionName;

  private ActivityAboutAppBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAboutPrivacy, @NonNull LinearLayout layoutAboutUserAgreement,
      @NonNull TextView tvAboutVersionName) {
    this.rootView = rootView;
    this.layoutAboutPrivacy = layoutAboutPrivacy;
    this.layoutAboutUserAgreement = layoutAboutUserAgreement;
    this.tvAboutVersionName = tvAboutVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout params while the
    // attach decision stays with the flag below.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block replaces nested ifs: the first null lookup breaks straight to the error
    // path and skips the remaining searches.
    missingId: {
      id = R.id.layout_about_privacy;
      LinearLayout layoutAboutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_about_user_agreement;
      LinearLayout layoutAboutUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_about_version_name;
      TextView tvAboutVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutVersionName == null) {
        break missingId;
      }

      return new ActivityAboutAppBinding((LinearLayout) rootView, layoutAboutPrivacy,
          layoutAboutUserAgreement, tvAboutVersionName);
    }
    // Reached only through a break, so id is the unresolved one; the method never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
