/*
 * Tracks one gesture through shared raw coordinates and a dragging flag set by whichever of the
 * two touch callbacks sees the events. The intercept callback watches moves that children handle
 * and takes over the gesture once the slop is crossed. After that, onTouchEvent shifts the view's
 * translation by each move's delta. On release it either snaps horizontally or reports a click.
 * Layout position is never changed, only translation.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Floating container (the customer-service button on the home screen) that the user can drag
 * around its parent. On release it slides to the nearer left or right edge. A touch that moves
 * less than the touch slop stays a tap for the child views.
 */
public class DropView extends RelativeLayout {

    private final int mTouchSlop;

    private float mDownRawX;

    private float mDownRawY;

    /**
     * Previous move position, the base for each translation delta.
     */
    private float mLastRawX;

    private float mLastRawY;

    private boolean mIsDragging;

    public DropView(Context context) {
        this(context, null);
    }

    public DropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here because a child that consumes ACTION_DOWN keeps onTouchEvent from
                // seeing it.
                mDownRawX = mLastRawX = ev.getRawX();
                mDownRawY = mLastRawY = ev.getRawY();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The last position is left at the down point here, so the first drag move after
                // interception includes the distance already covered.
                if (Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop) {
                    mIsDragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true steals the rest of the gesture, and the child receives ACTION_CANCEL.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = mLastRawX = ev.getRawX();
                mDownRawY = mLastRawY = ev.getRawY();
                mIsDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging && (Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop)) {
                    mIsDragging = true;
                }
                if (mIsDragging) {
                    // Raw screen coordinates are used because view-relative ones would shift as
                    // the view itself moves.
                    moveBy(ev.getRawX() - mLastRawX, ev.getRawY() - mLastRawY);
                }
                mLastRawX = ev.getRawX();
                mLastRawY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    mIsDragging = false;
                    stickToEdge();
                } else {
                    // Only a touch that stayed within the slop counts as a tap.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mIsDragging = false;
                    stickToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Moves the view by the given distance, kept inside the parent.
     */
    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Translation is clamped to [-left, parentWidth - right], e.g. left 100, right 250, parent
        // 1080 gives [-100, 830].
        float x = Math.max(-getLeft(), Math.min(getTranslationX() + dx, parent.getWidth() - getRight()));
        float y = Math.max(-getTop(), Math.min(getTranslationY() + dy, parent.getHeight() - getBottom()));
        setTranslationX(x);
        setTranslationY(y);
    }

    private void stickToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float centerX = getLeft() + getTranslationX() + getWidth() / 2f;
        // Vertical position is kept, and only X snaps, e.g. centre 700 of 1080 goes right to 1080
        // - right.
        float targetX = centerX < parent.getWidth() / 2f ? -getLeft() : parent.getWidth() - getRight();
        animate().translationX(targetX).setDuration(200).start();
    }
}
