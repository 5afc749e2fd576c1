/*
 * Binds the toolbar_location layout, whose root LinearLayout is also the toolbar container, and
 * exposes the toolbar, a title text and a next text. Both inflate overloads inflate without
 * attaching through the inflater and then call bind. bind casts the root, then checks the three
 * children in order and throws naming the first one missing. rootView and layToolbarContainer end
 * up as the same object.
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

public final class ToolbarLocationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layToolbarContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvToolbarNext;

    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * Private, so only bind builds instances; tvToolbarNext and tvToolbarTitle share a type, so
     * swapping them in bind's call would compile yet swap the views.
     */
    private ToolbarLocationBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layToolbarContainer, @NonNull Toolbar toolbar,
            @NonNull TextView tvToolbarNext, @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.layToolbarContainer = layToolbarContainer;
        this.toolbar = toolbar;
        this.tvToolbarNext = tvToolbarNext;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so it returns the layout root, not parent; parent
        // supplies layout params only.
        View root = inflater.inflate(R.layout.toolbar_location, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarLocationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is the container and is cast, not looked up; a non-LinearLayout root throws
            // ClassCastException before any lookup runs.
            LinearLayout layToolbarContainer = (LinearLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Checks stop at the first null, so with both tv_toolbar_next and tv_toolbar_title
            // absent the message names tv_toolbar_next.
            id = R.id.tv_toolbar_next;
            TextView tvToolbarNext = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarNext == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            return new ToolbarLocationBinding((LinearLayout) rootView, layToolbarContainer,
                    toolbar, tvToolbarNext, tvToolbarTitle);
        }
        // id still holds the failed lookup's id because each break leaves before the next
        // assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
