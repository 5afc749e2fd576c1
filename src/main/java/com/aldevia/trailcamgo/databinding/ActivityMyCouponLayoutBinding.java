/*
 * Binds the coupon screen layout, whose root is a ConstraintLayout, to an input field, a nested
 * toolbar binding, a container, a progress bar, a text view and a WebView. inflate creates the
 * tree from R.layout.activity_my_coupon_layout and hands it to bind. bind resolves each id in
 * order and creates the toolbar's own binding from the included view. Construction happens only
 * when every lookup has succeeded, and otherwise the first missing id is reported in a
 * NullPointerException.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * All fields are final and set once by the private constructor, which only bind calls after its
 * null checks.
 */
public final class ActivityMyCouponLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText editInputCode;

    /**
     * Holds a binding object rather than a view, so the toolbar's children are reached through
     * this nested binding, and its root is reached through that binding's getRoot.
     */
    @NonNull
    public final ToolbarDefaultBinding layDevViewToolbar;

    @NonNull
    public final LinearLayout llCouponInputParent;

    @NonNull
    public final ProgressBar pbWebviewLoading;

    @NonNull
    public final TextView tvPay;

    /**
     * A WebView inflated as part of the layout; the binding only holds the reference.
     */
    @NonNull
    public final WebView wbHttml;

    private ActivityMyCouponLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull EditText editInputCode, @NonNull ToolbarDefaultBinding layDevViewToolbar,
        @NonNull LinearLayout llCouponInputParent, @NonNull ProgressBar pbWebviewLoading,
        @NonNull TextView tvPay, @NonNull WebView wbHttml) {
        this.rootView = rootView;
        this.editInputCode = editInputCode;
        this.layDevViewToolbar = layDevViewToolbar;
        this.llCouponInputParent = llCouponInputParent;
        this.pbWebviewLoading = pbWebviewLoading;
        this.tvPay = tvPay;
        this.wbHttml = wbHttml;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyCouponLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyCouponLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_coupon_layout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyCouponLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.edit_input_code;
            EditText editInputCode = ViewBindings.findChildViewById(rootView, id);
            if (editInputCode == null) {
                break missingId;
            }

            // The included toolbar is first found as a plain View so it can be checked for null
            // under this layout's own id before the nested binding is built.
            id = R.id.lay_dev_view_toolbar;
            View layDevViewToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layDevViewToolbar == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so a failure inside the toolbar's
            // layout surfaces from ToolbarDefaultBinding.bind instead of from the error path
            // below.
            ToolbarDefaultBinding binding_layDevViewToolbar = ToolbarDefaultBinding.bind(layDevViewToolbar);

            id = R.id.ll_coupon_input_parent;
            LinearLayout llCouponInputParent = ViewBindings.findChildViewById(rootView, id);
            if (llCouponInputParent == null) {
                break missingId;
            }

            id = R.id.pb_webview_loading;
            ProgressBar pbWebviewLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbWebviewLoading == null) {
                break missingId;
            }

            id = R.id.tv_pay;
            TextView tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
                break missingId;
            }

            id = R.id.wb_httml;
            WebView wbHttml = ViewBindings.findChildViewById(rootView, id);
            if (wbHttml == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a layout with a different root type
            // fails with ClassCastException even if every child was found.
            return new ActivityMyCouponLayoutBinding((ConstraintLayout) rootView, editInputCode,
                    binding_layDevViewToolbar, llCouponInputParent, pbWebviewLoading, tvPay, wbHttml);
        }
        // Reached only through a break, with id holding the first child id in lookup order that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
