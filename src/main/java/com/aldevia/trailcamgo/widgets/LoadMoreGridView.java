/*
 * GridView that asks a listener for more data once the user stops scrolling with the last item
 * visible. It registers itself as its own scroll listener: onScroll records the current item
 * count, and onScrollStateChanged checks for the idle-at-bottom case. A busy flag blocks further
 * requests until setLoadCompleted() is called.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.GridView;

public class LoadMoreGridView extends GridView implements AbsListView.OnScrollListener {

    private int mTotalItemCount; // 总数量
    private boolean mIsLoadingMore = false; // 加载更多的标志位

    public LoadMoreGridView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LoadMoreGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Calling setOnScrollListener from outside would replace this listener and stop load-more
        // from firing.
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        int lastVisibleIndex = absListView.getLastVisiblePosition();
        Log.d("xiao", "lastVisibleIndex:" + lastVisibleIndex + ",mTotalItemCount:" + mTotalItemCount + ",mIsLoadingMore:" + mIsLoadingMore);
        // Example: with 30 items, the request fires when scrolling goes idle with position 29
        // visible, and it fires only once until the flag is cleared.
        if (!mIsLoadingMore&&scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == mTotalItemCount - 1) {
            // 滚动到底部，加载更多数据
            mIsLoadingMore = true;
            // 标志位由 setLoadCompleted() 复位后才允许再次加载更多
            if (null != mLoadMoreListener) {
                Log.d("xiao","onLoadMore");
                mLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // 更新总数量
        mTotalItemCount = (totalItemCount);
    }

    private OnLoadMoreListener mLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Must be called after each load, whether it succeeded or not, or no further requests fire;
     * the flag is set even when no listener is registered.
     */
    public void setLoadCompleted() {
        mIsLoadingMore = false;
    }
}
