/*
 * Binds the toolbar_photo_view layout: a root LinearLayout that also acts as the toolbar
 * container, plus a toolbar and a title text. Both inflate overloads inflate without attaching
 * through the inflater and then call bind. bind casts the root, checks the two children and throws
 * naming the first one absent.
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

public final class ToolbarPhotoViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layToolbarContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * Private, so every instance comes from bind with all fields non-null.
     */
    private ToolbarPhotoViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layToolbarContainer, @NonNull Toolbar toolbar,
            @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.layToolbarContainer = layToolbarContainer;
        this.toolbar = toolbar;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching through the inflater keeps the layout root as the return value, which bind
        // needs.
        View root = inflater.inflate(R.layout.toolbar_photo_view, parent, false);
        if (attachToParent) {
            // A null parent here throws NullPointerException, so attachToParent true requires a
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarPhotoViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before the lookups: a root of another type fails with ClassCastException before
            // either id is checked.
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

            // rootView and layToolbarContainer receive the same root object.
            return new ToolbarPhotoViewBinding((LinearLayout) rootView, layToolbarContainer, toolbar,
                    tvToolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
