/*
 * Binds share_camera_code_input, a LinearLayout holding six WiseEditText fields, etShareCode1 to
 * etShareCode6. inflate builds the tree and passes it to bind, which resolves the fields in
 * numeric order and returns all six or throws naming the first one missing. The first four ids are
 * the same as in security_code_input, so both layouts expose those fields under the same names.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.WiseEditText;

public final class ShareCameraCodeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WiseEditText etShareCode1;

  @NonNull
  public final WiseEditText etShareCode2;

  @NonNull
  public final WiseEditText etShareCode3;

  @NonNull
  public final WiseEditText etShareCode4;

  @NonNull
  public final WiseEditText etShareCode5;

  @NonNull
  public final WiseEditText etShareCode6;

  private ShareCameraCodeInputBinding(@NonNull LinearLayout rootView,
      @NonNull WiseEditText etShareCode1, @NonNull WiseEditText etShareCode2,
      @NonNull WiseEditText etShareCode3, @NonNull WiseEditText etShareCode4,
      @NonNull WiseEditText etShareCode5, @NonNull WiseEditText etShareCode6) {
    this.rootView = rootView;
    this.etShareCode1 = etShareCode1;
    this.etShareCode2 = etShareCode2;
    this.etShareCode3 = etShareCode3;
    this.etShareCode4 = etShareCode4;
    this.etShareCode5 = etShareCode5;
    this.etShareCode6 = etShareCode6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCameraCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCameraCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the new LinearLayout rather than parent, which bind needs
    // for its cast. When attachToParent is true the root is added to parent by hand, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.share_camera_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCameraCodeInputBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order, each storing its id first. With only et_share_code6 absent, five
    // fields are found and then discarded, and the break leaves id at R.id.et_share_code6 so the
    // message names the sixth field.
    missingId: {
      id = R.id.et_share_code1;
      WiseEditText etShareCode1 = ViewBindings.findChildViewById(rootView, id);
      if (etShareCode1 == null) {
        break missingId;
      }

      id = R.id.et_share_code2;
      WiseEditText etShareCode2 = ViewBindings.findChildViewById(rootView, id);
      if (etShareCode2 == null) {
        break missingId;
      }

      id = R.id.et_share_code3;
      WiseEditText etShareCode3 = ViewBindings.findChildViewById(rootView, id);
      if (etShareCode3 == null) {
        break missingId;
      }

      id = R.id.et_share_code4;
      WiseEditText etShareCode4 = ViewBindings.findChildViewById(rootView, id);
      if (etShareCode4 == null) {
        break missingId;
      }

      id = R.id.et_share_code5;
      WiseEditText etShareCode5 = ViewBindings.findChildViewById(rootView, id);
      if (etShareCode5 == null) {
        break missingId;
      }

      id = R.id.et_share_code6;
      WiseEditText etShareCode6 = ViewBindings.findChildViewById(rootView, id);
      if (etShareCode6 == null) {
        break missingId;
      }

      // Reached only when all six fields exist. The cast requires the root to be a LinearLayout,
      // otherwise it throws ClassCastException.
      return new ShareCameraCodeInputBinding((LinearLayout) rootView, etShareCode1, etShareCode2,
          etShareCode3, etShareCode4, etShareCode5, etShareCode6);
    }
    // id holds the resource whose lookup broke out of the block, and its full resource name is
    // appended to the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
