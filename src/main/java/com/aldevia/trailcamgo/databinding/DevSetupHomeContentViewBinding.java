/*
 * Wraps the inflated dev_setup_home_content_view layout so callers reach its views through typed
 * final fields instead of repeated findViewById calls. A caller either has inflate build the view
 * tree from the layout resource, optionally adding it to a parent, or passes an existing tree to
 * bind; both paths end in bind. bind looks up each of the 31 child views by its generated id, in a
 * fixed order, and stops at the first one that is missing, throwing an exception that names it.
 * Only when every lookup succeeds does it call the private constructor, so a created binding never
 * holds a null view. getRoot then returns the FrameLayout at the top of the tree.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.TextProgressBar;

/**
 * 设备配置对话框内容布局
 */
public final class DevSetupHomeContentViewBinding implements ViewBinding {
    /**
     * Top-level view of the layout, typed FrameLayout because bind casts the root to that class;
     * getRoot hands it out unchanged.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * UI界面：扫描结果界面“连接摄像头”按钮
     */
    @NonNull
    public final Button cellularBtnDlgBleConnectContentViewConnectCamera;
    /**
     * UI界面：扫描结果界面“连接其它摄像头”按钮
     */
    @NonNull
    public final Button cellularBtnDlgBleConnectContentViewConnectOtherCamera;
    /**
     * UI界面：连接结果界面“完成”按钮
     */
    @NonNull
    public final Button cellularBtnDlgBleConnectContentViewDone;
    /**
     * UI界面：连接结果界面显示的设备图片
     */
    @NonNull
    public final ImageView cellularIvDlgBleConnectResultDevPic;
    /**
     * UI界面：扫描结果界面显示的设备图片
     */
    @NonNull
    public final ImageView cellularIvDlgBleConnectScanResultDevPic;
    /**
     * UI界面：连接结果界面显示的图标
     */
    @NonNull
    public final ImageView cellularIvDlgBleContentViewConnectResultIcon;
    /**
     * UI界面：连接结果界面
     */
    @NonNull
    public final RelativeLayout cellularLayBleConnectContentConnectResult;
    /**
     * UI界面：扫描结果界面显示的设备型号
     */
    @NonNull
    public final TextView cellularLayBleConnectContentViewScanResultModel;
    /**
     * UI界面：扫描结果界面（用于搜索到多台时）
     */
    @NonNull
    public final LinearLayout cellularLayBleConnectContentViewScanResultMultiDev;
    /**
     * UI界面：扫描结果界面（用于搜索到一台时）
     */
    @NonNull
    public final RelativeLayout cellularLayBleConnectContentViewScanResultSingleDev;
    /**
     * A TextView bound from id cellular_lay_chat; it is a separate view from the LinearLayout held
     * in cellularLlLayChatLayout.
     */
    @NonNull
    public final TextView cellularLayChat;
    /**
     * UI界面：显示连接异常的原因
     */
    @NonNull
    public final TextView cellularLayDlgBleContentViewConnectResultErrorReason;
    /**
     * UI界面：连接结果界面的推广信息
     */
    @NonNull
    public final LinearLayout cellularLayDlgBleContentViewConnectResultPromotion;
    /**
     * LinearLayout bound from id cellular_lay_sim_card_expired; tvCellularSimCardExpired is a
     * different TextView with its own id, and bind requires both to exist.
     */
    @NonNull
    public final LinearLayout cellularLaySimCardExpired;
    /**
     * LinearLayout bound from id cellular_ll_device_error_card_run_out; like every public field it
     * is final and set once by the constructor.
     */
    @NonNull
    public final LinearLayout cellularLlDeviceErrorCardRunOut;
    /**
     * UI界面：连接结果界面（获取令牌失败）
     */
    @NonNull
    public final LinearLayout cellularLlDeviceErrorGetTokenError;
    /**
     * LinearLayout bound from id cellular_ll_device_error_out_time.
     */
    @NonNull
    public final LinearLayout cellularLlDeviceErrorOutTime;
    /**
     * UI界面：聊天布局容器
     */
    @NonNull
    public final LinearLayout cellularLlLayChatLayout;
    /**
     * UI界面：扫描结果界面（用于搜索到多台时，显示搜索到的多台设备列表）
     */
    @NonNull
    public final RecyclerView cellularLvDlgBleContentViewSearchMultiCamDevList;
    /**
     * LinearLayout bound from id cellular_no_sim_card_layout.
     */
    @NonNull
    public final LinearLayout cellularNoSimCardLayout;
    /**
     * UI界面：连接过程中的进度条
     */
    @NonNull
    public final TextProgressBar cellularPbBleConnectProgress;
    /**
     * UI界面：扫描结果界面显示的标题
     */
    @NonNull
    public final TextView cellularTvBleConnectContentViewScanResultTitle;
    /**
     * Typed TextView because that is the class bind assigns for id cellular_tv_btn_scan; a click
     * listener still attaches to it as to any View.
     */
    @NonNull
    public final TextView cellularTvBtnScan;
    /**
     * UI界面：连接结果界面显示的连接状态信息
     */
    @NonNull
    public final TextView cellularTvDlgBleContentViewConnectResult;
    /**
     * UI界面：连接结果界面（用于标识连接异常信息）
     */
    @NonNull
    public final TextView cellularTvResultErrorTitle;
    /**
     * UI界面：扫描结果界面显示按钮（两个按钮：连接摄像头、连接其它摄像头）
     */
    @NonNull
    public final LinearLayout layBleConnectContentViewScanResultButtons;
    /**
     * UI界面：sim卡信息
     */
    @NonNull
    public final LinearLayout layCellularCheckSimCardInfo;
    /**
     * UI界面：连接过程显示的连接状态信息界面
     */
    @NonNull
    public final LinearLayout layDlgBleContentViewConnectResult;
    /**
     * TextView bound from id tv_cellular_check_sim_card_info, separate from the LinearLayout
     * layCellularCheckSimCardInfo whose id differs only in its prefix.
     */
    @NonNull
    public final TextView tvCellularCheckSimCardInfo;
    /**
     * TextView bound from id tv_cellular_sim_card_expired.
     */
    @NonNull
    public final TextView tvCellularSimCardExpired;
    /**
     * TextView bound from id tv_dlg_ble_content_view_search_multi_cam_title; it is the last view
     * bind looks up.
     */
    @NonNull
    public final TextView tvDlgBleContentViewSearchMultiCamTitle;

