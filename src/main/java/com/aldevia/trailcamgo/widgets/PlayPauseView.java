/*
 * Draws its icon with one white Paint and no images: onDraw centres a square 60% of the smaller
 * padded side and fills either two bars or a triangle inside it. State lives only in mIsPlaying;
 * play() and pause() set it and redraw, and nothing here toggles it on a click, so the owner's
 * click handler calls them.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Play/pause button of the video player. While playing it draws the pause bars, otherwise the
 * play triangle; play() and pause() only switch the state and the icon.
 */
public class PlayPauseView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reused and reset for each triangle, so onDraw allocates nothing.
     */
    private final Path mPath = new Path();

    private boolean mIsPlaying = false;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        setClickable(true);
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void play() {
        mIsPlaying = true;
        invalidate();
    }

    public void pause() {
        mIsPlaying = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For a 100x80 view without padding, size = 48, cx = 50, cy = 40, so the square spans x 26
        // to 74 and y 16 to 64.
        float size = Math.min(width, height) * 0.6f;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        float left = cx - size / 2;
        float top = cy - size / 2;

        if (mIsPlaying) {
            // Each bar and the gap between them are a third of the square wide, 16 px for size 48.
            float barWidth = size / 3;
            canvas.drawRect(left, top, left + barWidth, top + size, mPaint);
            canvas.drawRect(left + size - barWidth, top, left + size, top + size, mPaint);
        } else {
            mPath.reset();
            // Triangle points right: top-left and bottom-left corners of the square and the middle
            // of its right edge.
            mPath.moveTo(left, top);
            mPath.lineTo(left + size, cy);
            mPath.lineTo(left, top + size);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
