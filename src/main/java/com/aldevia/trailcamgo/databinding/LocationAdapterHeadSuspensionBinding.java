/*
 * Binds the location_adapter_head_suspension layout, whose root LinearLayout is exposed twice:
 * once as the root and once as llAlarmPinnedHeader, so both fields reference the same object. bind
 * casts the root for that field before any lookup, then requires the single child tv_alarm_day. It
 * returns the binding or throws with the missing id's resource name.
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

public final class LocationAdapterHeadSuspensionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAlarmPinnedHeader;

  @NonNull
  public final TextView tvAlarmDay;

  private LocationAdapterHeadSuspensionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAlarmPinnedHeader, @NonNull TextView tvAlarmDay) {
    this.rootView = rootView;
    this.llAlarmPinnedHeader = llAlarmPinnedHeader;
    this.tvAlarmDay = tvAlarmDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationAdapterHeadSuspensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationAdapterHeadSuspensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_adapter_head_suspension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationAdapterHeadSuspensionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout llAlarmPinnedHeader = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_alarm_day;
      TextView tvAlarmDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmDay == null) {
        break missingId;
      }

      // The root is passed again as the first argument; getRoot and llAlarmPinnedHeader return the
      // same view, so changes made through either are visible through the other.
      return new LocationAdapterHeadSuspensionBinding((LinearLayout) rootView,
          llAlarmPinnedHeader, tvAlarmDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