    /**
     * Private, so bind is the only way to build an instance and every argument arrives already
     * checked for null. Many parameters share a type, so the argument order in bind's call must
     * match this list exactly; swapping two TextViews would still compile but attach each field to
     * the wrong view.
     */
    private DevSetupHomeContentViewBinding(@NonNull FrameLayout rootView,
            @NonNull Button cellularBtnDlgBleConnectContentViewConnectCamera,
            @NonNull Button cellularBtnDlgBleConnectContentViewConnectOtherCamera,
            @NonNull Button cellularBtnDlgBleConnectContentViewDone,
            @NonNull ImageView cellularIvDlgBleConnectResultDevPic,
            @NonNull ImageView cellularIvDlgBleConnectScanResultDevPic,
            @NonNull ImageView cellularIvDlgBleContentViewConnectResultIcon,
            @NonNull RelativeLayout cellularLayBleConnectContentConnectResult,
            @NonNull TextView cellularLayBleConnectContentViewScanResultModel,
            @NonNull LinearLayout cellularLayBleConnectContentViewScanResultMultiDev,
            @NonNull RelativeLayout cellularLayBleConnectContentViewScanResultSingleDev,
            @NonNull TextView cellularLayChat,
            @NonNull TextView cellularLayDlgBleContentViewConnectResultErrorReason,
            @NonNull LinearLayout cellularLayDlgBleContentViewConnectResultPromotion,
            @NonNull LinearLayout cellularLaySimCardExpired,
            @NonNull LinearLayout cellularLlDeviceErrorCardRunOut,
            @NonNull LinearLayout cellularLlDeviceErrorGetTokenError,
            @NonNull LinearLayout cellularLlDeviceErrorOutTime,
            @NonNull LinearLayout cellularLlLayChatLayout,
            @NonNull RecyclerView cellularLvDlgBleContentViewSearchMultiCamDevList,
            @NonNull LinearLayout cellularNoSimCardLayout,
            @NonNull TextProgressBar cellularPbBleConnectProgress,
            @NonNull TextView cellularTvBleConnectContentViewScanResultTitle,
            @NonNull TextView cellularTvBtnScan,
            @NonNull TextView cellularTvDlgBleContentViewConnectResult,
            @NonNull TextView cellularTvResultErrorTitle,
            @NonNull LinearLayout layBleConnectContentViewScanResultButtons,
            @NonNull LinearLayout layCellularCheckSimCardInfo,
            @NonNull LinearLayout layDlgBleContentViewConnectResult,
            @NonNull TextView tvCellularCheckSimCardInfo,
            @NonNull TextView tvCellularSimCardExpired,
            @NonNull TextView tvDlgBleContentViewSearchMultiCamTitle) {
        // Only stores the references; no lookup or validation happens here.
        this.rootView = rootView;
        this.cellularBtnDlgBleConnectContentViewConnectCamera = cellularBtnDlgBleConnectContentViewConnectCamera;
        this.cellularBtnDlgBleConnectContentViewConnectOtherCamera = cellularBtnDlgBleConnectContentViewConnectOtherCamera;
        this.cellularBtnDlgBleConnectContentViewDone = cellularBtnDlgBleConnectContentViewDone;
        this.cellularIvDlgBleConnectResultDevPic = cellularIvDlgBleConnectResultDevPic;
        this.cellularIvDlgBleConnectScanResultDevPic = cellularIvDlgBleConnectScanResultDevPic;
        this.cellularIvDlgBleContentViewConnectResultIcon = cellularIvDlgBleContentViewConnectResultIcon;
        this.cellularLayBleConnectContentConnectResult = cellularLayBleConnectContentConnectResult;
        this.cellularLayBleConnectContentViewScanResultModel = cellularLayBleConnectContentViewScanResultModel;
        this.cellularLayBleConnectContentViewScanResultMultiDev = cellularLayBleConnectContentViewScanResultMultiDev;
        this.cellularLayBleConnectContentViewScanResultSingleDev = cellularLayBleConnectContentViewScanResultSingleDev;
        this.cellularLayChat = cellularLayChat;
        this.cellularLayDlgBleContentViewConnectResultErrorReason = cellularLayDlgBleContentViewConnectResultErrorReason;
        this.cellularLayDlgBleContentViewConnectResultPromotion = cellularLayDlgBleContentViewConnectResultPromotion;
        this.cellularLaySimCardExpired = cellularLaySimCardExpired;
        this.cellularLlDeviceErrorCardRunOut = cellularLlDeviceErrorCardRunOut;
        this.cellularLlDeviceErrorGetTokenError = cellularLlDeviceErrorGetTokenError;
        this.cellularLlDeviceErrorOutTime = cellularLlDeviceErrorOutTime;
        this.cellularLlLayChatLayout = cellularLlLayChatLayout;
        this.cellularLvDlgBleContentViewSearchMultiCamDevList = cellularLvDlgBleContentViewSearchMultiCamDevList;
        this.cellularNoSimCardLayout = cellularNoSimCardLayout;
        this.cellularPbBleConnectProgress = cellularPbBleConnectProgress;
        this.cellularTvBleConnectContentViewScanResultTitle = cellularTvBleConnectContentViewScanResultTitle;
        this.cellularTvBtnScan = cellularTvBtnScan;
        this.cellularTvDlgBleContentViewConnectResult = cellularTvDlgBleContentViewConnectResult;
        this.cellularTvResultErrorTitle = cellularTvResultErrorTitle;
        this.layBleConnectContentViewScanResultButtons = layBleConnectContentViewScanResultButtons;
        this.layCellularCheckSimCardInfo = layCellularCheckSimCardInfo;
        this.layDlgBleContentViewConnectResult = layDlgBleContentViewConnectResult;
        this.tvCellularCheckSimCardInfo = tvCellularCheckSimCardInfo;
        this.tvCellularSimCardExpired = tvCellularSimCardExpired;
        this.tvDlgBleContentViewSearchMultiCamTitle = tvDlgBleContentViewSearchMultiCamTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DevSetupHomeContentViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DevSetupHomeContentViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater create LayoutParams matching
        // the parent's class while still returning the inflated root itself rather than the
        // parent, which bind needs.
        View root = inflater.inflate(R.layout.dev_setup_home_content_view, parent, false);
        if (attachToParent) {
            // Adding by hand after inflation keeps root pointing at the new view, and the view
            // carries the LayoutParams the inflater gave it.
            parent.addView(root);
        }
        // The same checks as for a caller-supplied tree apply here, so a layout lacking any bound
        // id fails at this call.
        return bind(root);
    }

