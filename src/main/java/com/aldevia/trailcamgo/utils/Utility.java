package com.aldevia.trailcamgo.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Small view helpers.
 */
public class Utility {

    /**
     * Converts dp to whole pixels, rounded to the nearest pixel.
     */
    public static int dip2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Slides the view over durationMs. The deltas are fractions of the view's own size, so
     * (0, 1, 0, 0) moves it one width to the right and (0, 0, 0, -1) one height up. The view
     * keeps its visibility; callers hide it themselves.
     */
    public static void translateAnimation(View view, float fromXDelta, float toXDelta,
                                          float fromYDelta, float toYDelta, int durationMs) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromXDelta, Animation.RELATIVE_TO_SELF, toXDelta,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(durationMs);
        view.startAnimation(animation);
    }
}
