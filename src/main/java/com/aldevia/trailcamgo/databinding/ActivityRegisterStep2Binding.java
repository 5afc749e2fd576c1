/*
 * Binds the registration step-two layout, whose LinearLayout root holds a login text view, a
 * resend button and a tips text view. inflate builds the tree from the layout resource and hands
 * it to bind. bind looks up all three children by id and either returns a binding with every field
 * non-null or throws a NullPointerException naming the first missing view.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityRegisterStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so callers get only TextView methods on it without a cast.
   */
  @NonNull
  public final TextView btnSignUpStep2Login;

  @NonNull
  public final Button btnSignUpStep2ResentActiveEmail;

  @NonNull
  public final TextView tvRegisterStep2Tips;

  /**
   * Private; only bind calls it, and only after all three lookups returned non-null.
   */
  private ActivityRegisterStep2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSignUpStep2Login, @NonNull Button btnSignUpStep2ResentActiveEmail,
      @NonNull TextView tvRegisterStep2Tips) {
    this.rootView = rootView;
    this.btnSignUpStep2Login = btnSignUpStep2Login;
    this.btnSignUpStep2ResentActiveEmail = btnSignUpStep2ResentActiveEmail;
    this.tvRegisterStep2Tips = tvRegisterStep2Tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root is detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterStep2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: login, resend button, tips. The first null result breaks out
    // with id holding that view's id, so only that one is reported.
    missingId: {
      id = R.id.btn_sign_up_step2_login;
      TextView btnSignUpStep2Login = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUpStep2Login == null) {
        break missingId;
      }

      id = R.id.btn_sign_up_step2_resent_active_email;
      Button btnSignUpStep2ResentActiveEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUpStep2ResentActiveEmail == null) {
        break missingId;
      }

      id = R.id.tv_register_step2_tips;
      TextView tvRegisterStep2Tips = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterStep2Tips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityRegisterStep2Binding((LinearLayout) rootView, btnSignUpStep2Login,
          btnSignUpStep2ResentActiveEmail, tvRegisterStep2Tips);
    }
    // getResourceName turns the stored numeric id into its package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
