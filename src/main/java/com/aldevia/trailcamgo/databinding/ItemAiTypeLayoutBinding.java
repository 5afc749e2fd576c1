/*
 * Binds the item_ai_type_layout view, whose root is a RelativeLayout exposed both through getRoot
 * and through a public field. bind requires two children below the root, an ImageView and a
 * TextView; the inflate overloads produce the root view and delegate to bind, which throws on the
 * first child it cannot find.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ItemAiTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, not a separate child; it is assigned from the root cast in bind.
   */
  @NonNull
  public final RelativeLayout layoutAiDetectionWhiteTailedDeer;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so only bind can build an instance, after both lookups have succeeded.
   */
  private ItemAiTypeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutAiDetectionWhiteTailedDeer, @NonNull ImageView selectIv,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.layoutAiDetectionWhiteTailedDeer = layoutAiDetectionWhiteTailedDeer;
    this.selectIv = selectIv;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_ai_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiTypeLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than with the missing-view message.
      RelativeLayout layoutAiDetectionWhiteTailedDeer = (RelativeLayout) rootView;

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casts the same view a second time; both the root and the field end up holding it.
      return new ItemAiTypeLayoutBinding((RelativeLayout) rootView,
          layoutAiDetectionWhiteTailedDeer, selectIv, tvName);
    }
    // If select_iv is missing, tv_name is never looked up, and only select_iv is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
