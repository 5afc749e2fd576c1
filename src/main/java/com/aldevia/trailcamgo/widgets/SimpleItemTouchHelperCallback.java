/*
 * Lets a RecyclerView reorder items by long-press drag up or down, with swiping off. Each stage
 * goes to an ItemTouchHelperAdapter: onItemSelect when a drag starts, onItemMove for each move
 * over another item, and onItemClear when the dragged item is released.
 */
package com.aldevia.trailcamgo.widgets;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.listener.ItemTouchHelperAdapter;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 设置长按拖拽的方向：只支持上下拖动，不支持滑动。
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so no swipe direction is allowed.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was done, whatever the adapter did with
        // it.
        mAdapter.onItemMove(source, target);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        //选中拖动的Item
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Only non-idle states reach the adapter; in the idle state the view holder may be
            // null.
            mAdapter.onItemSelect(viewHolder);
        }
    }

    /**
     * Has nothing to do, because no swipe direction is enabled and item swipe is turned off.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        //完成拖动之后的Item
        if (!recyclerView.isComputingLayout()) {//RecyclerView计算布局时不调用
            mAdapter.onItemClear(viewHolder);
        }
    }

    //是否开启长按拖拽
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;  //关闭item的左右滑动
    }
}
