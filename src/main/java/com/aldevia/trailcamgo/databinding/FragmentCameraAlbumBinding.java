/*
 * Binds the fragment_camera_album layout: a LinearLayout root holding three ImageButtons, two
 * ImageViews, six LinearLayouts, a RelativeLayout, two TextViews and a LoadMoreRecyclerView, each
 * exposed as a public final field. The inflate overloads create the tree and call bind. bind looks
 * up all fifteen children by id in a fixed order; the first one missing stops the lookup and
 * raises a NullPointerException that names its id. The finished object only holds these references
 * for callers to read.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.LoadMoreRecyclerView;

public final class FragmentCameraAlbumBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the bound view, so the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three ImageButton fields are the first three lookups in bind, in this order.
   */
  @NonNull
  public final ImageButton btnFragmentCameraAlbumDelete;

  @NonNull
  public final ImageButton btnFragmentCameraAlbumDown;

  @NonNull
  public final ImageButton btnFragmentCameraAlbumSelectAll;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final LinearLayout layAlbumLoadMore;

  @NonNull
  public final RelativeLayout layCameraAlbumDisconnectHint;

  @NonNull
  public final LinearLayout layoutCameraListSelectAll;

  @NonNull
  public final LinearLayout layoutFragmentCameraAlbumDelete;

  @NonNull
  public final LinearLayout layoutFragmentCameraAlbumDown;

  @NonNull
  public final LinearLayout layoutFragmentCameraAlbumOperationBar;

  /**
   * A TextView, not a container: the view under this id must be a TextView or subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView layoutSelectAllText;

  /**
   * Typed as the app's LoadMoreRecyclerView, so a view of another class under this id fails the
   * generic assignment in bind with ClassCastException.
   */
  @NonNull
  public final LoadMoreRecyclerView recyclerCameraMedias;

  @NonNull
  public final TextView tvFragmentCameraAlbumErrorInfo;

  @NonNull
  public final LinearLayout wifiDevAlbumWorkModeTips;

  /**
   * Private: bind is the only caller and passes the views in field order after checking each for
   * null.
   */
  private FragmentCameraAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnFragmentCameraAlbumDelete,
      @NonNull ImageButton btnFragmentCameraAlbumDown,
      @NonNull ImageButton btnFragmentCameraAlbumSelectAll, @NonNull ImageView ivArrowRight,
      @NonNull ImageView ivConnect, @NonNull LinearLayout layAlbumLoadMore,
      @NonNull RelativeLayout layCameraAlbumDisconnectHint,
      @NonNull LinearLayout layoutCameraListSelectAll,
      @NonNull LinearLayout layoutFragmentCameraAlbumDelete,
      @NonNull LinearLayout layoutFragmentCameraAlbumDown,
      @NonNull LinearLayout layoutFragmentCameraAlbumOperationBar,
      @NonNull TextView layoutSelectAllText,
      @NonNull LoadMoreRecyclerView recyclerCameraMedias,
      @NonNull TextView tvFragmentCameraAlbumErrorInfo,
      @NonNull LinearLayout wifiDevAlbumWorkModeTips) {
    this.rootView = rootView;
    this.btnFragmentCameraAlbumDelete = btnFragmentCameraAlbumDelete;
    this.btnFragmentCameraAlbumDown = btnFragmentCameraAlbumDown;
    this.btnFragmentCameraAlbumSelectAll = btnFragmentCameraAlbumSelectAll;
    this.ivArrowRight = ivArrowRight;
    this.ivConnect = ivConnect;
    this.layAlbumLoadMore = layAlbumLoadMore;
    this.layCameraAlbumDisconnectHint = layCameraAlbumDisconnectHint;
    this.layoutCameraListSelectAll = layoutCameraListSelectAll;
    this.layoutFragmentCameraAlbumDelete = layoutFragmentCameraAlbumDelete;
    this.layoutFragmentCameraAlbumDown = layoutFragmentCameraAlbumDown;
    this.layoutFragmentCameraAlbumOperationBar = layoutFragmentCameraAlbumOperationBar;
    this.layoutSelectAllText = layoutSelectAllText;
    this.recyclerCameraMedias = recyclerCameraMedias;
    this.tvFragmentCameraAlbumErrorInfo = tvFragmentCameraAlbumErrorInfo;
    this.wifiDevAlbumWorkModeTips = wifiDevAlbumWorkModeTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: no container layout params, and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params; attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_camera_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failed lookup throws with the tree already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCameraAlbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Order decides which id is reported: if both iv_connect and recycler_camera_medias are
      // absent, id is iv_connect when the break happens and the later lookups never run.
      id = R.id.btn_fragment_camera_album_delete;
      // Each lookup searches the views below rootView, not rootView itself, and yields null for an
      // id it cannot find.
      ImageButton btnFragmentCameraAlbumDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentCameraAlbumDelete == null) {
        break missingId;
      }

      id = R.id.btn_fragment_camera_album_down;
      ImageButton btnFragmentCameraAlbumDown = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentCameraAlbumDown == null) {
        break missingId;
      }

      id = R.id.btn_fragment_camera_album_select_all;
      ImageButton btnFragmentCameraAlbumSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentCameraAlbumSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_connect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.lay_album_load_more;
      LinearLayout layAlbumLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (layAlbumLoadMore == null) {
        break missingId;
      }

      id = R.id.lay_camera_album_disconnect_hint;
      RelativeLayout layCameraAlbumDisconnectHint = ViewBindings.findChildViewById(rootView, id);
      if (layCameraAlbumDisconnectHint == null) {
        break missingId;
      }

      id = R.id.layout_camera_list_select_all;
      LinearLayout layoutCameraListSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutCameraListSelectAll == null) {
        break missingId;
      }

      id = R.id.layout_fragment_camera_album_delete;
      LinearLayout layoutFragmentCameraAlbumDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentCameraAlbumDelete == null) {
        break missingId;
      }

      id = R.id.layout_fragment_camera_album_down;
      LinearLayout layoutFragmentCameraAlbumDown = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentCameraAlbumDown == null) {
        break missingId;
      }

      id = R.id.layout_fragment_camera_album_operation_bar;
      LinearLayout layoutFragmentCameraAlbumOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentCameraAlbumOperationBar == null) {
        break missingId;
      }

      id = R.id.layout_select_all_text;
      TextView layoutSelectAllText = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAllText == null) {
        break missingId;
      }

      id = R.id.recycler_camera_medias;
      LoadMoreRecyclerView recyclerCameraMedias = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCameraMedias == null) {
        break missingId;
      }

      id = R.id.tv_fragment_camera_album_error_info;
      TextView tvFragmentCameraAlbumErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentCameraAlbumErrorInfo == null) {
        break missingId;
      }

      id = R.id.wifi_dev_album_work_mode_tips;
      LinearLayout wifiDevAlbumWorkModeTips = ViewBindings.findChildViewById(rootView, id);
      if (wifiDevAlbumWorkModeTips == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen lookups succeed, so a non-LinearLayout root
      // throws ClassCastException here; the arguments follow the constructor's parameter order.
      return new FragmentCameraAlbumBinding((LinearLayout) rootView, btnFragmentCameraAlbumDelete,
          btnFragmentCameraAlbumDown, btnFragmentCameraAlbumSelectAll, ivArrowRight, ivConnect,
          layAlbumLoadMore, layCameraAlbumDisconnectHint, layoutCameraListSelectAll,
          layoutFragmentCameraAlbumDelete, layoutFragmentCameraAlbumDown,
          layoutFragmentCameraAlbumOperationBar, layoutSelectAllText, recyclerCameraMedias,
          tvFragmentCameraAlbumErrorInfo, wifiDevAlbumWorkModeTips);
    }
    // id holds the value from the lookup that returned null, which getResourceName turns into the
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
