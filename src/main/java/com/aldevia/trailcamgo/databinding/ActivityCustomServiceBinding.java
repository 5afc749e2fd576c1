/*
 * Inflates the activity_custom_service layout and holds an ImageView and a TextView from within
 * its LinearLayout root. The inflate overloads end in bind, which returns a binding only when both
 * ids are found and otherwise throws a NullPointerException naming the missing one.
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

public final class ActivityCustomServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCustomServiceOfficialWebsiteQr;

  @NonNull
  public final TextView tvCustomServiceContent;

  private ActivityCustomServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCustomServiceOfficialWebsiteQr, @NonNull TextView tvCustomServiceContent) {
    this.rootView = rootView;
    this.ivCustomServiceOfficialWebsiteQr = ivCustomServiceOfficialWebsiteQr;
    this.tvCustomServiceContent = tvCustomServiceContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only takes layout params from parent. The addView
    // below attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_custom_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Only two lookups here. If the image view is absent, its id is reported even when the text
    // view is missing too, because the first null leaves the block.
    missingId: {
      id = R.id.iv_custom_service_official_website_qr;
      ImageView ivCustomServiceOfficialWebsiteQr = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomServiceOfficialWebsiteQr == null) {
        break missingId;
      }

      id = R.id.tv_custom_service_content;
      TextView tvCustomServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomServiceContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityCustomServiceBinding((LinearLayout) rootView,
          ivCustomServiceOfficialWebsiteQr, tvCustomServiceContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
