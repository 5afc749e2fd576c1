/*
 * Inflates the activity_cellular_plans_payment_record layout and holds a ProgressBar, a WebView
 * and a nested toolbar binding found inside its LinearLayout root. Both inflate overloads pass
 * through bind, which checks the three ids in turn. It either returns a fully populated binding or
 * throws, naming the first id it could not find.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityCellularPlansPaymentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar paymentRecordProgressbar;

  @NonNull
  public final WebView paymentRecordWebView;

  @NonNull
  public final ToolbarDefaultBinding plansPaymentRecordToolbar;

  private ActivityCellularPlansPaymentRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar paymentRecordProgressbar, @NonNull WebView paymentRecordWebView,
      @NonNull ToolbarDefaultBinding plansPaymentRecordToolbar) {
    this.rootView = rootView;
    this.paymentRecordProgressbar = paymentRecordProgressbar;
    this.paymentRecordWebView = paymentRecordWebView;
    this.plansPaymentRecordToolbar = plansPaymentRecordToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCellularPlansPaymentRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCellularPlansPaymentRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it
    // without attaching. attachToParent then adds the root explicitly, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_cellular_plans_payment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCellularPlansPaymentRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.payment_record_progressbar;
      ProgressBar paymentRecordProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (paymentRecordProgressbar == null) {
        break missingId;
      }

      id = R.id.payment_record_webView;
      WebView paymentRecordWebView = ViewBindings.findChildViewById(rootView, id);
      if (paymentRecordWebView == null) {
        break missingId;
      }

      id = R.id.plans_payment_record_toolbar;
      View plansPaymentRecordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (plansPaymentRecordToolbar == null) {
        break missingId;
      }
      // The toolbar is looked up last here, so ToolbarDefaultBinding.bind runs only after the
      // progress bar and web view were both found.
      ToolbarDefaultBinding binding_plansPaymentRecordToolbar = ToolbarDefaultBinding.bind(plansPaymentRecordToolbar);

      // Fails with ClassCastException if the layout's root element is not a LinearLayout.
      return new ActivityCellularPlansPaymentRecordBinding((LinearLayout) rootView,
          paymentRecordProgressbar, paymentRecordWebView, binding_plansPaymentRecordToolbar);
    }
    // id still holds the last attempted lookup. For example, a layout lacking the web view breaks
    // at the second check, and the message carries the name for R.id.payment_record_webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
