/*
 * ViewPager whose paging can be switched off at runtime. While the flag set through setIntercept
 * is true, both touch hooks return false, so the pager neither takes over gestures nor consumes
 * them and touches go to its children. Otherwise the base paging runs, and an
 * IllegalArgumentException from the base intercept logic is logged and treated as no intercept.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FixMultiViewPager extends ViewPager {

    private static final String TAG = FixMultiViewPager.class.getSimpleName();
    /**
     * When true, this pager ignores swipes; false by default.
     */
    private boolean isIntercept = false;

    public FixMultiViewPager(Context context) {
        super(context);
    }

    public FixMultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isIntercept) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "onInterceptTouchEvent() ", e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isIntercept) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
