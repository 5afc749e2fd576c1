/*
 * Base activity that adds swipe-to-go-back. dispatchTouchEvent creates a SwipeWindowHelper on the
 * first touch and offers each event to it before normal dispatch. Subclasses turn the gesture off
 * by overriding supportSlideBack.
 */
package com.aldevia.trailcamgo.activity;

import android.util.TypedValue;
import android.view.MotionEvent;

import com.aldevia.trailcamgo.widgets.SwipeWindowHelper;

/**
 * 侧滑退出的基类
 */
public class SwipeBackBaseActivity extends BaseActivity {

    private SwipeWindowHelper mSwipeWindowHelper;

    /**
     * Override and return false to use plain touch dispatch.
     */
    protected boolean supportSlideBack() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(supportSlideBack()) {
            if (mSwipeWindowHelper == null) {
                mSwipeWindowHelper = new SwipeWindowHelper(getWindow());
                // At a display density of 2.0, 80dp becomes 160px.
                mSwipeWindowHelper.setToolbarHeightPx(dp2px(80));
            }
            try {
                // If the helper consumes the event, super is not called, so child views never see
                // that event.
                if (mSwipeWindowHelper.processTouchEvent(ev) || super.dispatchTouchEvent(ev)) {
                    return true;
                } else {
                    return false;
                }
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from either call is swallowed, and the event is
                // reported as unhandled.
                return false;
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    private int dp2px(int value) {
        // The cast truncates, so 1.5 density × 1 dp gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
