// Stand-in for the PhotoView library (not served by the registries this build uses): tap listener
// for anywhere on the view.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    /** x and y are in view pixels. */
    void onViewTap(View view, float x, float y);
}
