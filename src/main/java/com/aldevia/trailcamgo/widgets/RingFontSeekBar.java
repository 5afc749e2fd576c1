/*
 * Draws three vertical marks on a seek bar: one at the left padding edge, one at the right padding
 * edge and one at the horizontal centre. Each mark spans the middle half of the view's height.
 * Which marks are drawn depends on a value passed to setmProgress, which is separate from the seek
 * bar's own progress. While the bar is touched, onTouchEvent hides the mark the thumb is near by
 * setting its paint's alpha to zero. onMeasure records the width that this touch test uses.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.aldevia.trailcamgo.R;

public class RingFontSeekBar extends AppCompatSeekBar{

    /**
     * Each mark has its own Paint, so onTouchEvent can hide one mark through its alpha without
     * affecting the other two.
     */
    private Paint mStartPaint;
    private Paint mEndPaint;
    private Paint mMiddlePaint;
    private int mWidth;
    private int mRingRadius = 8;
    private int mStrokeWidth = 3;
    /**
     * Only setmProgress changes this value, so it stays 0 until a caller sets it.
     */
    private int mProgress = 0;
    /**
     * Read from styled attribute index 0 and false by default. It only decides whether touches
     * change the middle mark's alpha; the middle mark itself is drawn either way.
     */
    private boolean isShowMiddleRing = false;

    public RingFontSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RingSeekBar, defStyleAttr, 0);
        isShowMiddleRing = a.getBoolean(0, false);
        a.recycle();
        initPaint();
    }

    /**
     * This constructor reads no attributes, so the middle-mark flag stays false unless
     * setIsShowMiddleRing is called.
     */
    public RingFontSeekBar(Context context) {
        super(context);
        initPaint();
    }

    public RingFontSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RingSeekBar);
        isShowMiddleRing = a.getBoolean(0, false);
        a.recycle();
        initPaint();
    }

    private void initPaint(){
        mStartPaint = new Paint();
        mStartPaint.setAntiAlias(true);
        mStartPaint.setColor(Color.GRAY);
        mStartPaint.setStyle(Paint.Style.STROKE);
        mStartPaint.setStrokeWidth(mStrokeWidth);

        mEndPaint = new Paint();
        mEndPaint.setAntiAlias(true);
        mEndPaint.setColor(Color.GRAY);
        mEndPaint.setStyle(Paint.Style.STROKE);
        mEndPaint.setStrokeWidth(mStrokeWidth);

        mMiddlePaint = new Paint();
        mMiddlePaint.setAntiAlias(true);
        mMiddlePaint.setColor(Color.parseColor("#C7C7CC"));
        mMiddlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mMiddlePaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the full width, padding included, and onTouchEvent compares raw touch
        // x-coordinates against it.
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int left_x = getPaddingLeft();
        Log.e("seekbar_dev", "getPaddingLeft====" +left_x);
        int right_x = getWidth() - getPaddingRight();
        int middle_x = (getWidth() - getPaddingLeft() - getPaddingRight())/2;

        // Each mark is hidden once the progress gets close to it: the start mark at 5 or below,
        // the end mark at 95 or above and the middle mark at exactly 50. For example, a progress
        // of 50 draws the start and end marks but not the middle one.
        if (mProgress > 5) {
            canvas.drawLine(left_x, getMeasuredHeight() / 4, left_x, getMeasuredHeight() / 4 + getMeasuredHeight() / 2, mStartPaint);
        }
        if (mProgress < 95) {
            canvas.drawLine(right_x, getMeasuredHeight() / 4, right_x, getMeasuredHeight() / 4 + getMeasuredHeight() / 2, mEndPaint);
        }
        if (mProgress != 50) {
            canvas.drawLine(getMeasuredWidth() / 2, getMeasuredHeight() / 4, getMeasuredWidth() / 2, getMeasuredHeight() / 4 + getMeasuredHeight() / 2, mMiddlePaint);
        }
    }

    public void setmProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public void setIsShowMiddleRing(boolean isShowMiddleRing){
        this.isShowMiddleRing = isShowMiddleRing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a width of 400 and a 40px thumb, x=30 hides the start mark (30 < 40). At x=370 the
        // end mark is hidden (400-370=30 <= 40). At x=210 the centre offset is 10 <= 20, so the
        // middle mark is hidden if the flag is set. At x=100 all three marks are shown.
        int offSet = mWidth/2;
        int centerOffSet = Math.abs(offSet - (int) event.getX());
        // Without the middle-mark flag the centre test always passes, so touches near the centre
        // fall into this branch.
        if ((int)event.getX() >= getThumb().getIntrinsicWidth() && mWidth - (int)event.getX() > getThumb().getIntrinsicWidth()
                && (centerOffSet > getThumb().getIntrinsicWidth()/2 || !isShowMiddleRing)) {
            if (isShowMiddleRing) {
                mMiddlePaint.setAlpha(255);
            }
            mEndPaint.setAlpha(255);
            mStartPaint.setAlpha(255);
        } else {
            if ((int)event.getX() < getThumb().getIntrinsicWidth()) {
                mStartPaint.setAlpha(0);
                mEndPaint.setAlpha(255);
                if (isShowMiddleRing) {
                    mMiddlePaint.setAlpha(255);
                }
            } else if (mWidth - (int)event.getX() <= getThumb().getIntrinsicWidth()) {
                mEndPaint.setAlpha(0);
                mStartPaint.setAlpha(255);
                if (isShowMiddleRing) {
                    mMiddlePaint.setAlpha(255);
                }
            } else if (centerOffSet <= getThumb().getIntrinsicWidth()/2 && isShowMiddleRing) {
                mMiddlePaint.setAlpha(0);
                mEndPaint.setAlpha(255);
                mStartPaint.setAlpha(255);
            }
        }
        return super.onTouchEvent(event);
    }
}
