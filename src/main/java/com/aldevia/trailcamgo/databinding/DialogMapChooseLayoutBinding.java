/*
 * Gives typed access to R.layout.dialog_map_choose_layout: a LinearLayout root holding four
 * TextViews. inflate builds the layout and hands it to bind, which looks up the four TextViews in
 * order. bind either returns an instance holding them in final fields or throws
 * NullPointerException naming the first missing ID.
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

public final class DialogMapChooseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txCancelMap;

  @NonNull
  public final TextView txMapBaidu;

  @NonNull
  public final TextView txMapGaode;

  @NonNull
  public final TextView txMapGoogle;

  private DialogMapChooseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txCancelMap, @NonNull TextView txMapBaidu, @NonNull TextView txMapGaode,
      @NonNull TextView txMapGoogle) {
    this.rootView = rootView;
    this.txCancelMap = txCancelMap;
    this.txMapBaidu = txMapBaidu;
    this.txMapGaode = txMapGaode;
    this.txMapGoogle = txMapGoogle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's LinearLayout even when a parent is
    // supplied.
    View root = inflater.inflate(R.layout.dialog_map_choose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapChooseLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks to the shared error path below with id left at the failed lookup.
    // Adding a view therefore means adding one id assignment, one lookup and one check here.
    missingId: {
      id = R.id.tx_cancel_map;
      TextView txCancelMap = ViewBindings.findChildViewById(rootView, id);
      if (txCancelMap == null) {
        break missingId;
      }

      id = R.id.tx_map_baidu;
      TextView txMapBaidu = ViewBindings.findChildViewById(rootView, id);
      if (txMapBaidu == null) {
        break missingId;
      }

      id = R.id.tx_map_gaode;
      TextView txMapGaode = ViewBindings.findChildViewById(rootView, id);
      if (txMapGaode == null) {
        break missingId;
      }

      id = R.id.tx_map_google;
      TextView txMapGoogle = ViewBindings.findChildViewById(rootView, id);
      if (txMapGoogle == null) {
        break missingId;
      }

      // The cast requires the root of this layout to be a LinearLayout.
      return new DialogMapChooseLayoutBinding((LinearLayout) rootView, txCancelMap, txMapBaidu,
          txMapGaode, txMapGoogle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports names such as com.aldevia.trailcamgo:id/tx_map_google.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
