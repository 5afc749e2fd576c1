/*
 * Gives typed access to the OK button and the tips text of the activity_delete_account_result
 * layout. bind finds both by id under the given root and builds the binding. inflate creates the
 * root from the layout first and may attach it to a parent.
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

public final class ActivityDeleteAccountResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteAccountResultOk;

  @NonNull
  public final TextView tvDeleteAccountResultTips1;

  private ActivityDeleteAccountResultBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeleteAccountResultOk, @NonNull TextView tvDeleteAccountResultTips1) {
    this.rootView = rootView;
    this.btnDeleteAccountResultOk = btnDeleteAccountResultOk;
    this.tvDeleteAccountResultTips1 = tvDeleteAccountResultTips1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind always gets the layout's root rather than the parent. A
    // non-null parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.activity_delete_account_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountResultBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it identifies the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.btn_delete_account_result_ok;
      Button btnDeleteAccountResultOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccountResultOk == null) {
        break missingId;
      }

      id = R.id.tv_delete_account_result_tips1;
      TextView tvDeleteAccountResultTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountResultTips1 == null) {
        break missingId;
      }

      return new ActivityDeleteAccountResultBinding((LinearLayout) rootView,
          btnDeleteAccountResultOk, tvDeleteAccountResultTips1);
    }
    // Reached only by a break. The message carries the resource name, for example one ending in
    // id/tv_delete_account_result_tips1 when only the button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
