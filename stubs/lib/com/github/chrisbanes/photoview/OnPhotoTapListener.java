// Stand-in for the PhotoView library (not served by the registries this build uses): tap listener
// for the displayed picture.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are fractions (0 to 1) of the displayed picture's width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
