/*
 * Builds a full-width drop-down filter popup for a cloud media album, shown just below an anchor
 * view. The constructor inflates the layout, stores the caller's state and AI name list, then
 * fills a three-column grid with rows: a title, the all and favorites choices, and, when the
 * device supports AI, a second title, an AI all row and one row per supported AI name. Clicking a
 * row updates the selection flags on the shared row list, refreshes the adapter, reports the
 * choice through MediaFilterLister and closes the popup. The selected AI name list is the caller's
 * own list and is changed in place.
 */
package com.aldevia.trailcamgo.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.adapter.PopTopScreenAdapter;
import com.aldevia.trailcamgo.model.PopBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CellularCloudAlbumFilterPopWindow {
    private Activity mContext;
    private View view;
    private PopupWindow mPopupWindow;
    private final RecyclerView rv_list;
    private RecyclerView recyclerView;
    private PopTopScreenAdapter popTopScreenAdapter;
    /**
     * Rows backing the adapter, in build order: index 0 title, 1 all, 2 favorites, then any AI
     * rows; the click handler depends on favorites being at index 2.
     */
    private List<PopBean> mStringList = new ArrayList<>();
    /**
     * Holds FILTER_ALL or FILTER_FAV and decides which of the all and favorites rows starts
     * selected.
     */
    private int mState = 1; //当前状态
    private boolean mDeviceSupportAi = false;
    public List<String> mSupportAISpecList = new ArrayList<>();
    private MediaFilterLister mMediaFilterLister;
    /**
     * Caller-owned list that AI clicks edit in place and that is passed back through
     * onFilterAiState; it holds the all string when no specific AI name is chosen.
     */
    private List<String> mSelectAiName;  //当前选择的AI名称
    public static final int FILTER_ALL = 1;
    public static final int FILTER_FAV = 2;

    public CellularCloudAlbumFilterPopWindow(Activity context, MediaFilterLister mediaFilterLister, int state, boolean deviceSupportAi, List<String> bindCameraSpecByAI, List<String> selectAiName) {
        view = LayoutInflater.from(context).inflate(R.layout.pop_screen_dialog, null);
        setView(view);
        mContext = context;
        mPopupWindow = new PopupWindow(context);
        setPopupWindow(mPopupWindow);
        rv_list = view.findViewById(R.id.rv_list);
        // Any dismissal, including a tap outside, sets the activity window back to full opacity.
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
        mMediaFilterLister = mediaFilterLister;
        mState = state;
        mDeviceSupportAi = deviceSupportAi;
        mSupportAISpecList = bindCameraSpecByAI;
        mSelectAiName = selectAiName;
        // Runs last because initData reads view, mContext and every stored filter value.
        initData();
    }

    private void initData() {
        recyclerView = view.findViewById(R.id.rv_list);
        popTopScreenAdapter = new PopTopScreenAdapter(mContext, mStringList, new PopTopScreenAdapter.OnClickPopLister() {
            @Override
            public void onClickItem(int position) {
                //AI项维护所选AI名称列表，其他项为单选
                if (mStringList.get(position).isAiState) {
                    // Counts the supported AI names, not including the AI all row. With three
                    // names, adding the third distinct name makes the list size 3, so it collapses
                    // back to just the all entry.
                    int size = mSupportAISpecList.size();
                    // Toggles the clicked AI row and clears every other AI row; non-AI rows keep
                    // their flags.
                    for (int i = 0; i < mStringList.size(); i++) {
                        if (mStringList.get(i).isAiState) {
                            if (i == position) {
                                mStringList.get(i).isSelected = !mStringList.get(position).isSelected;
                            } else {
                                mStringList.get(i).isSelected = false;
                            }
                            Log.d("WU", "x==position is " + (i == position));
                        }
                    }

                    if (mStringList.get(position).isSelected) {//选中
                        // Choosing the AI all row replaces whatever was chosen with the single all
                        // entry.
                        if (mStringList.get(position).name.equals(mContext.getString(R.string.cellular_cloud_album_filter_favorite_all))) {
                            mSelectAiName.clear();
                            mSelectAiName.add(mStringList.get(position).name);
                        } else {
                            // Drops the all entry before adding a specific name so that it does
                            // not count toward size.
                            mSelectAiName.remove(mContext.getString(R.string.cellular_cloud_album_filter_favorite_all));
                            mSelectAiName.add(mStringList.get(position).name);
                            if (mSelectAiName.size() == size) { //等于AI名称数量，重置为“全部”
                                mSelectAiName.clear();
                                mSelectAiName.add(mContext.getString(R.string.cellular_cloud_album_filter_favorite_all));
                            }
                        }
                    } else { //未选中，移除
                        // Removes every copy of the deselected name; the iterator's remove avoids
                        // a ConcurrentModificationException during the loop.
                        Iterator<String> iterator = mSelectAiName.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().equals(mStringList.get(position).name)) {
                                iterator.remove();
                            }
                        }
                    }
                    //移除后再次选择"全部"
                    if (mSelectAiName.isEmpty()) {
                        mSelectAiName.add(mContext.getString(R.string.cellular_cloud_album_filter_favorite_all));
                    }
                    popTopScreenAdapter.notifyDataSetChanged();
                    // The callback and dismissal happen only when a listener exists; without one
                    // the popup stays open after a click.
                    if (mMediaFilterLister != null) {
                        mMediaFilterLister.onFilterAiState(mSelectAiName);
                        mPopupWindow.dismiss();
                    }
                } else {
                    // The non-AI rows act as one single-choice group: only the clicked row stays
                    // selected.
                    for (int i = 0; i < mStringList.size(); i++) {
                        if (!mStringList.get(i).isAiState) {
                            mStringList.get(i).isSelected = (i == position) ? true : false;
                        }
                    }
                    popTopScreenAdapter.notifyDataSetChanged();
                    if (mMediaFilterLister != null) {
                        // Index 2 is the favorites row given the build order below; every other
                        // non-AI position reports FILTER_ALL.
                        if (position == 2) {
                            mMediaFilterLister.onFilterState(FILTER_FAV);
                        } else {
                            mMediaFilterLister.onFilterState(FILTER_ALL);
                        }
                        mPopupWindow.dismiss();
                    }
                }
            }
        });
        recyclerView.setAdapter(popTopScreenAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        // Title rows span all three columns, while choice rows take one cell each, so choices sit
        // three to a line under their heading.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (mStringList.get(i).isTitle) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        // Rows are added after the adapter and layout manager are attached, so the
        // notifyDataSetChanged call at the end redraws the grid.
        PopBean popBean_title = new PopBean();
        popBean_title.isTitle = true;
        popBean_title.name = mContext.getString(R.string.cellular_cloud_album_filter_favorite_only);
        mStringList.add(popBean_title);

        PopBean popBean0 = new PopBean();
        popBean0.name = mContext.getString(R.string.cellular_cloud_album_filter_favorite_all);//"全部";
        popBean0.isSelected = mState == FILTER_ALL;
        mStringList.add(popBean0);
        PopBean popBean1 = new PopBean();
        popBean1.name = mContext.getString(R.string.cellular_cloud_media_view_add_to_favi);  //"收藏";
        popBean1.isSelected = mState == FILTER_FAV;
        mStringList.add(popBean1);
        if (mDeviceSupportAi) { //设备支持ai
            PopBean popBean_title_ai = new PopBean();
            popBean_title_ai.isTitle = true;
            popBean_title_ai.name = "AI";
            mStringList.add(popBean_title_ai);

            PopBean popBean_new = new PopBean();
            // The AI "all" row starts selected when no AI names, or the "all" entry, are passed in.
            popBean_new.isSelected = mSelectAiName.isEmpty() || mSelectAiName.contains(mContext.getString(R.string.cellular_cloud_album_filter_favorite_all));
            popBean_new.name = mContext.getString(R.string.cellular_cloud_album_filter_favorite_all);
            // The name is what gets matched and reported, while the value holds the display
            // string; for the per-name AI rows it comes from AppConstant.
            popBean_new.value = mContext.getString(R.string.cellular_cloud_album_filter_favorite_all);
            popBean_new.isAiState = true;
            mStringList.add(popBean_new);

            for (String name : mSupportAISpecList) {
                PopBean popBean_new1 = new PopBean();
                popBean_new1.isSelected = mSelectAiName.contains(name);
                popBean_new1.name = name;
                popBean_new1.value = AppConstant.covertAnimalTypeToLocalString(mContext, name);
                popBean_new1.isAiState = true;
                mStringList.add(popBean_new1);
            }
        }
        popTopScreenAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the content view and window options on every call, then places the popup at the
     * anchor's left edge, directly under it. For example, an anchor at screen position (0, 200)
     * that is 48 pixels tall puts the popup at (0, 248).
     */
    public void showPop(View view) {
        mPopupWindow.setContentView(getView());
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setAnimationStyle(R.style.my_pop_animation);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // Focusable together with outside touchable lets a tap outside the popup dismiss it, which
        // runs the dismiss listener.
        mPopupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.getHeight());
        // Sets the window alpha to 1.0, so the screen behind the popup is not dimmed.
        backgroundAlpha(1.0f);
    }

    /**
     * Writes the alpha to the host activity's window attributes; 1.0 is fully opaque and smaller
     * values fade the activity.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        mPopupWindow = popupWindow;
    }

    /**
     * 过滤回调接口
     */
    public interface MediaFilterLister {
        /**
         * The state is FILTER_FAV when the favorites row is clicked and FILTER_ALL for any other
         * non-AI row.
         */
        void onFilterState(int state);

        /**
         * Receives the same list instance that was passed to the constructor, after it has been
         * edited.
         */
        void onFilterAiState(List<String> selectAiName);
    }
}
