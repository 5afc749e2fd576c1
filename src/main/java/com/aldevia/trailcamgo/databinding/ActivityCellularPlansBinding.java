/*
 * Inflates the activity_cellular_plans layout and holds its required children (a nested toolbar
 * binding, a ProgressBar and a WebView) beside the LinearLayout root. Both inflate overloads end
 * in bind, which returns a binding only when every lookup succeeds and throws otherwise, so no
 * field is ever null.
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

public final class ActivityCellularPlansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarDefaultBinding myToolbar;

  @NonNull
  public final ProgressBar pbWebviewLoading;

  @NonNull
  public final WebView wvWebview;

  private ActivityCellularPlansBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding myToolbar, @NonNull ProgressBar pbWebviewLoading,
      @NonNull WebView wvWebview) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.pbWebviewLoading = pbWebviewLoading;
    this.wvWebview = wvWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCellularPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCellularPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attachToParent is true. The parent only supplies
    // layout params, and addView below does the attaching. With attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_cellular_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCellularPlansBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.my_toolbar;
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // The found view is wrapped by ToolbarDefaultBinding.bind before the progress bar and web
      // view are searched, so anything that call throws surfaces first.
      ToolbarDefaultBinding binding_myToolbar = ToolbarDefaultBinding.bind(myToolbar);

      id = R.id.pb_webview_loading;
      ProgressBar pbWebviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbWebviewLoading == null) {
        break missingId;
      }

      id = R.id.wv_webview;
      WebView wvWebview = ViewBindings.findChildViewById(rootView, id);
      if (wvWebview == null) {
        break missingId;
      }

      return new ActivityCellularPlansBinding((LinearLayout) rootView, binding_myToolbar,
          pbWebviewLoading, wvWebview);
    }
    // Reached only by a break, with id naming the failed lookup; a missing web view reports the
    // resource name of R.id.wv_webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
