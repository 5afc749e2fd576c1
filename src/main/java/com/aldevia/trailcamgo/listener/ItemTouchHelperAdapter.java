/*
 * Declares the three callbacks an implementer receives from touch handling on a RecyclerView; each
 * gets the affected ViewHolder objects, not adapter positions.
 */
package com.aldevia.trailcamgo.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

    //数据交换
    void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    //滑动和拖动结束后
    void onItemClear(RecyclerView.ViewHolder viewHolder);

    //滑动和拖动开始时
    void onItemSelect(RecyclerView.ViewHolder viewHolder);
}
