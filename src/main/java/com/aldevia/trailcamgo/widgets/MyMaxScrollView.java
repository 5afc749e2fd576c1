/*
 * ScrollView whose height is limited by the display height rather than by the parent's height
 * spec, so content taller than the limit scrolls inside it.
 */
package com.aldevia.trailcamgo.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

public class MyMaxScrollView extends ScrollView {
    private Context mContext;
    public MyMaxScrollView(Context context) {
        super(context);
        mContext = context;
    }

    public MyMaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 重写onMeasure方法，将最大高度限制为屏幕高度的一半
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Example: a 2400-pixel-tall display caps the view at 1200 pixels. If the context is
            // not an Activity or any step throws, the catch keeps the parent's original spec.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (metrics.heightPixels / 2), MeasureSpec.AT_MOST);
        } catch (Exception e) {

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
