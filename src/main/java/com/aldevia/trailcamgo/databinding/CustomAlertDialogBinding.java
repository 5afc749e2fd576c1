/*
 * Gives typed access to the views of the custom alert dialog layout, whose root is a ScrollView
 * holding title, message, buttons and layout containers. The inflate overloads inflate the layout,
 * optionally attach it to a parent, then call bind, which finds each required child by id and
 * either builds the binding with all of them or throws naming the first missing id. All references
 * are final and fixed at bind time.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class CustomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layoutBtnDivider;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout singleLine;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, once all eight lookups returned non-null views.
   */
  private CustomAlertDialogBinding(@NonNull ScrollView rootView, @NonNull Button cancelBtn,
      @NonNull Button confirmBtn, @NonNull LinearLayout content, @NonNull LinearLayout layout,
      @NonNull LinearLayout layoutBtnDivider, @NonNull TextView message,
      @NonNull LinearLayout singleLine, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.content = content;
    this.layout = layout;
    this.layoutBtnDivider = layoutBtnDivider;
    this.message = message;
    this.singleLine = singleLine;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater even with a parent; the parent only provides layout params, and
    // the manual addView below does the attaching, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written, so when several ids are absent the exception names the
   * earliest one, for example cancel_btn before title.
   */
  @NonNull
  public static CustomAlertDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_btn_divider;
      LinearLayout layoutBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnDivider == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.single_line;
      LinearLayout singleLine = ViewBindings.findChildViewById(rootView, id);
      if (singleLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a ScrollView throws
      // ClassCastException here instead of the missing-view message.
      return new CustomAlertDialogBinding((ScrollView) rootView, cancelBtn, confirmBtn, content,
          layout, layoutBtnDivider, message, singleLine, title);
    }
    // id was set before the failed lookup, so it names exactly the view that was not found, in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