    @NonNull
    public static DevSetupHomeContentViewBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was not found.
        int id;
        // Labeled block: each failed lookup breaks past the return to the error path below, so
        // lookups stop at the first missing view and the rest are never attempted. They run in the
        // order written, which is alphabetical by id.
        missingId: {
            id = R.id.cellular_btn_dlg_ble_connect_content_view_connect_camera;
            // findChildViewById searches beneath rootView and returns null when no view has the
            // id; its result is cast to the variable's type, so a view of another class under this
            // id throws ClassCastException instead of breaking out.
            Button cellularBtnDlgBleConnectContentViewConnectCamera = ViewBindings.findChildViewById(rootView, id);
            if (cellularBtnDlgBleConnectContentViewConnectCamera == null) {
                break missingId;
            }

            id = R.id.cellular_btn_dlg_ble_connect_content_view_connect_other_camera;
            Button cellularBtnDlgBleConnectContentViewConnectOtherCamera = ViewBindings.findChildViewById(rootView, id);
            if (cellularBtnDlgBleConnectContentViewConnectOtherCamera == null) {
                break missingId;
            }

            id = R.id.cellular_btn_dlg_ble_connect_content_view_done;
            Button cellularBtnDlgBleConnectContentViewDone = ViewBindings.findChildViewById(rootView, id);
            if (cellularBtnDlgBleConnectContentViewDone == null) {
                break missingId;
            }

            // The connect-result picture and the scan-result picture are two ImageViews with
            // different ids, and both must be present.
            id = R.id.cellular_iv_dlg_ble_connect_result_dev_pic;
            ImageView cellularIvDlgBleConnectResultDevPic = ViewBindings.findChildViewById(rootView, id);
            if (cellularIvDlgBleConnectResultDevPic == null) {
                break missingId;
            }

            id = R.id.cellular_iv_dlg_ble_connect_scan_result_dev_pic;
            ImageView cellularIvDlgBleConnectScanResultDevPic = ViewBindings.findChildViewById(rootView, id);
            if (cellularIvDlgBleConnectScanResultDevPic == null) {
                break missingId;
            }

            id = R.id.cellular_iv_dlg_ble_content_view_connect_result_icon;
            ImageView cellularIvDlgBleContentViewConnectResultIcon = ViewBindings.findChildViewById(rootView, id);
            if (cellularIvDlgBleContentViewConnectResultIcon == null) {
                break missingId;
            }

            id = R.id.cellular_lay_ble_connect_content_connect_result;
            RelativeLayout cellularLayBleConnectContentConnectResult = ViewBindings.findChildViewById(rootView, id);
            if (cellularLayBleConnectContentConnectResult == null) {
                break missingId;
            }

            id = R.id.cellular_lay_ble_connect_content_view_scan_result_model;
            TextView cellularLayBleConnectContentViewScanResultModel = ViewBindings.findChildViewById(rootView, id);
            if (cellularLayBleConnectContentViewScanResultModel == null) {
                break missingId;
            }

            // The multi-device LinearLayout and the single-device RelativeLayout are both
            // required; hiding one with visibility still lets the lookup find it, but removing it
            // from the layout makes bind throw.
            id = R.id.cellular_lay_ble_connect_content_view_scan_result_multi_dev;
            LinearLayout cellularLayBleConnectContentViewScanResultMultiDev = ViewBindings.findChildViewById(rootView, id);
            if (cellularLayBleConnectContentViewScanResultMultiDev == null) {
                break missingId;
            }

            id = R.id.cellular_lay_ble_connect_content_view_scan_result_single_dev;
            RelativeLayout cellularLayBleConnectContentViewScanResultSingleDev = ViewBindings.findChildViewById(rootView, id);
            if (cellularLayBleConnectContentViewScanResultSingleDev == null) {
                break missingId;
            }

            id = R.id.cellular_lay_chat;
            TextView cellularLayChat = ViewBindings.findChildViewById(rootView, id);
            if (cellularLayChat == null) {
                break missingId;
            }

            id = R.id.cellular_lay_dlg_ble_content_view_connect_result_error_reason;
            TextView cellularLayDlgBleContentViewConnectResultErrorReason = ViewBindings.findChildViewById(rootView, id);
            if (cellularLayDlgBleContentViewConnectResultErrorReason == null) {
                break missingId;
            }

            id = R.id.cellular_lay_dlg_ble_content_view_connect_result_promotion;
            LinearLayout cellularLayDlgBleContentViewConnectResultPromotion = ViewBindings.findChildViewById(rootView, id);
            if (cellularLayDlgBleContentViewConnectResultPromotion == null) {
                break missingId;
            }

            id = R.id.cellular_lay_sim_card_expired;
            LinearLayout cellularLaySimCardExpired = ViewBindings.findChildViewById(rootView, id);
            if (cellularLaySimCardExpired == null) {
                break missingId;
            }

            id = R.id.cellular_ll_device_error_card_run_out;
            LinearLayout cellularLlDeviceErrorCardRunOut = ViewBindings.findChildViewById(rootView, id);
            if (cellularLlDeviceErrorCardRunOut == null) {
                break missingId;
            }

            id = R.id.cellular_ll_device_error_get_token_error;
            LinearLayout cellularLlDeviceErrorGetTokenError = ViewBindings.findChildViewById(rootView, id);
            if (cellularLlDeviceErrorGetTokenError == null) {
                break missingId;
            }

            id = R.id.cellular_ll_device_error_out_time;
            LinearLayout cellularLlDeviceErrorOutTime = ViewBindings.findChildViewById(rootView, id);
            if (cellularLlDeviceErrorOutTime == null) {
                break missingId;
            }

            id = R.id.cellular_ll_lay_chat_layout;
            LinearLayout cellularLlLayChatLayout = ViewBindings.findChildViewById(rootView, id);
            if (cellularLlLayChatLayout == null) {
                break missingId;
            }

            // The RecyclerView is only located here; this class gives it no adapter or layout
            // manager, and without a layout manager a RecyclerView lays out no items.
            id = R.id.cellular_lv_dlg_ble_content_view_search_multi_cam_dev_list;
            RecyclerView cellularLvDlgBleContentViewSearchMultiCamDevList = ViewBindings.findChildViewById(rootView, id);
            if (cellularLvDlgBleContentViewSearchMultiCamDevList == null) {
                break missingId;
            }

            id = R.id.cellular_no_sim_card_layout;
            LinearLayout cellularNoSimCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cellularNoSimCardLayout == null) {
                break missingId;
            }

