/*
 * Wraps a RecyclerView in a SwipeRefreshLayout built in code, so callers never inflate either and
 * reach the list through getRecyclerView(), setAdapter() and addItemDecoration(). Two busy flags,
 * mIsRefresh and mIsLoadMore, mark a request in flight: the swipe callback and loadMore() set them
 * before calling the listener, and only setPullLoadMoreCompleted() clears both together. mHasMore
 * gates loadMore(), so the owner calls setHasMore(false) after the last page to stop further
 * requests.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * RecyclerView inside a SwipeRefreshLayout: pulling down at the top calls
 * PullLoadMoreListener.onRefresh, scrolling to the last item (RecyclerViewOnScroll) or loadMore()
 * calls onLoadMore while more pages exist. The owner ends either with setPullLoadMoreCompleted().
 */
public class LoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Outer child of this layout; it and the RecyclerView are created once in the constructor and
     * never replaced.
     */
    private final SwipeRefreshLayout mSwipeRefreshLayout;

    private final RecyclerView mRecyclerView;

    private PullLoadMoreListener mPullLoadMoreListener;

    /**
     * True from the swipe callback until setPullLoadMoreCompleted(); while set, further swipe
     * callbacks are ignored, so onRefresh does not fire twice for one refresh.
     */
    private boolean mIsRefresh = false;

    /**
     * Set by loadMore() or setIsLoadMore() and cleared only by setPullLoadMoreCompleted().
     */
    private boolean mIsLoadMore = false;

    private boolean mHasMore = true;

    private boolean mPullRefreshEnable = true;

    private boolean mPushRefreshEnable = true;

    public LoadMoreRecyclerView(Context context) {
        // Delegates with null attributes, so both constructors run the same view setup.
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The swipe layout shows its spinner itself; this callback only forwards once per cycle,
        // and with no listener mIsRefresh still stays set until setPullLoadMoreCompleted().
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (!mIsRefresh) {
                mIsRefresh = true;
                if (mPullLoadMoreListener != null) {
                    mPullLoadMoreListener.onRefresh();
                }
            }
        });
        // The scroll listener is handed this view and works through its non-private methods, such
        // as loadMore() and the flag getters.
        mRecyclerView.addOnScrollListener(new RecyclerViewOnScroll(this));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    /**
     * Enables or disables pull-to-refresh; RecyclerViewOnScroll re-enables the swipe at the top
     * only while this is true.
     */
    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        // Records the choice and toggles the swipe; setSwipeRefreshEnable() alone toggles the
        // swipe without changing mPullRefreshEnable.
        setSwipeRefreshEnable(enable);
    }

    public boolean getPullRefreshEnable() {
        return mPullRefreshEnable;
    }

    public boolean getPushRefreshEnable() {
        return mPushRefreshEnable;
    }

    public void setSwipeRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setRefreshing(final boolean isRefreshing) {
        // Posted to the swipe layout's queue, so the spinner changes after pending work on the UI
        // thread and a call made before layout still takes effect.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(isRefreshing));
    }

    public boolean isRefresh() {
        return mIsRefresh;
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    /**
     * Asks the listener for the next page when more pages exist.
     */
    public void loadMore() {
        // Nothing happens without a listener or after setHasMore(false); mIsLoadMore is not
        // checked here, so a caller that must avoid overlapping pages checks isLoadMore() first.
        if (mPullLoadMoreListener != null && mHasMore) {
            mIsLoadMore = true;
            mPullLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Ends a refresh or a load-more so the next one can start.
     */
    public void setPullLoadMoreCompleted() {
        mIsRefresh = false;
        mIsLoadMore = false;
        // The spinner is hidden through the posted call, so it may disappear slightly after the
        // flags are cleared.
        setRefreshing(false);
    }
}
