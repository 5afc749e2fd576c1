/*
 * Splits its height into equal slots, one per entry of LETTERS, and maps both drawing and touch
 * through that split. mSelectIndex is the only state: a touch sets it and reports the letter,
 * onItemScrollUpdateText() sets it silently from outside, and onDraw colours that slot. The
 * listener hears each new letter during a drag and once when the finger lifts or the gesture is
 * cancelled.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z (and "#") index. Touching or sliding over it reports the letter under the finger;
 * the selected letter is drawn highlighted.
 */
public class SideBarSortView extends View {

    /**
     * 27 entries, drawn top to bottom in this order; each slot is the view height divided by this
     * length.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnIndexChangedListener {
        /**
         * Called with the letter under the finger each time it changes.
         */
        void onSideBarScrollUpdateItem(String letter);

        /**
         * Called when the finger is lifted.
         */
        void onSideBarScrollEndHideText();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * -1 means no letter is highlighted.
     */
    private int mSelectIndex = -1;

    private OnIndexChangedListener mIndexChangedListener;

    public SideBarSortView(Context context) {
        this(context, null);
    }

    public SideBarSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 converted with the scaled density, so the letters follow the user's font size
        // setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        mIndexChangedListener = listener;
    }

    /**
     * Highlights the given letter without reporting it; an unknown letter clears the highlight.
     */
    public void onItemScrollUpdateText(String letter) {
        // A null or unknown letter matches nothing, leaves -1 and clears the highlight.
        int index = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                index = i;
                break;
            }
        }
        // Redraws only on a change, so a list calling this on every scroll frame costs nothing
        // while the top group stays the same.
        if (index != mSelectIndex) {
            mSelectIndex = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres each glyph in its slot: ascent is negative, so the baseline moves below the
        // slot's middle; a 20 px slot with ascent -11 and descent 3 gives 10 + 4 = 14.
        float baselineOffset = itemHeight / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            // The paint is shared, so colour and bold are set for every letter; otherwise the
            // highlight would carry over to the letters after it.
            mPaint.setColor(i == mSelectIndex ? Color.parseColor("#FF6D00") : Color.GRAY);
            mPaint.setFakeBoldText(i == mSelectIndex);
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A y of 150 on a 540 px view gives 150 / 540 * 27 = 7.5, truncated to 7 ("H"); the clamp
        // keeps drags beyond the view on "A" or "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A down always reports, even on the letter already highlighted, so the tip shows
                // again; moves report only when the slot changes.
                if (index != mSelectIndex || event.getAction() == MotionEvent.ACTION_DOWN) {
                    mSelectIndex = index;
                    invalidate();
                    if (mIndexChangedListener != null) {
                        mIndexChangedListener.onSideBarScrollUpdateItem(LETTERS[index]);
                    }
                }
                // Consuming the down is what lets the moves and the up arrive here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIndexChangedListener != null) {
                    mIndexChangedListener.onSideBarScrollEndHideText();
                }
                // Each lift or cancel counts as one click, so a click listener fires once per
                // gesture.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