            // TextProgressBar is the app's own widget class; a view under this id that is not that
            // class or a subclass throws ClassCastException on assignment.
            id = R.id.cellular_pb_ble_connect_progress;
            TextProgressBar cellularPbBleConnectProgress = ViewBindings.findChildViewById(rootView, id);
            if (cellularPbBleConnectProgress == null) {
                break missingId;
            }

            id = R.id.cellular_tv_ble_connect_content_view_scan_result_title;
            TextView cellularTvBleConnectContentViewScanResultTitle = ViewBindings.findChildViewById(rootView, id);
            if (cellularTvBleConnectContentViewScanResultTitle == null) {
                break missingId;
            }

            // Any TextView subclass passes this assignment, including a Button, since Button
            // extends TextView.
            id = R.id.cellular_tv_btn_scan;
            TextView cellularTvBtnScan = ViewBindings.findChildViewById(rootView, id);
            if (cellularTvBtnScan == null) {
                break missingId;
            }

            id = R.id.cellular_tv_dlg_ble_content_view_connect_result;
            TextView cellularTvDlgBleContentViewConnectResult = ViewBindings.findChildViewById(rootView, id);
            if (cellularTvDlgBleContentViewConnectResult == null) {
                break missingId;
            }

            id = R.id.cellular_tv_result_error_title;
            TextView cellularTvResultErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (cellularTvResultErrorTitle == null) {
                break missingId;
            }

