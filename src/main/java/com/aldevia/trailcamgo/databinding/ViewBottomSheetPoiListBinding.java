/*
 * Binds the point-of-interest bottom-sheet layout, giving typed access to its FrameLayout root and
 * six child views. Inflate builds the view tree from the layout resource and always hands it to
 * bind. Bind resolves the six children in a fixed order and passes them, with the root, to the
 * private constructor. The fields are final and set only there, so a binding keeps the same views
 * for its whole life.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ViewBottomSheetPoiListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnMapFragmentSaveAddressNew;

  @NonNull
  public final EditText editAddressName;

  @NonNull
  public final ImageView ivCleanName;

  @NonNull
  public final LinearLayout llNotAddressParent;

  @NonNull
  public final ProgressBar pbPoiListLoading;

  @NonNull
  public final RecyclerView rvMapPoiList;

  private ViewBottomSheetPoiListBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnMapFragmentSaveAddressNew, @NonNull EditText editAddressName,
      @NonNull ImageView ivCleanName, @NonNull LinearLayout llNotAddressParent,
      @NonNull ProgressBar pbPoiListLoading, @NonNull RecyclerView rvMapPoiList) {
    this.rootView = rootView;
    this.btnMapFragmentSaveAddressNew = btnMapFragmentSaveAddressNew;
    this.editAddressName = editAddressName;
    this.ivCleanName = ivCleanName;
    this.llNotAddressParent = llNotAddressParent;
    this.pbPoiListLoading = pbPoiListLoading;
    this.rvMapPoiList = rvMapPoiList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetPoiListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not turn the root's layout_ attributes into layout
    // params until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetPoiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the layout params without
    // adding the view. Attaching, when asked for, is left to the addView call below.
    View root = inflater.inflate(R.layout.view_bottom_sheet_poi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetPoiListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run in the constructor's argument order. For example, if both the name field and the
    // list are absent, the search stops at edit_address_name and the list is never looked up, so
    // only that id appears in the message.
    missingId: {
      id = R.id.btn_map_fragment_save_address_new;
      Button btnMapFragmentSaveAddressNew = ViewBindings.findChildViewById(rootView, id);
      if (btnMapFragmentSaveAddressNew == null) {
        break missingId;
      }

      id = R.id.edit_address_name;
      EditText editAddressName = ViewBindings.findChildViewById(rootView, id);
      if (editAddressName == null) {
        break missingId;
      }

      id = R.id.iv_clean_name;
      ImageView ivCleanName = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanName == null) {
        break missingId;
      }

      id = R.id.ll_not_address_parent;
      LinearLayout llNotAddressParent = ViewBindings.findChildViewById(rootView, id);
      if (llNotAddressParent == null) {
        break missingId;
      }

      id = R.id.pb_poi_list_loading;
      ProgressBar pbPoiListLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPoiListLoading == null) {
        break missingId;
      }

      id = R.id.rv_map_poi_list;
      RecyclerView rvMapPoiList = ViewBindings.findChildViewById(rootView, id);
      if (rvMapPoiList == null) {
        break missingId;
      }

      return new ViewBottomSheetPoiListBinding((FrameLayout) rootView, btnMapFragmentSaveAddressNew,
          editAddressName, ivCleanName, llNotAddressParent, pbPoiListLoading, rvMapPoiList);
    }
    // getResourceName gives the full name in package:type/entry form, so the exception message
    // names the missing view's entry rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
