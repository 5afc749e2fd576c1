/*
 * Draws one header view over the list instead of adding it as a child: onMeasure sizes it,
 * onLayout and refreshHeader() position it, dispatchDraw paints it after the rows, and
 * dispatchTouchEvent claims taps on its area. The list registers itself as its own scroll listener
 * and forwards scroll events to any listener a caller sets, so each scroll with items runs
 * refreshHeader(), which asks OnHeaderUpdateListener to fill the header for the group now at the
 * top. A header tap reports its group to that listener and, unless disabled, toggles the group,
 * giving the group click listener the first chance.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the first visible group pinned at the top. The
 * header view comes from OnHeaderUpdateListener.getPinnedHeader() and is refreshed through
 * updatePinnedHeader() while scrolling; the next group's header pushes it up.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /**
         * Returns the view used as pinned header; called once when the listener is set.
         */
        View getPinnedHeader();

        /**
         * Fills the header for the given group (-1 when no group is visible).
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);

        /**
         * Called when the pinned header is tapped.
         */
        void pinnedHeaderClick(int firstVisibleGroupPos);
    }

    /**
     * Has no parent; its position exists only through the layout() calls here and it is painted by
     * hand, so it never receives touch events itself.
     */
    private View mHeaderView;

    /**
     * Cached in onMeasure and used by every layout() call on the header.
     */
    private int mHeaderWidth;

    private int mHeaderHeight;

    /**
     * The caller's scroll listener; the framework always calls this list, which forwards to it.
     */
    private OnScrollListener mScrollListener;

    private OnHeaderUpdateListener mHeaderUpdateListener;

    private OnGroupClickListener mGroupClickListener;

    // Whether a tap on the pinned header expands or collapses its group.
    private boolean mIsHeaderGroupClickable = true;

    /**
     * Holds the header from a down on it until the matching up or cancel, so the rest of that
     * gesture is consumed.
     */
    private View mTouchTarget;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
        // Registers this list as the framework's scroll listener so refreshHeader() runs on every
        // scroll.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFadingEdgeLength(0);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Storing this list would make onScroll forward to itself without end.
        if (l != this) {
            mScrollListener = l;
        }
        // Re-registers this list each time, so the framework never calls a caller's listener
        // directly.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        // Also stored because header taps call it directly; the header is not a list row, so the
        // framework would not.
        mGroupClickListener = onGroupClickListener;
        super.setOnGroupClickListener(onGroupClickListener);
    }

    /**
     * The flag stays as set for later calls of the one-argument form.
     */
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener, boolean isHeaderGroupClickable) {
        mIsHeaderGroupClickable = isHeaderGroupClickable;
        setOnGroupClickListener(onGroupClickListener);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // Clearing the listener also drops the header, so drawing and touch fall back to plain
        // list behaviour.
        if (listener == null) {
            mHeaderView = null;
            mHeaderWidth = mHeaderHeight = 0;
            return;
        }
        // getPinnedHeader() is called only here, so a new header view needs the listener set
        // again.
        mHeaderView = listener.getPinnedHeader();
        // Requests layout so onMeasure sizes the new header before it is drawn.
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // A positive fixed height in the header's params is used exactly; otherwise (wrap_content,
        // match_parent or no params) it measures its content height. Width always matches the
        // list.
        int heightSpec = (lp != null && lp.height > 0)
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), heightSpec);
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView == null) {
            return;
        }
        // Keeps the last push-up offset for now; refreshHeader() then recomputes it from the rows'
        // new positions.
        int delta = mHeaderView.getTop();
        mHeaderView.layout(0, delta, mHeaderWidth, mHeaderHeight + delta);
        refreshHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderView.getVisibility() == View.VISIBLE) {
            canvas.save();
            // View.draw paints in the header's own coordinates, so the canvas is shifted by its
            // top; while pushed up the top is negative, e.g. -12 draws it 12 px above the list
            // edge.
            canvas.translate(0, mHeaderView.getTop());
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a visible header every event goes to the list unchanged.
        if (mHeaderView == null || mHeaderView.getVisibility() != View.VISIBLE) {
            return super.dispatchTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // On the header area this is the first visible row, whose group the header shows.
        int pos = pointToPosition(x, y);
        boolean onHeader = y >= mHeaderView.getTop() && y <= mHeaderView.getBottom();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A down on the header is consumed and never reaches the rows under it.
            mTouchTarget = onHeader ? mHeaderView : null;
            if (mTouchTarget != null) {
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A release after sliding off the header is not a tap; the up falls through to the
            // list, which never saw the down.
            if (mTouchTarget != null && onHeader) {
                mTouchTarget = null;
                // May be INVALID_POSITION; the listener still receives it, but the toggle below is
                // skipped.
                int groupPosition = getPackedPositionGroup(getExpandableListPosition(pos));
                if (mHeaderUpdateListener != null) {
                    mHeaderUpdateListener.pinnedHeaderClick(groupPosition);
                }
                if (mIsHeaderGroupClickable && groupPosition != INVALID_POSITION) {
                    // The group click listener can consume the tap by returning true, as for a
                    // normal group row, but it receives the header view instead of that group's
                    // row.
                    boolean handled = mGroupClickListener != null
                            && mGroupClickListener.onGroupClick(this, mHeaderView, groupPosition, getExpandableListAdapter().getGroupId(groupPosition));
                    if (!handled) {
                        if (isGroupExpanded(groupPosition)) {
                            collapseGroup(groupPosition);
                        } else {
                            expandGroup(groupPosition);
                        }
                        // Moves the toggled group to the top of the list, so its row lines up
                        // under the header.
                        setSelectedGroup(groupPosition);
                    }
                }
                return true;
            }
            mTouchTarget = null;
        } else if (mTouchTarget != null) {
            // Moves during a header gesture are swallowed; a cancel also ends the gesture.
            if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                mTouchTarget = null;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Updates the header for the first visible group and pushes it up while the next group's
     * header row reaches it.
     */
    protected void refreshHeader() {
        if (mHeaderView == null || mHeaderUpdateListener == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        // -1 without an adapter; updatePinnedHeader receives that value as is.
        int groupPos = getExpandableListAdapter() == null ? -1
                : getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        int nextGroupPos = getExpandableListAdapter() == null ? -1
                : getPackedPositionGroup(getExpandableListPosition(firstVisiblePos + 1));

        int offset = 0;
        // Pushes only when the second visible row already belongs to the next group, i.e. is that
        // group's header row.
        if (groupPos != -1 && nextGroupPos == groupPos + 1) {
            View nextView = getChildAt(1);
            // With a 40 px header and the next group's row at top 25, offset = 25 - 40 = -15, so
            // the header spans -15 to 25 and its bottom meets that row; at top 40 or more the
            // offset stays 0.
            if (nextView != null && nextView.getTop() <= mHeaderHeight) {
                offset = nextView.getTop() - mHeaderHeight;
            }
        }
        mHeaderView.layout(0, offset, mHeaderWidth, mHeaderHeight + offset);

        // Called after every layout and each scroll with items, even when the group has not
        // changed.
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, groupPos);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty adapter skips the refresh, so the header keeps its last content.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