            id = R.id.lay_ble_connect_content_view_scan_result_buttons;
            LinearLayout layBleConnectContentViewScanResultButtons = ViewBindings.findChildViewById(rootView, id);
            if (layBleConnectContentViewScanResultButtons == null) {
                break missingId;
            }

            id = R.id.lay_cellular_check_sim_card_info;
            LinearLayout layCellularCheckSimCardInfo = ViewBindings.findChildViewById(rootView, id);
            if (layCellularCheckSimCardInfo == null) {
                break missingId;
            }

            id = R.id.lay_dlg_ble_content_view_connect_result;
            LinearLayout layDlgBleContentViewConnectResult = ViewBindings.findChildViewById(rootView, id);
            if (layDlgBleContentViewConnectResult == null) {
                break missingId;
            }

            id = R.id.tv_cellular_check_sim_card_info;
            TextView tvCellularCheckSimCardInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvCellularCheckSimCardInfo == null) {
                break missingId;
            }

            id = R.id.tv_cellular_sim_card_expired;
            TextView tvCellularSimCardExpired = ViewBindings.findChildViewById(rootView, id);
            if (tvCellularSimCardExpired == null) {
                break missingId;
            }

            // Last lookup; once it passes, every field value is non-null and the error path is no
            // longer reachable.
            id = R.id.tv_dlg_ble_content_view_search_multi_cam_title;
            TextView tvDlgBleContentViewSearchMultiCamTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDlgBleContentViewSearchMultiCamTitle == null) {
                break missingId;
            }

            // Reached only when all 31 lookups found their view. The cast assumes the layout root
            // is a FrameLayout; any other root class throws ClassCastException here.
            return new DevSetupHomeContentViewBinding((FrameLayout) rootView,
                    cellularBtnDlgBleConnectContentViewConnectCamera,
                    cellularBtnDlgBleConnectContentViewConnectOtherCamera,
                    cellularBtnDlgBleConnectContentViewDone, cellularIvDlgBleConnectResultDevPic,
                    cellularIvDlgBleConnectScanResultDevPic,
                    cellularIvDlgBleContentViewConnectResultIcon,
                    cellularLayBleConnectContentConnectResult,
                    cellularLayBleConnectContentViewScanResultModel,
                    cellularLayBleConnectContentViewScanResultMultiDev,
                    cellularLayBleConnectContentViewScanResultSingleDev, cellularLayChat,
                    cellularLayDlgBleContentViewConnectResultErrorReason,
                    cellularLayDlgBleContentViewConnectResultPromotion,
                    cellularLaySimCardExpired, cellularLlDeviceErrorCardRunOut,
                    cellularLlDeviceErrorGetTokenError, cellularLlDeviceErrorOutTime,
                    cellularLlLayChatLayout, cellularLvDlgBleContentViewSearchMultiCamDevList,
                    cellularNoSimCardLayout, cellularPbBleConnectProgress,
                    cellularTvBleConnectContentViewScanResultTitle, cellularTvBtnScan,
                    cellularTvDlgBleContentViewConnectResult, cellularTvResultErrorTitle,
                    layBleConnectContentViewScanResultButtons, layCellularCheckSimCardInfo,
                    layDlgBleContentViewConnectResult, tvCellularCheckSimCardInfo,
                    tvCellularSimCardExpired, tvDlgBleContentViewSearchMultiCamTitle);
        }
        // id still holds the failing lookup; getResourceName turns it into package:type/entry
        // form, for example com.aldevia.trailcamgo:id/cellular_lay_chat when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown at bind time so a tree lacking a view fails at once rather than later when a
        // field would be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
