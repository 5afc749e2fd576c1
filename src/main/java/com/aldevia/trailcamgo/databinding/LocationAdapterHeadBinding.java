/*
 * Binds the location_adapter_head layout, whose LinearLayout root contains a single required
 * TextView, tv_alarm_day. inflate produces the tree and forwards it to bind, which looks up that
 * one child and either returns a binding holding the root and the text view or throws naming the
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

public final class LocationAdapterHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlarmDay;

  private LocationAdapterHeadBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAlarmDay) {
    this.rootView = rootView;
    this.tvAlarmDay = tvAlarmDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationAdapterHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added to parent after inflation and before bind runs, so
   * a failed lookup in bind throws while the view is already attached.
   */
  @NonNull
  public static LocationAdapterHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_adapter_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationAdapterHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_alarm_day;
      // With only one required child, the labelled block has a single exit: reaching the return
      // means tv_alarm_day was found.
      TextView tvAlarmDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmDay == null) {
        break missingId;
      }

      return new LocationAdapterHeadBinding((LinearLayout) rootView, tvAlarmDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
