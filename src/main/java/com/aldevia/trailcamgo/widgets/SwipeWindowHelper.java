package com.aldevia.trailcamgo.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

/**
 * Swipe-back for an activity window: a drag that starts at the left edge (below the toolbar)
 * slides the window content to the right; released past a third of the width, or flung, it
 * slides out and the activity finishes, otherwise it slides back.
 */
public class SwipeWindowHelper {

    // Width of the left edge zone where a swipe may start, in dp.
    private static final int EDGE_SIZE_DP = 24;

    private static final int ANIM_DURATION_MS = 200;

    private final Window mWindow;

    private final int mTouchSlop;

    private final int mEdgeSizePx;

    private final int mMinFlingVelocity;

    private int mToolbarHeightPx = 0;

    private boolean mIsTracking;

    private boolean mIsSwiping;

    private float mDownX;

    private float mDownY;

    private float mLastX;

    private long mLastTime;

    private float mVelocityX;

    public SwipeWindowHelper(Window window) {
        mWindow = window;
        Context context = window.getContext();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        mEdgeSizePx = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Touches that start within this distance from the top (the toolbar) never start a swipe.
     */
    public void setToolbarHeightPx(int toolbarHeightPx) {
        mToolbarHeightPx = toolbarHeightPx;
    }

    /**
     * Returns true while the event belongs to a swipe and must not reach the views.
     */
    public boolean processTouchEvent(MotionEvent ev) {
        View contentView = getContentView();
        if (contentView == null) {
            return false;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsSwiping = false;
                mIsTracking = ev.getRawX() <= mEdgeSizePx && ev.getRawY() > mToolbarHeightPx;
                mDownX = mLastX = ev.getRawX();
                mDownY = ev.getRawY();
                mLastTime = ev.getEventTime();
                mVelocityX = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsTracking) {
                    return false;
                }
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                if (!mIsSwiping) {
                    if (dx > mTouchSlop && dx > Math.abs(dy)) {
                        mIsSwiping = true;
                        // The views saw the down event; they are told the gesture is gone.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        contentView.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mIsTracking = false;
                        return false;
                    } else {
                        return false;
                    }
                }
                long dt = ev.getEventTime() - mLastTime;
                if (dt > 0) {
                    mVelocityX = (ev.getRawX() - mLastX) * 1000f / dt;
                }
                mLastX = ev.getRawX();
                mLastTime = ev.getEventTime();
                contentView.setTranslationX(Math.max(0, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTracking = false;
                if (!mIsSwiping) {
                    return false;
                }
                mIsSwiping = false;
                int width = contentView.getWidth();
                boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && (contentView.getTranslationX() > width / 3f || mVelocityX > mMinFlingVelocity);
                if (finish) {
                    contentView.animate().translationX(width).setDuration(ANIM_DURATION_MS)
                            .withEndAction(this::finishActivity).start();
                } else {
                    contentView.animate().translationX(0).setDuration(ANIM_DURATION_MS).start();
                }
                return true;
            default:
                return mIsSwiping;
        }
    }

    private View getContentView() {
        View decorView = mWindow.getDecorView();
        return decorView.findViewById(android.R.id.content);
    }

    private void finishActivity() {
        Context context = mWindow.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
