// Stand-in for the PhotoView library (not served by the registries this build uses): listener for
// changes of the displayed picture's area.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangeListener {
    /** rect is the displayed picture's area in view pixels. */
    void onMatrixChanged(RectF rect);
}
