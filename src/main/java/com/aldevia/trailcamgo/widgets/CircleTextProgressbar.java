/*
 * Round progress view built on a text view. setMaxProgress and setProgress keep the stored value
 * inside 0..max, then refresh the percentage text and request a redraw. onDraw paints the grey
 * ring and the progress arc first, and the text on top of them.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Round progress indicator: a grey ring with a coloured arc for the progress and the percentage
 * as centred text.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    private long mMaxProgress = 100;

    private long mProgress = 0;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mArcRect = new RectF();

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        // textViewStyle as the default style gives the view the theme's usual text appearance.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        // The 4 dp stroke is also used by onDraw to inset the arc.
        mRingPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        updateText();
    }

    /**
     * A maximum of 0 or less is stored as 1 so the percentage can always be computed.
     */
    public void setMaxProgress(long maxProgress) {
        mMaxProgress = maxProgress > 0 ? maxProgress : 1;
        // Lowering the maximum pulls the current progress down with it, so the percentage never
        // goes above 100.
        mProgress = Math.min(mProgress, mMaxProgress);
        updateText();
        invalidate();
    }

    public long getMax() {
        return mMaxProgress;
    }

    /**
     * The progress is clamped to 0..max.
     */
    public void setProgress(long progress) {
        mProgress = Math.max(0, Math.min(progress, mMaxProgress));
        updateText();
        invalidate();
    }

    public long getProgress() {
        return mProgress;
    }

    private void updateText() {
        // Integer division cuts off the fraction: a progress of 1 with a maximum of 3 shows "33%".
        setText(String.format(java.util.Locale.getDefault(), "%d%%", mProgress * 100 / mMaxProgress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        // The ring fits the smaller side, centred, and is inset by half the stroke so the stroke
        // stays inside the view. For a 100x80 view with a 4 px stroke: size 80, left 12, top 2,
        // rect 12,2 to 88,78.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        mArcRect.set(left, top, left + size - stroke, top + size - stroke);

        mRingPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mArcRect, 0, 360, false, mRingPaint);

        // The progress arc takes the current text colour, so the arc and the percentage always
        // match.
        mRingPaint.setColor(getCurrentTextColor());
        // Starts at -90 degrees, which is twelve o'clock, and sweeps clockwise. A progress of 25
        // out of 100 gives a 90 degree quarter arc.
        canvas.drawArc(mArcRect, -90, 360f * mProgress / mMaxProgress, false, mRingPaint);

        // super runs last, so the percentage text is drawn over the ring.
        super.onDraw(canvas);
    }
}
