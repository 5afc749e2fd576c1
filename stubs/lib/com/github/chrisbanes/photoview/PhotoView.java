// Stand-in for the PhotoView library (not served by the registries this build uses): an image view
// with the tap and display-area listeners this app sets; no zooming.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private RectF mLastDisplayRect;
    private OnViewTapListener mOnViewTapListener;
    private OnPhotoTapListener mOnPhotoTapListener;
    private OnOutsidePhotoTapListener mOnOutsidePhotoTapListener;
    private OnMatrixChangeListener mOnMatrixChangeListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        mOnOutsidePhotoTapListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        mOnMatrixChangeListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        notifyIfDisplayRectChanged();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        notifyIfDisplayRectChanged();
    }

    /**
     * A press released within the touch slop counts as a tap: the view tap listener always hears
     * of it, then either the photo tap or the outside tap listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) <= mTouchSlop && Math.abs(event.getY() - mDownY) <= mTouchSlop) {
                    performClick();
                    dispatchTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void dispatchTap(float x, float y) {
        if (mOnViewTapListener != null) {
            mOnViewTapListener.onViewTap(this, x, y);
        }
        RectF displayRect = getDisplayRect();
        if (displayRect != null && displayRect.contains(x, y)) {
            if (mOnPhotoTapListener != null) {
                mOnPhotoTapListener.onPhotoTap(this, (x - displayRect.left) / displayRect.width(),
                        (y - displayRect.top) / displayRect.height());
            }
        } else if (mOnOutsidePhotoTapListener != null) {
            mOnOutsidePhotoTapListener.onOutsidePhotoTap(this);
        }
    }

    /** The drawable's area in view pixels after the image matrix, or null without a sized drawable. */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    /** Only a laid-out view reports, so the first report already has the fitted area. */
    private void notifyIfDisplayRectChanged() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF displayRect = getDisplayRect();
        if (displayRect == null || displayRect.equals(mLastDisplayRect)) {
            return;
        }
        mLastDisplayRect = displayRect;
        if (mOnMatrixChangeListener != null) {
            mOnMatrixChangeListener.onMatrixChanged(new RectF(displayRect));
        }
    }
}
