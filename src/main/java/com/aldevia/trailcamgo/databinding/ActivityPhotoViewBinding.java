/*
 * Binds the activity_photo_view layout, holding its RelativeLayout root, a TextView and a
 * FixMultiViewPager as typed fields. The inflate overloads build the tree and pass it to bind.
 * bind checks the two child ids in order and throws with the resource name of the first one
 * missing.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.FixMultiViewPager;

public final class ActivityPhotoViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout layPhotoViewRoot;

    @NonNull
    public final TextView tvPhotoviewPhotoName;

    /**
     * The field is typed as FixMultiViewPager, so the layout must use that class for this id or
     * the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final FixMultiViewPager vpPhotoviewImage;

    private ActivityPhotoViewBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout layPhotoViewRoot, @NonNull TextView tvPhotoviewPhotoName,
            @NonNull FixMultiViewPager vpPhotoviewImage) {
        this.rootView = rootView;
        this.layPhotoViewRoot = layPhotoViewRoot;
        this.tvPhotoviewPhotoName = tvPhotoviewPhotoName;
        this.vpPhotoviewImage = vpPhotoviewImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned view is the layout root. parent, when non-null,
        // only supplies layout params, and it must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_photo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // The root is exposed a second time as layPhotoViewRoot by a cast rather than a
            // lookup, because findChildViewById searches only below rootView. Both fields refer to
            // the same object.
            RelativeLayout layPhotoViewRoot = (RelativeLayout) rootView;

            id = R.id.tv_photoview_photo_name;
            TextView tvPhotoviewPhotoName = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoviewPhotoName == null) {
                break missingId;
            }

            id = R.id.vp_photoview_image;
            FixMultiViewPager vpPhotoviewImage = ViewBindings.findChildViewById(rootView, id);
            if (vpPhotoviewImage == null) {
                break missingId;
            }

            return new ActivityPhotoViewBinding((RelativeLayout) rootView, layPhotoViewRoot,
                    tvPhotoviewPhotoName, vpPhotoviewImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
