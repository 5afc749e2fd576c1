/*
 * Connects SideBarSortView to a floating tip: the index reports each touched letter here, this
 * layout shows it in the tip and passes it to the caller's listener, then hides the tip when the
 * finger lifts. In the other direction, OnItemScrollUpdateText() lets the owning list highlight a
 * letter without calling the listener.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevia.trailcamgo.R;

/**
 * Letter index (SideBarSortView) with a tip text that shows the touched letter while the finger is
 * on the index (layout view_sidebar_layout).
 */
public class SideBarLayout extends RelativeLayout implements SideBarSortView.OnIndexChangedListener {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private final SideBarSortView mSortView;

    private final TextView mTvTips;

    private OnTouchingLetterChangedListener mListener;

    public SideBarLayout(Context context) {
        this(context, null);
    }

    public SideBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated into this layout and attached, so its views become children here and are found
        // by id below.
        LayoutInflater.from(context).inflate(R.layout.view_sidebar_layout, this, true);
        mSortView = findViewById(R.id.sortView);
        mTvTips = findViewById(R.id.tvTips);
        // Hidden until the first touch on the index.
        mTvTips.setVisibility(View.GONE);
        mSortView.setOnIndexChangedListener(this);
    }

    /**
     * Only stores the listener; null stops the letter reports.
     */
    public void setSideBarLayout(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * Highlights the letter of the group now at the top of the list.
     */
    public void OnItemScrollUpdateText(String letter) {
        // Reaches the index view only, so the tip stays hidden and the listener is not called.
        mSortView.onItemScrollUpdateText(letter);
    }

    @Override
    public void onSideBarScrollUpdateItem(String letter) {
        mTvTips.setText(letter);
        mTvTips.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onTouchingLetterChanged(letter);
        }
    }

    @Override
    public void onSideBarScrollEndHideText() {
        // Only the tip is hidden; the highlighted letter stays until the next touch or scroll
        // update.
        mTvTips.setVisibility(View.GONE);
    }
}
