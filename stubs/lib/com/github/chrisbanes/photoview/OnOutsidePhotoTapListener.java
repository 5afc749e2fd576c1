// Stand-in for the PhotoView library (not served by the registries this build uses): tap listener
// for the area around the displayed picture.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView view);
}
