/*
 * Binds the dev_type_list_item layout, whose RelativeLayout root holds two ImageViews and a name
 * TextView, to typed final fields. inflate builds the tree from the resource, optionally adds it
 * to a parent, and hands it to bind, which looks up the three children by id and throws, naming
 * the first one missing, before any instance exists.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * 设备类型列表项布局
 */
public final class DevTypeListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * 图标
     */
    @NonNull
    public final ImageView ivDevTypeListItemIcon;
    /**
     * ImageView bound from id tv_dev_type_list_item_arrow.
     */
    @NonNull
    public final ImageView tvDevTypeListItemArrow;
    /**
     * 设备类型名称
     */
    @NonNull
    public final TextView tvDevTypeListItemName;

    /**
     * Private; only bind calls it, after all three lookups have succeeded.
     */
    private DevTypeListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivDevTypeListItemIcon, @NonNull ImageView tvDevTypeListItemArrow,
            @NonNull TextView tvDevTypeListItemName) {
        this.rootView = rootView;
        this.ivDevTypeListItemIcon = ivDevTypeListItemIcon;
        this.tvDevTypeListItemArrow = tvDevTypeListItemArrow;
        this.tvDevTypeListItemName = tvDevTypeListItemName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DevTypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DevTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dev_type_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DevTypeListItemBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the exception below with id still set to the missing view's id;
        // later lookups are skipped.
        missingId: {
            id = R.id.iv_dev_type_list_item_icon;
            ImageView ivDevTypeListItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDevTypeListItemIcon == null) {
                break missingId;
            }

            id = R.id.tv_dev_type_list_item_arrow;
            ImageView tvDevTypeListItemArrow = ViewBindings.findChildViewById(rootView, id);
            if (tvDevTypeListItemArrow == null) {
                break missingId;
            }

            id = R.id.tv_dev_type_list_item_name;
            TextView tvDevTypeListItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvDevTypeListItemName == null) {
                break missingId;
            }

            // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
            return new DevTypeListItemBinding((RelativeLayout) rootView, ivDevTypeListItemIcon,
                    tvDevTypeListItemArrow, tvDevTypeListItemName);
        }
        // The message reads, for example, Missing required view with ID:
        // com.aldevia.trailcamgo:id/tv_dev_type_list_item_name when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
