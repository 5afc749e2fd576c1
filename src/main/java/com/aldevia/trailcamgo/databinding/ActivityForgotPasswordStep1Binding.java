/*
 * Binds the activity_forgot_password_step1 layout, a LinearLayout root holding a Button, an
 * EditText and a TextView, to final fields. inflate builds the tree and delegates to bind, which
 * checks the three ids in order and throws a NullPointerException naming the first absent one, so
 * no binding exists with a null field.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityForgotPasswordStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnForgotPasswordNext;

  @NonNull
  public final EditText etForgotPasswordStep1UserName;

  @NonNull
  public final TextView tvForgotPasswordStep1ErrorTips;

  /**
   * Private; bind is its only caller and passes it only non-null views.
   */
  private ActivityForgotPasswordStep1Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnForgotPasswordNext, @NonNull EditText etForgotPasswordStep1UserName,
      @NonNull TextView tvForgotPasswordStep1ErrorTips) {
    this.rootView = rootView;
    this.btnForgotPasswordNext = btnForgotPasswordNext;
    this.etForgotPasswordStep1UserName = etForgotPasswordStep1UserName;
    this.tvForgotPasswordStep1ErrorTips = tvForgotPasswordStep1ErrorTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_password_step1, parent, false);
    // A true attachToParent requires a non-null parent. addView runs before bind, so the root
    // stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordStep1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in this order: if the button and the EditText are both missing, the message names
      // btn_forgot_password_next.
      id = R.id.btn_forgot_password_next;
      Button btnForgotPasswordNext = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPasswordNext == null) {
        break missingId;
      }

      id = R.id.et_forgot_password_step1_user_name;
      EditText etForgotPasswordStep1UserName = ViewBindings.findChildViewById(rootView, id);
      if (etForgotPasswordStep1UserName == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password_step1_error_tips;
      TextView tvForgotPasswordStep1ErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPasswordStep1ErrorTips == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here, after all lookups have
      // passed.
      return new ActivityForgotPasswordStep1Binding((LinearLayout) rootView, btnForgotPasswordNext,
          etForgotPasswordStep1UserName, tvForgotPasswordStep1ErrorTips);
    }
    // id holds the lookup that broke out, turned into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
