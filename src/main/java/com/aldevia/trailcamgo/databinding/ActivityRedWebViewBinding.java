/*
 * Binds the activity_red_web_view layout, exposing its WebView and a ProgressBar together with the
 * LinearLayout root. bind looks up the progress bar first and then the web view, and throws with
 * the resource name of the first one missing. Otherwise it wraps the root and both views in a new
 * instance.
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

public final class ActivityRedWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up before the web view, so a layout lacking both views reports the pb_webview_loading
     * id.
     */
    @NonNull
    public final ProgressBar pbWebviewLoading;

    @NonNull
    public final WebView wvWebview;

    private ActivityRedWebViewBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar pbWebviewLoading, @NonNull WebView wvWebview) {
        this.rootView = rootView;
        this.pbWebviewLoading = pbWebviewLoading;
        this.wvWebview = wvWebview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRedWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRedWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params to the inflater; the root is added to it separately,
        // so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_red_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRedWebViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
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

            // The root is cast to LinearLayout only after both lookups succeed. A wrong root type
            // therefore fails with ClassCastException rather than the missing-view message.
            return new ActivityRedWebViewBinding((LinearLayout) rootView, pbWebviewLoading,
                    wvWebview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
