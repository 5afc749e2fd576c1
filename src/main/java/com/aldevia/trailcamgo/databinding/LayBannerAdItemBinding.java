/*
 * Binds the banner ad item layout, a LinearLayout root holding one image view. inflate builds
 * R.layout.lay_banner_ad_item and passes the root to bind, which finds iv_banner_ad_item_image and
 * wraps both views. If that image view is missing, bind throws a NullPointerException naming its
 * id instead of returning a binding.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class LayBannerAdItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBannerAdItemImage;

  private LayBannerAdItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBannerAdItemImage) {
    this.rootView = rootView;
    this.ivBannerAdItemImage = ivBannerAdItemImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayBannerAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayBannerAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always returns the item root here; attaching only happens below, and only when
    // a non-null parent is passed with a true flag.
    View root = inflater.inflate(R.layout.lay_banner_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayBannerAdItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_banner_ad_item_image;
      // Searches the root's descendants; null means the layout lacks this id and leads to the
      // error path.
      ImageView ivBannerAdItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerAdItemImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayBannerAdItemBinding((LinearLayout) rootView, ivBannerAdItemImage);
    }
    // Reached only after the break; the stored id is turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
