/*
 * Scroll listener for a LoadMoreRecyclerView. On each scroll it finds the first and last visible
 * positions for grid, linear or staggered layout managers. It enables swipe refresh only while the
 * top of the list is showing. It starts loadMore when the last item is reached during a forward
 * scroll, but only if push loading is enabled, no refresh is running, more data exists and no load
 * is already in progress.
 */
package com.aldevia.trailcamgo.widgets;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {
    private final LoadMoreRecyclerView mPullLoadMoreRecyclerView;

    public RecyclerViewOnScroll(LoadMoreRecyclerView pullLoadMoreRecyclerView) {
        this.mPullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The RecyclerView must have a layout manager, because getItemCount is called without a
        // null check.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstVisibleItem = 0, lastVisibleItem = 0;
        int mItemCount = layoutManager.getItemCount();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisibleItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            // When no item is fully visible, for example because one item is taller than the
            // screen, the last partly visible position is used instead.
            if (lastVisibleItem == RecyclerView.NO_POSITION) {
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItem == RecyclerView.NO_POSITION) {
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // One slot per span. The largest last fully visible position is taken: with spans {7,
            // 9}, lastVisibleItem is 9. The array is then reused for the first visible positions,
            // and the first span's value is read.
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
            lastVisibleItem = findMax(lastPositions);
            firstVisibleItem = staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions)[0];
        }
        //SwipeRefresh setEnable
        if (firstVisibleItem == 0 || firstVisibleItem == RecyclerView.NO_POSITION) {
            if (mPullLoadMoreRecyclerView.getPullRefreshEnable()) {
                mPullLoadMoreRecyclerView.setSwipeRefreshEnable(true);
            }
        } else {
            mPullLoadMoreRecyclerView.setSwipeRefreshEnable(false);
        }

        //loadMore
        if (!mPullLoadMoreRecyclerView.getPushRefreshEnable()) {
            return;
        }
        if (mPullLoadMoreRecyclerView.isRefresh()) {
            return;
        }
        if (!mPullLoadMoreRecyclerView.isHasMore()) {
            return;
        }
        // Example: with 20 items, the trigger needs last position 19 and a positive dx or dy.
        // Setting isLoadMore before calling loadMore means later scroll callbacks skip the call
        // until the flag reads false again.
        if (lastVisibleItem == mItemCount - 1 && !mPullLoadMoreRecyclerView.isLoadMore()) {
            if (dx > 0 || dy > 0) {
                mPullLoadMoreRecyclerView.setIsLoadMore(true);
                mPullLoadMoreRecyclerView.loadMore();
            }
        }

    }

    /**
     * Expects at least one element, because it starts from index 0.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
