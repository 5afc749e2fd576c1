/*
 * Shows one snapshot of another view. cacheView stores the view and requests a redraw, and onDraw
 * paints it once and then drops it, so later draws leave this view blank.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class PreviousPageView extends View {
    public PreviousPageView(Context context) {
        super(context);
    }

    private View mView;

    public void cacheView(View v) {
        mView = v;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mView != null) {
            mView.draw(canvas);
            mView = null;
        }
    }
}
