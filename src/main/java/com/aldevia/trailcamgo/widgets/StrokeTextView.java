/*
 * Paints the text twice: a detached AppCompatTextView with a stroked black paint draws the outline
 * first, then this view draws its fill on top. The outline view has no parent, so onMeasure copies
 * the text, size, gravity, padding and layout params to it and measures it with the same specs,
 * onLayout gives it the same bounds, and onDraw re-syncs it when only the text changed.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with a dark outline around the glyphs, so light text (e.g. a video duration) stays
 * readable on top of a thumbnail. The outline is drawn by a second, unattached TextView kept in
 * step with this one.
 */
public class StrokeTextView extends AppCompatTextView {

    /**
     * Built from the same attributes, so it starts with the same font and text; it is drawn only
     * through this view's canvas.
     */
    private final AppCompatTextView mOutlineTextView;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOutlineTextView = new AppCompatTextView(context, attrs, defStyleAttr);
        TextPaint outlinePaint = mOutlineTextView.getPaint();
        // 2 dp stroke centred on the glyph edges, so about 1 dp shows outside the fill.
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Set after the attributes are applied, so the outline is black whatever textColor the
        // layout gives.
        mOutlineTextView.setTextColor(Color.BLACK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = getText();
        if (text != null && !text.equals(mOutlineTextView.getText())) {
            mOutlineTextView.setText(text);
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, and getTextSize() already returns pixels, so both
        // sizes match exactly.
        mOutlineTextView.setTextSize(0, getTextSize());
        mOutlineTextView.setGravity(getGravity());
        mOutlineTextView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        mOutlineTextView.setLayoutParams(getLayoutParams());
        mOutlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the size matters for drawing, since View.draw paints in the view's own coordinates
        // on the canvas it is given.
        mOutlineTextView.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text != null && !text.equals(mOutlineTextView.getText())) {
            // Text changed without a new measure pass (same size); keep the outline in step.
            mOutlineTextView.setText(text);
            mOutlineTextView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            mOutlineTextView.layout(getLeft(), getTop(), getRight(), getBottom());
        }
        // Outline first, so the fill covers the inner half of the stroke.
        mOutlineTextView.draw(canvas);
        super.onDraw(canvas);
    }
}
