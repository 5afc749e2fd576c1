/*
 * Binds security_code_input, a LinearLayout that holds four WiseEditText fields, etShareCode1 to
 * etShareCode4. inflate builds the tree and passes it to bind. bind resolves the fields in numeric
 * order and either returns all four or throws naming the first one missing.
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

public final class SecurityCodeInputBinding implements ViewBinding {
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

  private SecurityCodeInputBinding(@NonNull LinearLayout rootView,
      @NonNull WiseEditText etShareCode1, @NonNull WiseEditText etShareCode2,
      @NonNull WiseEditText etShareCode3, @NonNull WiseEditText etShareCode4) {
    this.rootView = rootView;
    this.etShareCode1 = etShareCode1;
    this.etShareCode2 = etShareCode2;
    this.etShareCode3 = etShareCode3;
    this.etShareCode4 = etShareCode4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new LinearLayout rather than parent.
    // Attaching happens afterwards by hand, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.security_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCodeInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. With et_share_code3 absent, the break leaves id
    // at R.id.et_share_code3 and the message names it. The two fields already found are discarded,
    // and et_share_code4 is never checked.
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

      // The root must be a LinearLayout. These four ids are also used by share_camera_code_input,
      // where two more fields follow them.
      return new SecurityCodeInputBinding((LinearLayout) rootView, etShareCode1, etShareCode2,
          etShareCode3, etShareCode4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
