package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container drawn as a speech bubble: a translucent dark rounded rectangle with a small
 * arrow at the top centre pointing at the button that opened it. The arrow height is added to the
 * top padding so the children sit inside the body.
 */
public class BubbleLayout extends LinearLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path mPath = new Path();

    private final RectF mBodyRect = new RectF();

    private final float mArrowHeight;

    private final float mArrowWidth;

    private final float mCornerRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mArrowHeight = 8 * density;
        mArrowWidth = 16 * density;
        mCornerRadius = 8 * density;
        mPaint.setColor(Color.parseColor("#CC000000"));
        mPaint.setStyle(Paint.Style.FILL);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) mArrowHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        mBodyRect.set(0, mArrowHeight, width, getHeight());
        mPath.reset();
        mPath.addRoundRect(mBodyRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        mPath.moveTo(width / 2 - mArrowWidth / 2, mArrowHeight);
        mPath.lineTo(width / 2, 0);
        mPath.lineTo(width / 2 + mArrowWidth / 2, mArrowHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
