/*
 * LinearLayout whose height is capped at one third of the display height; it may be shorter if its
 * children need less, and the parent's width spec passes through unchanged. The context must be an
 * Activity, since onMeasure casts it to read the display metrics through its window manager.
 */
package com.aldevia.trailcamgo.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class MaxHeightLinearLayout extends LinearLayout {
    private final Context mContext;
    private final DisplayMetrics displayMetrics;

    public MaxHeightLinearLayout(Context context) {
        super(context);
        mContext = context;
        displayMetrics = new DisplayMetrics();
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        displayMetrics = new DisplayMetrics();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int widthSpecMode = MeasureSpec.AT_MOST;
        // AT_MOST spec: on a 1920-pixel-tall display, the layout can be up to 640 pixels tall.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height / 3), widthSpecMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
