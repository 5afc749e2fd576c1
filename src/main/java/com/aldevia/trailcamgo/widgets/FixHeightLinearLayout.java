/*
 * Forces this LinearLayout to be exactly one third of the display height, whatever height its
 * parent offers, while the parent's width spec passes through unchanged. The context given to
 * either constructor must be an Activity, because onMeasure casts it to read the display metrics
 * through its window manager.
 */
package com.aldevia.trailcamgo.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class FixHeightLinearLayout extends LinearLayout {
    private final Context mContext;
    private final DisplayMetrics displayMetrics;

    public FixHeightLinearLayout(Context context) {
        super(context);
        mContext = context;
        displayMetrics = new DisplayMetrics();
    }

    public FixHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        displayMetrics = new DisplayMetrics();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int widthSpecMode = MeasureSpec.EXACTLY;
        // The height becomes an EXACTLY spec, so a 2400-pixel-tall display gives 800 pixels;
        // integer division drops any remainder.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height / 3, widthSpecMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
