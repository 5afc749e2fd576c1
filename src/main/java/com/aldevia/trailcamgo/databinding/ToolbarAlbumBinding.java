/*
 * Binds the toolbar_album layout, whose root RelativeLayout doubles as the toolbar container. Both
 * inflate overloads inflate without attaching through the inflater and then call bind. bind
 * fetches the navigation row, the toolbar and two text views by id, and it takes the container
 * straight from the root, because the child lookup searches only below the root. A missing id
 * throws with that id's name; otherwise the private constructor stores all views.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * rootView and layToolbarContainer always refer to the same RelativeLayout, because bind passes
 * that one object for both.
 */
public final class ToolbarAlbumBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout layAlbumNavi;

    @NonNull
    public final RelativeLayout layToolbarContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvAlbumToolbarCamera;

    @NonNull
    public final TextView tvAlbumToolbarLocal;

    /**
     * Private, so bind is the only source of instances; the two TextView parameters share a type,
     * so their order must match bind's call.
     */
    private ToolbarAlbumBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout layAlbumNavi, @NonNull RelativeLayout layToolbarContainer,
            @NonNull Toolbar toolbar, @NonNull TextView tvAlbumToolbarCamera,
            @NonNull TextView tvAlbumToolbarLocal) {
        this.rootView = rootView;
        this.layAlbumNavi = layAlbumNavi;
        this.layToolbarContainer = layToolbarContainer;
        this.toolbar = toolbar;
        this.tvAlbumToolbarCamera = tvAlbumToolbarCamera;
        this.tvAlbumToolbarLocal = tvAlbumToolbarLocal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so it returns the layout root rather than parent;
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.toolbar_album, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarAlbumBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The first lookup runs before the root is cast, so a missing lay_album_navi is
            // reported even when the root has the wrong type.
            id = R.id.lay_album_navi;
            LinearLayout layAlbumNavi = ViewBindings.findChildViewById(rootView, id);
            if (layAlbumNavi == null) {
                break missingId;
            }

            // The container is the root itself, so it is cast rather than looked up and gets no
            // null check; a root that is not a RelativeLayout throws ClassCastException here,
            // before the toolbar lookup.
            RelativeLayout layToolbarContainer = (RelativeLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_album_toolbar_camera;
            TextView tvAlbumToolbarCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumToolbarCamera == null) {
                break missingId;
            }

            id = R.id.tv_album_toolbar_local;
            TextView tvAlbumToolbarLocal = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumToolbarLocal == null) {
                break missingId;
            }

            // The same root object fills both the rootView and layToolbarContainer slots.
            return new ToolbarAlbumBinding((RelativeLayout) rootView, layAlbumNavi,
                    layToolbarContainer, toolbar, tvAlbumToolbarCamera, tvAlbumToolbarLocal);
        }
        // id names the first failed lookup; layToolbarContainer never sets id, so it can never be
        // the one reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
