/*
 * Wraps the inflated registration step-one layout and exposes its nine required child views as
 * final fields. A caller gets an instance in one of two ways: inflate, which builds the view tree
 * from the layout resource and then delegates to bind, or bind on a tree that already exists. bind
 * resolves every view by id before it constructs the object, so a returned binding never holds a
 * null field, and if any view is absent it throws instead. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityRegisterStep1Binding implements ViewBinding {
  /**
   * Top of the view tree; it is the same view that was passed to bind, cast to LinearLayout, and
   * getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final CheckedTextView ctRegisterStep1Agree;

  @NonNull
  public final EditText etRegisterPassword;

  @NonNull
  public final EditText etRegisterUserName;

  @NonNull
  public final ImageView ivRegisterPasswordHideShow;

  @NonNull
  public final ImageView ivRegisterUserNameClear;

  @NonNull
  public final TextView tvRegisterStep1PrivacyPolicy;

  @NonNull
  public final TextView tvRegisterStep1TermOfService;

  @NonNull
  public final TextView tvSignUpErrorTips;

  /**
   * Private, so bind is the only way to create instances, and by then every argument has already
   * been found non-null.
   */
  private ActivityRegisterStep1Binding(@NonNull LinearLayout rootView, @NonNull Button btnSignUp,
      @NonNull CheckedTextView ctRegisterStep1Agree, @NonNull EditText etRegisterPassword,
      @NonNull EditText etRegisterUserName, @NonNull ImageView ivRegisterPasswordHideShow,
      @NonNull ImageView ivRegisterUserNameClear, @NonNull TextView tvRegisterStep1PrivacyPolicy,
      @NonNull TextView tvRegisterStep1TermOfService, @NonNull TextView tvSignUpErrorTips) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.ctRegisterStep1Agree = ctRegisterStep1Agree;
    this.etRegisterPassword = etRegisterPassword;
    this.etRegisterUserName = etRegisterUserName;
    this.ivRegisterPasswordHideShow = ivRegisterPasswordHideShow;
    this.ivRegisterUserNameClear = ivRegisterUserNameClear;
    this.tvRegisterStep1PrivacyPolicy = tvRegisterStep1PrivacyPolicy;
    this.tvRegisterStep1TermOfService = tvRegisterStep1TermOfService;
    this.tvSignUpErrorTips = tvSignUpErrorTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the inflater is always told not to attach, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_register_step1, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so a missing child throws after the root
    // may already sit in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterStep1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, and the first null result breaks out of
    // this labeled block with id still naming that view, so all later lookups are skipped.
    // Example: if et_register_password is absent, the button and checked text view are found, the
    // block breaks at the third lookup, and the exception names et_register_password.
    missingId: {
      id = R.id.btn_sign_up;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.ct_register_step1_agree;
      CheckedTextView ctRegisterStep1Agree = ViewBindings.findChildViewById(rootView, id);
      if (ctRegisterStep1Agree == null) {
        break missingId;
      }

      id = R.id.et_register_password;
      EditText etRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterPassword == null) {
        break missingId;
      }

      id = R.id.et_register_user_name;
      EditText etRegisterUserName = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterUserName == null) {
        break missingId;
      }

      id = R.id.iv_register_password_hide_show;
      ImageView ivRegisterPasswordHideShow = ViewBindings.findChildViewById(rootView, id);
      if (ivRegisterPasswordHideShow == null) {
        break missingId;
      }

      id = R.id.iv_register_user_name_clear;
      ImageView ivRegisterUserNameClear = ViewBindings.findChildViewById(rootView, id);
      if (ivRegisterUserNameClear == null) {
        break missingId;
      }

      id = R.id.tv_register_step1_privacy_policy;
      TextView tvRegisterStep1PrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterStep1PrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_register_step1_term_of_service;
      TextView tvRegisterStep1TermOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterStep1TermOfService == null) {
        break missingId;
      }

      id = R.id.tv_sign_up_error_tips;
      TextView tvSignUpErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpErrorTips == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityRegisterStep1Binding((LinearLayout) rootView, btnSignUp,
          ctRegisterStep1Agree, etRegisterPassword, etRegisterUserName, ivRegisterPasswordHideShow,
          ivRegisterUserNameClear, tvRegisterStep1PrivacyPolicy, tvRegisterStep1TermOfService,
          tvSignUpErrorTips);
    }
    // Converts the numeric id of the first missing view into its full resource name for the
    // message; the local may share the label's name because labels and variables live in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
