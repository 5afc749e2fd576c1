/*
 * Draws a centered, bold, anti-aliased text label on top of a standard ProgressBar. Text, colour
 * and size come from XML attributes via setAttrs or from the synchronized setters. Each setter
 * schedules a redraw with postInvalidate, so it can be called off the UI thread. onDraw then
 * measures the text and places it in the middle of the view.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.aldevia.trailcamgo.R;

public class TextProgressBar extends ProgressBar {

    private String mText = "";

    private int mTextColor = Color.BLACK;

    /**
     * In pixels, as Paint.setTextSize takes it; also the fallback when the XML attribute is
     * absent.
     */
    private float mTextSize = 15.0f;

    private final Paint mTextPaint = new TextPaint();

    private final Rect mTextBounds = new Rect();

    public TextProgressBar(Context context) {
        super(context);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(attrs);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttrs(attrs);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setAttrs(attrs);
    }

    /**
     * Only the constructors taking an AttributeSet call this; the context-only constructor keeps
     * the field defaults.
     */
    private void setAttrs(AttributeSet attr) {
        if (attr != null) {
            TypedArray a = getContext().obtainStyledAttributes(attr, R.styleable.TextProgressBar, 0, 0);
            // Indices into R.styleable.TextProgressBar: text, text color, text size
            setText(a.getString(0));
            setTextColor(a.getColor(1, Color.BLACK));
            setTextSize(a.getDimension(2, 15.0f));
            a.recycle();
        }
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);

        // Bounds are relative to the baseline, so top is negative for glyphs above it.
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);

        // Example: width 200 and bounds left 0, right 60 give centerX 30, so x = 100 - 30 = 70.
        int x = (getWidth() / 2) - mTextBounds.centerX();
        // Example: height 40 and bounds top -20, bottom 0 give centerY -10, so the baseline y = 20
        // + 10 = 30, centering the glyphs vertically.
        int y = (getHeight() / 2) - mTextBounds.centerY();

        canvas.drawText(mText, x, y, mTextPaint);
    }

    public String getText() {
        return mText;
    }

    synchronized public void setText(String text) {
        // Null becomes "" so onDraw can measure the text without a null check.
        if (text != null)
            mText = text;
        else
            mText = "";

        postInvalidate();
    }

    public int getTextColor() {
        return mTextColor;
    }

    synchronized public void setTextColor(int textColor) {
        mTextColor = textColor;
        postInvalidate();
    }

    public float getTextSize() {
        return mTextSize;
    }

    synchronized public void setTextSize(float textSize) {
        mTextSize = textSize;
        postInvalidate();
    }
}
