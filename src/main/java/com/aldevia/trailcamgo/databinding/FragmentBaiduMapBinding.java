/*
 * Binds the fragment_baidu_map layout, a FrameLayout root around one MapView, and exposes the map
 * as a field. inflate creates the tree and calls bind. bind looks up the map by id and throws a
 * NullPointerException naming the id if it is absent.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.aldevia.trailcamgo.R;

public final class FragmentBaiduMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView mapBaidu;

  private FragmentBaiduMapBinding(@NonNull FrameLayout rootView, @NonNull MapView mapBaidu) {
    this.rootView = rootView;
    this.mapBaidu = mapBaidu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaiduMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaiduMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params; attaching is the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_baidu_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaiduMapBinding bind(@NonNull View rootView) {
    int id;
    // With one view to find, the labeled block serves to jump to the error path on a miss while id
    // keeps the value for the message.
    missingId: {
      id = R.id.map_baidu;
      MapView mapBaidu = ViewBindings.findChildViewById(rootView, id);
      if (mapBaidu == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though the map
      // was found.
      return new FragmentBaiduMapBinding((FrameLayout) rootView, mapBaidu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
