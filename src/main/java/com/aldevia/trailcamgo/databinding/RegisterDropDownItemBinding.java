/*
 * Binds register_drop_down_item, a RelativeLayout row that holds a check image and a text. bind
 * takes the row from the root itself and looks up the two children, failing on the first one that
 * is absent. The row is exposed both as childLayout and through getRoot.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class RegisterDropDownItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childLayout;

  @NonNull
  public final ImageView dropDownCheckedImage;

  @NonNull
  public final TextView dropDownText;

  private RegisterDropDownItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childLayout, @NonNull ImageView dropDownCheckedImage,
      @NonNull TextView dropDownText) {
    this.rootView = rootView;
    this.childLayout = childLayout;
    this.dropDownCheckedImage = dropDownCheckedImage;
    this.dropDownText = dropDownText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterDropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view the new row rather than parent.
    // attachToParent then adds the row by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.register_drop_down_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterDropDownItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // childLayout is the root cast, not a lookup, so it needs no id check and cannot fail with
      // the missing-view error. A root of another type throws ClassCastException instead.
      RelativeLayout childLayout = (RelativeLayout) rootView;
      id = R.id.drop_down_checked_image;
      ImageView dropDownCheckedImage = ViewBindings.findChildViewById(rootView, id);
      if (dropDownCheckedImage == null) {
        break missingId;
      }

      // If only the text is absent, id was just set to drop_down_text, so the thrown message names
      // it and not the image found before.
      id = R.id.drop_down_text;
      TextView dropDownText = ViewBindings.findChildViewById(rootView, id);
      if (dropDownText == null) {
        break missingId;
      }

      return new RegisterDropDownItemBinding((RelativeLayout) rootView, childLayout,
          dropDownCheckedImage, dropDownText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
