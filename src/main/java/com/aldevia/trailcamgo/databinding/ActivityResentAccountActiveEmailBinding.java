/*
 * Binds the layout for resending an account activation email, made of a LinearLayout root with two
 * buttons and one text view. inflate creates the view tree from the layout resource and always
 * passes it to bind. bind resolves each child by id in a fixed order. It returns a binding only
 * when all three are found, and otherwise it throws a NullPointerException that names the first
 * absent id.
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

public final class ActivityResentAccountActiveEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContactOnlineService;

  @NonNull
  public final Button btnVerifyAccountResentActiveEmail;

  @NonNull
  public final TextView tvVerifyAccountEmail;

  /**
   * Private, so every instance comes from bind and holds only non-null views.
   */
  private ActivityResentAccountActiveEmailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContactOnlineService,
      @NonNull Button btnVerifyAccountResentActiveEmail, @NonNull TextView tvVerifyAccountEmail) {
    this.rootView = rootView;
    this.btnContactOnlineService = btnContactOnlineService;
    this.btnVerifyAccountResentActiveEmail = btnVerifyAccountResentActiveEmail;
    this.tvVerifyAccountEmail = tvVerifyAccountEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResentAccountActiveEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the root stays parentless until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResentAccountActiveEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params; the explicit addView below
    // attaches the root when that is requested, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_resent_account_active_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResentAccountActiveEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btn_contact_online_service is missing, id still holds that id when the block is left, so
    // the message names it and the other two lookups never run.
    missingId: {
      id = R.id.btn_contact_online_service;
      Button btnContactOnlineService = ViewBindings.findChildViewById(rootView, id);
      if (btnContactOnlineService == null) {
        break missingId;
      }

      id = R.id.btn_verify_account_resent_active_email;
      Button btnVerifyAccountResentActiveEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyAccountResentActiveEmail == null) {
        break missingId;
      }

      id = R.id.tv_verify_account_email;
      TextView tvVerifyAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyAccountEmail == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new ActivityResentAccountActiveEmailBinding((LinearLayout) rootView,
          btnContactOnlineService, btnVerifyAccountResentActiveEmail, tvVerifyAccountEmail);
    }
    // Turns the numeric id left in id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
