/*
 * Inflates or wraps the activity_location layout and exposes nine children as typed public final
 * fields: a PinnedHeaderExpandableListView and a ListView, a FrameLayout and a RelativeLayout, two
 * ImageViews, a SideBarLayout and two TextViews. The two list widgets are different classes, one
 * from the app's own widgets package, and both must be present. Both inflate overloads hand the
 * new root to bind, which checks every id before the private constructor runs, so none of the
 * fields is null.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.PinnedHeaderExpandableListView;
import com.aldevia.trailcamgo.widgets.SideBarLayout;

public final class ActivityLocationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming root to LinearLayout, so another root type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's PinnedHeaderExpandableListView, so the country_phe_list id must resolve to
   * that class or a subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PinnedHeaderExpandableListView countryPheList;

  @NonNull
  public final FrameLayout flList;

  @NonNull
  public final ImageView ivLocateOk;

  @NonNull
  public final ImageView ivLocationIndicator;

  @NonNull
  public final RelativeLayout layLocating;

  @NonNull
  public final ListView lvLocationCountryList;

  @NonNull
  public final SideBarLayout sidebar;

  @NonNull
  public final TextView tvLocatedCountry;

  @NonNull
  public final TextView tvLocationLocating;

  /**
   * Only bind calls this, after each of the nine lookups returned non-null.
   */
  private ActivityLocationBinding(@NonNull LinearLayout rootView,
      @NonNull PinnedHeaderExpandableListView countryPheList, @NonNull FrameLayout flList,
      @NonNull ImageView ivLocateOk, @NonNull ImageView ivLocationIndicator,
      @NonNull RelativeLayout layLocating, @NonNull ListView lvLocationCountryList,
      @NonNull SideBarLayout sidebar, @NonNull TextView tvLocatedCountry,
      @NonNull TextView tvLocationLocating) {
    this.rootView = rootView;
    this.countryPheList = countryPheList;
    this.flList = flList;
    this.ivLocateOk = ivLocateOk;
    this.ivLocationIndicator = ivLocationIndicator;
    this.layLocating = layLocating;
    this.lvLocationCountryList = lvLocationCountryList;
    this.sidebar = sidebar;
    this.tvLocatedCountry = tvLocatedCountry;
    this.tvLocationLocating = tvLocationLocating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens below, so bind
    // always sees the layout's own root.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Ids are checked in the order country_phe_list, fl_list, iv_locate_ok and so on. If only
    // sidebar and tv_location_locating were missing, the message would name sidebar, the seventh
    // lookup, and the ninth would never run.
    missingId: {
      id = R.id.country_phe_list;
      PinnedHeaderExpandableListView countryPheList = ViewBindings.findChildViewById(rootView, id);
      if (countryPheList == null) {
        break missingId;
      }

      id = R.id.fl_list;
      FrameLayout flList = ViewBindings.findChildViewById(rootView, id);
      if (flList == null) {
        break missingId;
      }

      id = R.id.iv_locate_ok;
      ImageView ivLocateOk = ViewBindings.findChildViewById(rootView, id);
      if (ivLocateOk == null) {
        break missingId;
      }

      id = R.id.iv_location_indicator;
      ImageView ivLocationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIndicator == null) {
        break missingId;
      }

      id = R.id.lay_locating;
      RelativeLayout layLocating = ViewBindings.findChildViewById(rootView, id);
      if (layLocating == null) {
        break missingId;
      }

      id = R.id.lv_location_country_list;
      ListView lvLocationCountryList = ViewBindings.findChildViewById(rootView, id);
      if (lvLocationCountryList == null) {
        break missingId;
      }

      id = R.id.sidebar;
      SideBarLayout sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.tv_located_country;
      TextView tvLocatedCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvLocatedCountry == null) {
        break missingId;
      }

      id = R.id.tv_location_locating;
      TextView tvLocationLocating = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationLocating == null) {
        break missingId;
      }

      // Reached only when all nine views were found.
      return new ActivityLocationBinding((LinearLayout) rootView, countryPheList, flList,
          ivLocateOk, ivLocationIndicator, layLocating, lvLocationCountryList, sidebar,
          tvLocatedCountry, tvLocationLocating);
    }
    // Builds the readable package:type/entry name of the id that failed, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
