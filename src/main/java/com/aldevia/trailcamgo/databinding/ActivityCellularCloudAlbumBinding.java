/*
 * Binds the cellular cloud album screen: a LinearLayout root with ten required children, among
 * them a FrameLayout, a RelativeLayout, a LoadMoreRecyclerView, several TextViews and
 * LinearLayouts, and an ImageView. inflate builds activity_cellular_cloud_album and passes it to
 * bind. bind looks up each child by ID in field order and casts it to the declared type. It either
 * returns one instance holding every reference or throws NullPointerException naming the first ID
 * it could not find.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityCellularCloudAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only holds this FrameLayout; it places nothing inside it.
   */
  @NonNull
  public final FrameLayout fragmentAlbum;

  @NonNull
  public final ImageView ivCellularAlbumFilter;

  /**
   * Declared as a TextView. The lookup in bind casts to this type, so a view of another class
   * under iv_cellular_album_filter_title throws ClassCastException there.
   */
  @NonNull
  public final TextView ivCellularAlbumFilterTitle;

  @NonNull
  public final RelativeLayout layAlbumNavi;

  @NonNull
  public final LoadMoreRecyclerView recyclerCellularCloudAlbumMedias;

  @NonNull
  public final LinearLayout tvAlbumSendTakePhotoLayout;

  @NonNull
  public final TextView tvAlbumToolbarCamera;

  @NonNull
  public final TextView tvAlbumToolbarLocal;

  @NonNull
  public final LinearLayout tvCellularAlbumFilter;

  @NonNull
  public final TextView tvRecyclerCellularCloudAlbumMediasErrorInfo;

  /**
   * Private, so instances only come from bind, after every argument has been found non-null.
   */
  private ActivityCellularCloudAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentAlbum, @NonNull ImageView ivCellularAlbumFilter,
      @NonNull TextView ivCellularAlbumFilterTitle, @NonNull RelativeLayout layAlbumNavi,
      @NonNull LoadMoreRecyclerView recyclerCellularCloudAlbumMedias,
      @NonNull LinearLayout tvAlbumSendTakePhotoLayout, @NonNull TextView tvAlbumToolbarCamera,
      @NonNull TextView tvAlbumToolbarLocal, @NonNull LinearLayout tvCellularAlbumFilter,
      @NonNull TextView tvRecyclerCellularCloudAlbumMediasErrorInfo) {
    this.rootView = rootView;
    this.fragmentAlbum = fragmentAlbum;
    this.ivCellularAlbumFilter = ivCellularAlbumFilter;
    this.ivCellularAlbumFilterTitle = ivCellularAlbumFilterTitle;
    this.layAlbumNavi = layAlbumNavi;
    this.recyclerCellularCloudAlbumMedias = recyclerCellularCloudAlbumMedias;
    this.tvAlbumSendTakePhotoLayout = tvAlbumSendTakePhotoLayout;
    this.tvAlbumToolbarCamera = tvAlbumToolbarCamera;
    this.tvAlbumToolbarLocal = tvAlbumToolbarLocal;
    this.tvCellularAlbumFilter = tvCellularAlbumFilter;
    this.tvRecyclerCellularCloudAlbumMediasErrorInfo = tvRecyclerCellularCloudAlbumMediasErrorInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCellularCloudAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCellularCloudAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout parameters; addView below attaches the
    // view and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cellular_cloud_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCellularCloudAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Every failed lookup breaks here to one error path; id still holds the ID that was just
    // tried.
    missingId: {
      id = R.id.fragment_album;
      FrameLayout fragmentAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlbum == null) {
        break missingId;
      }

      id = R.id.iv_cellular_album_filter;
      ImageView ivCellularAlbumFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivCellularAlbumFilter == null) {
        break missingId;
      }

      id = R.id.iv_cellular_album_filter_title;
      TextView ivCellularAlbumFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivCellularAlbumFilterTitle == null) {
        break missingId;
      }

      id = R.id.lay_album_navi;
      RelativeLayout layAlbumNavi = ViewBindings.findChildViewById(rootView, id);
      if (layAlbumNavi == null) {
        break missingId;
      }

      id = R.id.recycler_cellular_cloud_album_medias;
      // The lookup casts to its variable's type, so the view under
      // recycler_cellular_cloud_album_medias must be a LoadMoreRecyclerView or a subclass of it.
      LoadMoreRecyclerView recyclerCellularCloudAlbumMedias = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCellularCloudAlbumMedias == null) {
        break missingId;
      }

      id = R.id.tv_album_send_take_photo_layout;
      LinearLayout tvAlbumSendTakePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumSendTakePhotoLayout == null) {
        break missingId;
      }

      id = R.id.tv_album_toolbar_camera;
      TextView tvAlbumToolbarCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumToolbarCamera == null) {
        break missingId;
      }

      id = R.id.tv_album_toolbar_local;
      TextView tvAlbumToolbarLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumToolbarLocal == null) {
        break missingId;
      }

      id = R.id.tv_cellular_album_filter;
      LinearLayout tvCellularAlbumFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularAlbumFilter == null) {
        break missingId;
      }

      // Last of ten lookups; reaching the return below proves all ten were found.
      id = R.id.tv_recycler_cellular_cloud_album_medias_error_info;
      TextView tvRecyclerCellularCloudAlbumMediasErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecyclerCellularCloudAlbumMediasErrorInfo == null) {
        break missingId;
      }

      // Casts the root without checking it; a non-LinearLayout root throws ClassCastException
      // instead of the missing-view error.
      return new ActivityCellularCloudAlbumBinding((LinearLayout) rootView, fragmentAlbum,
          ivCellularAlbumFilter, ivCellularAlbumFilterTitle, layAlbumNavi,
          recyclerCellularCloudAlbumMedias, tvAlbumSendTakePhotoLayout, tvAlbumToolbarCamera,
          tvAlbumToolbarLocal, tvCellularAlbumFilter, tvRecyclerCellularCloudAlbumMediasErrorInfo);
    }
    // Builds the message from the resource name of id. For example, if fragment_album and
    // lay_album_navi are both absent, only fragment_album is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
