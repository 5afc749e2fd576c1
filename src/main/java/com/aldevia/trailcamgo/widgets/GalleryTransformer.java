/*
 * Page transformer that dims and shrinks ViewPager pages as they move away from the centre. Alpha
 * runs linearly from 1 at position 0 to 0.5 at position ±1 and stays at 0.5 beyond that, and scale
 * never drops below 0.9.
 */
package com.aldevia.trailcamgo.widgets;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class GalleryTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 0.9f;
    private static final float MAX_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MAX_ALPHA);
            page.setScaleX(MAX_SCALE);
            page.setScaleY(MAX_SCALE);
        } else if (position <= 0) {
            // Example: position -0.4 gives 0.5 + 0.6 * 0.5 = 0.8.
            page.setAlpha(MAX_ALPHA + (1 + position) * (1 - MAX_ALPHA));
        } else {
            page.setAlpha(MAX_ALPHA + (1 - position) * (1 - MAX_ALPHA));
        }

        if (position >= -1 || position <= 1) {
            // Modify the default slide transition to shrink the page as well
            float scale = Math.max(MAX_SCALE, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
