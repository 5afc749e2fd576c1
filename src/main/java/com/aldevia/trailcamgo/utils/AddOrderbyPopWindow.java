package com.aldevia.trailcamgo.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.aldevia.trailcamgo.R;

/**
 * The home screen's "+" menu: add a device or manage (sort) the devices. The choice goes to a
 * MediaFilterLister as STATE_ADD_DEVICE or STATE_MANAGE_DEVICE and the popup closes.
 */
public class AddOrderbyPopWindow {
    public static final int STATE_ADD_DEVICE = 1;
    public static final int STATE_MANAGE_DEVICE = 2;

    private final View mView;
    private final PopupWindow mPopupWindow;
    private final MediaFilterLister mMediaFilterLister;

    public AddOrderbyPopWindow(Activity context, MediaFilterLister mediaFilterLister) {
        mView = LayoutInflater.from(context).inflate(R.layout.pop_add_orderby_dialog, null);
        mPopupWindow = new PopupWindow(context);
        mMediaFilterLister = mediaFilterLister;

        mView.findViewById(R.id.ll_add_device).setOnClickListener(v -> onChoose(STATE_ADD_DEVICE));
        mView.findViewById(R.id.ll_manage_device).setOnClickListener(v -> onChoose(STATE_MANAGE_DEVICE));
    }

    private void onChoose(int state) {
        mPopupWindow.dismiss();
        if (mMediaFilterLister != null) {
            mMediaFilterLister.onFilterState(state);
        }
    }

    /**
     * Shows the menu just below the anchor, aligned to its right edge.
     */
    public void showPop(View anchor) {
        mPopupWindow.setContentView(mView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setAnimationStyle(R.style.my_pop_animation);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mPopupWindow.showAsDropDown(anchor, anchor.getWidth() - mView.getMeasuredWidth(), 0);
    }

    /**
     * Receives the chosen menu entry.
     */
    public interface MediaFilterLister {
        void onFilterState(int state);
    }
}
