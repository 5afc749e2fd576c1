/*
 * Binds the views of the fragment_cellular_cloud_album_4g_layout layout to typed, final fields, so
 * callers can reach them without repeated id lookups. Either inflate overload creates the view
 * tree and hands it to bind, or a caller passes an already inflated tree straight to bind. bind
 * resolves sixteen child views by id, stops at the first one that is absent and throws, and
 * otherwise builds the instance through the private constructor. After construction the object
 * holds only references into that one tree, and getRoot returns its top LinearLayout for the host
 * to display.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.aldevia.trailcamgo.R;

public final class FragmentCellularCloudAlbum4gLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot; it is the same view that
   * bind searched for every child below.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and set once by the constructor, so each one points into the
   * tree under rootView for the lifetime of this object, and none is null once bind returns.
   */
  @NonNull
  public final ImageButton btnFragmentCellularCloudAlbumDelete;

  @NonNull
  public final ImageButton btnFragmentCellularCloudAlbumDownload;

  @NonNull
  public final ImageButton btnFragmentCellularCloudAlbumSelectAll;

  @NonNull
  public final ProgressBar cellularAlbumTakePhotoProgressbar;

  @NonNull
  public final LinearLayout cellularAlbumUploadFreqTips;

  @NonNull
  public final LinearLayout layCellularAlbumTakePhotoTips;

  /**
   * Pull-to-refresh container type from the imported com.scwang.smart.refresh.layout package,
   * looked up by bind like the standard widgets.
   */
  @NonNull
  public final SmartRefreshLayout layCellularCloudAlbumRefreshLayout;

  @NonNull
  public final LinearLayout layFragmentCellularCloudAlbumSelectAll;

  @NonNull
  public final LinearLayout layoutFragmentCellularCloudAlbumDelete;

  @NonNull
  public final LinearLayout layoutFragmentCellularCloudAlbumDownload;

  @NonNull
  public final LinearLayout layoutFragmentCellularCloudAlbumOperationBar;

  @NonNull
  public final RecyclerView recyclerCellularCloudAlbumMedias;

  @NonNull
  public final TextView textViewFragmentCellularAlbumSelectAll;

  @NonNull
  public final TextView tvCellularAlbumTakePhotoTips;

  @NonNull
  public final TextView tvRecyclerCellularCloudAlbumMediasErrorDiagnosis;

  @NonNull
  public final TextView tvRecyclerCellularCloudAlbumMediasErrorInfo;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null; the constructor only stores them.
   */
  private FragmentCellularCloudAlbum4gLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnFragmentCellularCloudAlbumDelete,
      @NonNull ImageButton btnFragmentCellularCloudAlbumDownload,
      @NonNull ImageButton btnFragmentCellularCloudAlbumSelectAll,
      @NonNull ProgressBar cellularAlbumTakePhotoProgressbar,
      @NonNull LinearLayout cellularAlbumUploadFreqTips,
      @NonNull LinearLayout layCellularAlbumTakePhotoTips,
      @NonNull SmartRefreshLayout layCellularCloudAlbumRefreshLayout,
      @NonNull LinearLayout layFragmentCellularCloudAlbumSelectAll,
      @NonNull LinearLayout layoutFragmentCellularCloudAlbumDelete,
      @NonNull LinearLayout layoutFragmentCellularCloudAlbumDownload,
      @NonNull LinearLayout layoutFragmentCellularCloudAlbumOperationBar,
      @NonNull RecyclerView recyclerCellularCloudAlbumMedias,
      @NonNull TextView textViewFragmentCellularAlbumSelectAll,
      @NonNull TextView tvCellularAlbumTakePhotoTips,
      @NonNull TextView tvRecyclerCellularCloudAlbumMediasErrorDiagnosis,
      @NonNull TextView tvRecyclerCellularCloudAlbumMediasErrorInfo) {
    this.rootView = rootView;
    this.btnFragmentCellularCloudAlbumDelete = btnFragmentCellularCloudAlbumDelete;
    this.btnFragmentCellularCloudAlbumDownload = btnFragmentCellularCloudAlbumDownload;
    this.btnFragmentCellularCloudAlbumSelectAll = btnFragmentCellularCloudAlbumSelectAll;
    this.cellularAlbumTakePhotoProgressbar = cellularAlbumTakePhotoProgressbar;
    this.cellularAlbumUploadFreqTips = cellularAlbumUploadFreqTips;
    this.layCellularAlbumTakePhotoTips = layCellularAlbumTakePhotoTips;
    this.layCellularCloudAlbumRefreshLayout = layCellularCloudAlbumRefreshLayout;
    this.layFragmentCellularCloudAlbumSelectAll = layFragmentCellularCloudAlbumSelectAll;
    this.layoutFragmentCellularCloudAlbumDelete = layoutFragmentCellularCloudAlbumDelete;
    this.layoutFragmentCellularCloudAlbumDownload = layoutFragmentCellularCloudAlbumDownload;
    this.layoutFragmentCellularCloudAlbumOperationBar = layoutFragmentCellularCloudAlbumOperationBar;
    this.recyclerCellularCloudAlbumMedias = recyclerCellularCloudAlbumMedias;
    this.textViewFragmentCellularAlbumSelectAll = textViewFragmentCellularAlbumSelectAll;
    this.tvCellularAlbumTakePhotoTips = tvCellularAlbumTakePhotoTips;
    this.tvRecyclerCellularCloudAlbumMediasErrorDiagnosis = tvRecyclerCellularCloudAlbumMediasErrorDiagnosis;
    this.tvRecyclerCellularCloudAlbumMediasErrorInfo = tvRecyclerCellularCloudAlbumMediasErrorInfo;
  }

  /**
   * Returns the root as a LinearLayout rather than a plain View, narrowing the ViewBinding return
   * type so callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container until someone adds it to one.
   */
  @NonNull
  public static FragmentCellularCloudAlbum4gLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step; when attachToParent is true the parent must be
   * non-null, because it is dereferenced to add the new root.
   */
  @NonNull
  public static FragmentCellularCloudAlbum4gLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets the inflater build layout parameters from
    // the parent but leaves attaching to the explicit addView below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_cellular_cloud_album_4g_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains the required ids, whether inflated here or by a fragment;
   * the cast of rootView to LinearLayout in the return assumes the layout's top element is a
   * LinearLayout and throws ClassCastException otherwise.
   */
  @NonNull
  public static FragmentCellularCloudAlbum4gLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent: with both the
      // delete and download buttons missing, only the delete button's id reaches the exception.
      id = R.id.btn_fragment_cellular_cloud_album_delete;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // none has the id; its generic result is cast to ImageButton on assignment.
      ImageButton btnFragmentCellularCloudAlbumDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentCellularCloudAlbumDelete == null) {
        break missingId;
      }

      id = R.id.btn_fragment_cellular_cloud_album_download;
      ImageButton btnFragmentCellularCloudAlbumDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentCellularCloudAlbumDownload == null) {
        break missingId;
      }

      id = R.id.btn_fragment_cellular_cloud_album_select_all;
      ImageButton btnFragmentCellularCloudAlbumSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentCellularCloudAlbumSelectAll == null) {
        break missingId;
      }

      id = R.id.cellular_album_take_photo_progressbar;
      ProgressBar cellularAlbumTakePhotoProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (cellularAlbumTakePhotoProgressbar == null) {
        break missingId;
      }

      id = R.id.cellular_album_upload_freq_tips;
      LinearLayout cellularAlbumUploadFreqTips = ViewBindings.findChildViewById(rootView, id);
      if (cellularAlbumUploadFreqTips == null) {
        break missingId;
      }

      id = R.id.lay_cellular_album_take_photo_tips;
      LinearLayout layCellularAlbumTakePhotoTips = ViewBindings.findChildViewById(rootView, id);
      if (layCellularAlbumTakePhotoTips == null) {
        break missingId;
      }

      id = R.id.lay_cellular_cloud_album_refresh_layout;
      SmartRefreshLayout layCellularCloudAlbumRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (layCellularCloudAlbumRefreshLayout == null) {
        break missingId;
      }

      id = R.id.lay_fragment_cellular_cloud_album_select_all;
      LinearLayout layFragmentCellularCloudAlbumSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layFragmentCellularCloudAlbumSelectAll == null) {
        break missingId;
      }

      id = R.id.layout_fragment_cellular_cloud_album_delete;
      LinearLayout layoutFragmentCellularCloudAlbumDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentCellularCloudAlbumDelete == null) {
        break missingId;
      }

      id = R.id.layout_fragment_cellular_cloud_album_download;
      LinearLayout layoutFragmentCellularCloudAlbumDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentCellularCloudAlbumDownload == null) {
        break missingId;
      }

      id = R.id.layout_fragment_cellular_cloud_album_operation_bar;
      LinearLayout layoutFragmentCellularCloudAlbumOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentCellularCloudAlbumOperationBar == null) {
        break missingId;
      }

      id = R.id.recycler_cellular_cloud_album_medias;
      RecyclerView recyclerCellularCloudAlbumMedias = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCellularCloudAlbumMedias == null) {
        break missingId;
      }

      id = R.id.text_view_fragment_cellular_album_select_all;
      TextView textViewFragmentCellularAlbumSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (textViewFragmentCellularAlbumSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_cellular_album_take_photo_tips;
      TextView tvCellularAlbumTakePhotoTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularAlbumTakePhotoTips == null) {
        break missingId;
      }

      id = R.id.tv_recycler_cellular_cloud_album_medias_error_diagnosis;
      TextView tvRecyclerCellularCloudAlbumMediasErrorDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (tvRecyclerCellularCloudAlbumMediasErrorDiagnosis == null) {
        break missingId;
      }

      id = R.id.tv_recycler_cellular_cloud_album_medias_error_info;
      TextView tvRecyclerCellularCloudAlbumMediasErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecyclerCellularCloudAlbumMediasErrorInfo == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, so every argument here is non-null.
      return new FragmentCellularCloudAlbum4gLayoutBinding((LinearLayout) rootView,
          btnFragmentCellularCloudAlbumDelete, btnFragmentCellularCloudAlbumDownload,
          btnFragmentCellularCloudAlbumSelectAll, cellularAlbumTakePhotoProgressbar,
          cellularAlbumUploadFreqTips, layCellularAlbumTakePhotoTips,
          layCellularCloudAlbumRefreshLayout, layFragmentCellularCloudAlbumSelectAll,
          layoutFragmentCellularCloudAlbumDelete, layoutFragmentCellularCloudAlbumDownload,
          layoutFragmentCellularCloudAlbumOperationBar, recyclerCellularCloudAlbumMedias,
          textViewFragmentCellularAlbumSelectAll, tvCellularAlbumTakePhotoTips,
          tvRecyclerCellularCloudAlbumMediasErrorDiagnosis, tvRecyclerCellularCloudAlbumMediasErrorInfo);
    }
    // The labelled block is left only by a break, which leaves id holding the first missing
    // resource id; getResourceName turns it into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
