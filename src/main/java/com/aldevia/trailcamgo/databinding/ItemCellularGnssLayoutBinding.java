/*
 * Binds the item_cellular_gnss_layout view: bind looks for its single required TextView under a
 * LinearLayout root and either wraps the pair or throws, naming the missing ID, and both inflate
 * overloads end in bind.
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

public final class ItemCellularGnssLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child this binding requires; bind fails if it is absent.
   */
  @NonNull
  public final TextView tvSatContent;

  private ItemCellularGnssLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSatContent) {
    this.rootView = rootView;
    this.tvSatContent = tvSatContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCellularGnssLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCellularGnssLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_cellular_gnss_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCellularGnssLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // There is only one lookup, so any failure names tv_sat_content.
      id = R.id.tv_sat_content;
      TextView tvSatContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSatContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemCellularGnssLayoutBinding((LinearLayout) rootView, tvSatContent);
    }
    // The message reads "Missing required view with ID: com.aldevia.trailcamgo:id/tv_sat_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
