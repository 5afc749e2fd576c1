/*
 * Binds the fragment_dev_view_gallery layout. inflate creates the view tree and hands it to bind,
 * which finds four views under a LinearLayout root and stores them, together with the root, in
 * final fields. A missing view stops bind at the first absent id and throws a NullPointerException
 * naming it, so a partly filled binding is never returned.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class FragmentDevViewGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentAlbum;

  @NonNull
  public final LinearLayout layDevViewGalleryNavi;

  @NonNull
  public final TextView tvDevViewGalleryCamera;

  @NonNull
  public final TextView tvDevViewGalleryLocal;

  private FragmentDevViewGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentAlbum, @NonNull LinearLayout layDevViewGalleryNavi,
      @NonNull TextView tvDevViewGalleryCamera, @NonNull TextView tvDevViewGalleryLocal) {
    this.rootView = rootView;
    this.fragmentAlbum = fragmentAlbum;
    this.layDevViewGalleryNavi = layDevViewGalleryNavi;
    this.tvDevViewGalleryCamera = tvDevViewGalleryCamera;
    this.tvDevViewGalleryLocal = tvDevViewGalleryLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevViewGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevViewGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and addView does the attaching afterwards so the
    // returned binding wraps the new root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dev_view_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevViewGalleryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order. For example, if tv_dev_view_gallery_camera is absent, the break
    // leaves id set to it and tv_dev_view_gallery_local is never checked.
    missingId: {
      id = R.id.fragment_album;
      FrameLayout fragmentAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlbum == null) {
        break missingId;
      }

      id = R.id.lay_dev_view_gallery_navi;
      LinearLayout layDevViewGalleryNavi = ViewBindings.findChildViewById(rootView, id);
      if (layDevViewGalleryNavi == null) {
        break missingId;
      }

      id = R.id.tv_dev_view_gallery_camera;
      TextView tvDevViewGalleryCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvDevViewGalleryCamera == null) {
        break missingId;
      }

      id = R.id.tv_dev_view_gallery_local;
      TextView tvDevViewGalleryLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvDevViewGalleryLocal == null) {
        break missingId;
      }

      // The root is cast rather than searched, so the layout's top element must be a LinearLayout
      // or a ClassCastException follows.
      return new FragmentDevViewGalleryBinding((LinearLayout) rootView, fragmentAlbum,
          layDevViewGalleryNavi, tvDevViewGalleryCamera, tvDevViewGalleryLocal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
