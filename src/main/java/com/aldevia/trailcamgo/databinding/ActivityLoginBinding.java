/*
 * Inflates or wraps the activity_login layout and exposes its sign-in and sign-up buttons, the
 * user-name and password EditTexts, two ImageViews and two TextViews as public final fields. Both
 * inflate overloads end in bind, which resolves all eight ids against the root in a fixed order.
 * It calls the private constructor only when every view is found, and otherwise throws
 * NullPointerException naming the first missing id. Fields are set once in the constructor and
 * never reassigned.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it is given to LinearLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final Button btnSignUp;

  /**
   * Bound as a plain EditText; the binding sets no input type itself, so masking comes only from
   * the layout or the calling code.
   */
  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etLoginUserName;

  @NonNull
  public final ImageView ivLoginPasswordHideShow;

  @NonNull
  public final ImageView ivLoginUserNameClear;

  @NonNull
  public final TextView tvLoginErrorTips;

  @NonNull
  public final TextView tvLoginForgotPassword;

  /**
   * Only bind calls this, after all eight lookups succeeded, so no argument is null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnSignIn,
      @NonNull Button btnSignUp, @NonNull EditText etLoginPassword,
      @NonNull EditText etLoginUserName, @NonNull ImageView ivLoginPasswordHideShow,
      @NonNull ImageView ivLoginUserNameClear, @NonNull TextView tvLoginErrorTips,
      @NonNull TextView tvLoginForgotPassword) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.btnSignUp = btnSignUp;
    this.etLoginPassword = etLoginPassword;
    this.etLoginUserName = etLoginUserName;
    this.ivLoginPasswordHideShow = ivLoginPasswordHideShow;
    this.ivLoginUserNameClear = ivLoginUserNameClear;
    this.tvLoginErrorTips = tvLoginErrorTips;
    this.tvLoginForgotPassword = tvLoginForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching is done below so bind always
    // receives the layout's own root view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If btn_sign_up is missing, the lookup of et_login_password never runs; id still holds
    // R.id.btn_sign_up when the block is left, and that is the name reported.
    missingId: {
      id = R.id.btn_sign_in;
      // The generic lookup casts on assignment, so an id that exists but belongs to a non-Button
      // view throws ClassCastException rather than taking the missing-view path.
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btn_sign_up;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      EditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.et_login_user_name;
      EditText etLoginUserName = ViewBindings.findChildViewById(rootView, id);
      if (etLoginUserName == null) {
        break missingId;
      }

      id = R.id.iv_login_password_hide_show;
      ImageView ivLoginPasswordHideShow = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPasswordHideShow == null) {
        break missingId;
      }

      id = R.id.iv_login_user_name_clear;
      ImageView ivLoginUserNameClear = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginUserNameClear == null) {
        break missingId;
      }

      id = R.id.tv_login_error_tips;
      TextView tvLoginErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_login_forgot_password;
      TextView tvLoginForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginForgotPassword == null) {
        break missingId;
      }

      // Reached only after all eight views were found.
      return new ActivityLoginBinding((LinearLayout) rootView, btnSignIn, btnSignUp,
          etLoginPassword, etLoginUserName, ivLoginPasswordHideShow, ivLoginUserNameClear,
          tvLoginErrorTips, tvLoginForgotPassword);
    }
    // Turns the int id left by the failed lookup into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
