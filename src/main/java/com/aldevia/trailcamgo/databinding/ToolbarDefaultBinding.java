/*
 * Binds the toolbar_default layout, whose root LinearLayout is also the toolbar container. Both
 * inflate overloads inflate without attaching through the inflater and then call bind. bind casts
 * the root first, then looks up the toolbar, the title text and the divider view, and throws with
 * the first missing id's name. Otherwise the private constructor keeps all of them, with rootView
 * and layToolbarContainer holding the same object.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ToolbarDefaultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layToolbarContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * Typed as plain View, so any view kind carrying view_toolbar_line satisfies bind.
     */
    @NonNull
    public final View viewToolbarLine;

    private ToolbarDefaultBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layToolbarContainer, @NonNull Toolbar toolbar,
            @NonNull TextView tvToolbarTitle, @NonNull View viewToolbarLine) {
        this.rootView = rootView;
        this.layToolbarContainer = layToolbarContainer;
        this.toolbar = toolbar;
        this.tvToolbarTitle = tvToolbarTitle;
        this.viewToolbarLine = viewToolbarLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching through the inflater keeps the return value the layout root; parent only
        // shapes its layout params.
        View root = inflater.inflate(R.layout.toolbar_default, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarDefaultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before any id is checked; the root serves as the container
            // because lookups search only its descendants.
            LinearLayout layToolbarContainer = (LinearLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // The last check; only when the toolbar, title and line all exist does the block reach
            // the return.
            id = R.id.view_toolbar_line;
            View viewToolbarLine = ViewBindings.findChildViewById(rootView, id);
            if (viewToolbarLine == null) {
                break missingId;
            }

            return new ToolbarDefaultBinding((LinearLayout) rootView, layToolbarContainer, toolbar,
                    tvToolbarTitle, viewToolbarLine);
        }
        // Only lookup ids reach this point; the container comes from the cast and sets no id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
