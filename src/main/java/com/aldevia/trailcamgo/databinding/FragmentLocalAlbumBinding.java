/*
 * Holds references to the local album screen's views: three image buttons, four linear layouts, a
 * RecyclerView and two text views. The two inflate overloads build the fragment_local_album layout
 * and pass its root to bind, and bind can also be called on a tree that already exists. bind looks
 * up every view by ID in a fixed order and is the only caller of the private constructor. Once
 * built, the fields never change, and getRoot exposes the RelativeLayout root.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class FragmentLocalAlbumBinding implements ViewBinding {
  /**
   * Declared as RelativeLayout because bind casts the root to that class; it is read only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFragmentLocalAlbumDelete;

  @NonNull
  public final ImageButton btnFragmentLocalAlbumSelectAll;

  @NonNull
  public final ImageButton btnFragmentLocalAlbumShare;

  @NonNull
  public final LinearLayout layoutFragmentLocalAlbumDelete;

  @NonNull
  public final LinearLayout layoutFragmentLocalAlbumOperationBar;

  @NonNull
  public final LinearLayout layoutFragmentLocalAlbumShare;

  @NonNull
  public final LinearLayout layoutPhotoListSelectAll;

  @NonNull
  public final RecyclerView recyclerFragmentLocalAlbum;

  @NonNull
  public final TextView textViewFragmentAlbumSelectAll;

  @NonNull
  public final TextView tvFragmentLocalAlbumNoMedias;

  /**
   * Private, so the only way in is bind, which rejects any null lookup before calling this
   * constructor.
   */
  private FragmentLocalAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnFragmentLocalAlbumDelete,
      @NonNull ImageButton btnFragmentLocalAlbumSelectAll,
      @NonNull ImageButton btnFragmentLocalAlbumShare,
      @NonNull LinearLayout layoutFragmentLocalAlbumDelete,
      @NonNull LinearLayout layoutFragmentLocalAlbumOperationBar,
      @NonNull LinearLayout layoutFragmentLocalAlbumShare,
      @NonNull LinearLayout layoutPhotoListSelectAll, @NonNull RecyclerView recyclerFragmentLocalAlbum,
      @NonNull TextView textViewFragmentAlbumSelectAll, @NonNull TextView tvFragmentLocalAlbumNoMedias) {
    this.rootView = rootView;
    this.btnFragmentLocalAlbumDelete = btnFragmentLocalAlbumDelete;
    this.btnFragmentLocalAlbumSelectAll = btnFragmentLocalAlbumSelectAll;
    this.btnFragmentLocalAlbumShare = btnFragmentLocalAlbumShare;
    this.layoutFragmentLocalAlbumDelete = layoutFragmentLocalAlbumDelete;
    this.layoutFragmentLocalAlbumOperationBar = layoutFragmentLocalAlbumOperationBar;
    this.layoutFragmentLocalAlbumShare = layoutFragmentLocalAlbumShare;
    this.layoutPhotoListSelectAll = layoutPhotoListSelectAll;
    this.recyclerFragmentLocalAlbum = recyclerFragmentLocalAlbum;
    this.textViewFragmentAlbumSelectAll = textViewFragmentAlbumSelectAll;
    this.tvFragmentLocalAlbumNoMedias = tvFragmentLocalAlbumNoMedias;
  }

  /**
   * Returns the root as a RelativeLayout rather than the plain View the ViewBinding interface
   * declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the root
    // gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters; false keeps
    // the return value as the layout root. The manual addView below requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_local_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalAlbumBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labelled block is a single exit for failure. Every lookup writes its ID first and breaks
    // on null, so after a break id holds the ID that failed, for example
    // R.id.recycler_fragment_local_album if that list is absent.
    missingId: {
      id = R.id.btn_fragment_local_album_delete;
      ImageButton btnFragmentLocalAlbumDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentLocalAlbumDelete == null) {
        break missingId;
      }

      id = R.id.btn_fragment_local_album_select_all;
      ImageButton btnFragmentLocalAlbumSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentLocalAlbumSelectAll == null) {
        break missingId;
      }

      id = R.id.btn_fragment_local_album_share;
      ImageButton btnFragmentLocalAlbumShare = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentLocalAlbumShare == null) {
        break missingId;
      }

      id = R.id.layout_fragment_local_album_delete;
      LinearLayout layoutFragmentLocalAlbumDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentLocalAlbumDelete == null) {
        break missingId;
      }

      id = R.id.layout_fragment_local_album_operation_bar;
      LinearLayout layoutFragmentLocalAlbumOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentLocalAlbumOperationBar == null) {
        break missingId;
      }

      id = R.id.layout_fragment_local_album_share;
      LinearLayout layoutFragmentLocalAlbumShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentLocalAlbumShare == null) {
        break missingId;
      }

      id = R.id.layout_photo_list_select_all;
      LinearLayout layoutPhotoListSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotoListSelectAll == null) {
        break missingId;
      }

      id = R.id.recycler_fragment_local_album;
      RecyclerView recyclerFragmentLocalAlbum = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFragmentLocalAlbum == null) {
        break missingId;
      }

      id = R.id.text_view_fragment_album_select_all;
      TextView textViewFragmentAlbumSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (textViewFragmentAlbumSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_fragment_local_album_no_medias;
      TextView tvFragmentLocalAlbumNoMedias = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentLocalAlbumNoMedias == null) {
        break missingId;
      }

      // Only reached once all ten lookups are non-null. A root that is not a RelativeLayout fails
      // this cast with ClassCastException.
      return new FragmentLocalAlbumBinding((RelativeLayout) rootView, btnFragmentLocalAlbumDelete,
          btnFragmentLocalAlbumSelectAll, btnFragmentLocalAlbumShare,
          layoutFragmentLocalAlbumDelete, layoutFragmentLocalAlbumOperationBar,
          layoutFragmentLocalAlbumShare, layoutPhotoListSelectAll, recyclerFragmentLocalAlbum,
          textViewFragmentAlbumSelectAll, tvFragmentLocalAlbumNoMedias);
    }
    // Runs only after a break out of the block. The failing ID is resolved to its resource name so
    // the exception message names the view instead of showing a number.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
