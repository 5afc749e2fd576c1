/*
 * Gives typed access to the views of the dialog_edit_device_name_layout layout: a save Button, the
 * name EditText, two ImageViews and a RelativeLayout, all under a LinearLayout root. inflate
 * builds the tree from the resource, optionally adds it to a parent, and passes it to bind. bind
 * resolves the five views in order and either constructs the binding with all of them or throws,
 * naming the first absent id. No listeners or text are set here, so everything the dialog does is
 * up to the code holding this binding.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * 编辑设备名称对话框布局
 */
public final class DialogEditDeviceNameLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * UI界面：保存按钮
     */
    @NonNull
    public final Button btnDevNameSettingSave;
    /**
     * UI界面：设备名称输入框
     */
    @NonNull
    public final EditText etDevname;
    /**
     * UI界面：关闭对话框图标
     */
    @NonNull
    public final ImageView ivCloseDialog;
    /**
     * UI界面：清除设备名称图标
     */
    @NonNull
    public final ImageView ivDevNameSettingClear;
    /**
     * UI界面：对话框关闭图标所在父界面
     */
    @NonNull
    public final RelativeLayout rlCloseParent;

    /**
     * Private; bind passes the views in this exact parameter order, and because both ImageView
     * parameters share a type, swapping them would compile but cross the close and clear fields.
     */
    private DialogEditDeviceNameLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnDevNameSettingSave, @NonNull EditText etDevname,
            @NonNull ImageView ivCloseDialog, @NonNull ImageView ivDevNameSettingClear,
            @NonNull RelativeLayout rlCloseParent) {
        this.rootView = rootView;
        this.btnDevNameSettingSave = btnDevNameSettingSave;
        this.etDevname = etDevname;
        this.ivCloseDialog = ivCloseDialog;
        this.ivDevNameSettingClear = ivDevNameSettingClear;
        this.rlCloseParent = rlCloseParent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditDeviceNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditDeviceNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the inflated LinearLayout, not parent,
        // while parent still shapes its LayoutParams.
        View root = inflater.inflate(R.layout.dialog_edit_device_name_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditDeviceNameLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block to the exception below, leaving id set to
        // the view that was not found.
        missingId: {
            id = R.id.btn_dev_name_setting_save;
            Button btnDevNameSettingSave = ViewBindings.findChildViewById(rootView, id);
            if (btnDevNameSettingSave == null) {
                break missingId;
            }

            id = R.id.et_devname;
            // The found view is cast to EditText on assignment, so a view of another class under
            // et_devname throws ClassCastException rather than breaking out.
            EditText etDevname = ViewBindings.findChildViewById(rootView, id);
            if (etDevname == null) {
                break missingId;
            }

            id = R.id.iv_close_dialog;
            ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            id = R.id.iv_dev_name_setting_clear;
            ImageView ivDevNameSettingClear = ViewBindings.findChildViewById(rootView, id);
            if (ivDevNameSettingClear == null) {
                break missingId;
            }

            id = R.id.rl_close_parent;
            RelativeLayout rlCloseParent = ViewBindings.findChildViewById(rootView, id);
            if (rlCloseParent == null) {
                break missingId;
            }

            // Reached only when all five views were found; the layout root must be a LinearLayout
            // for this cast to succeed.
            return new DialogEditDeviceNameLayoutBinding((LinearLayout) rootView,
                    btnDevNameSettingSave, etDevname, ivCloseDialog, ivDevNameSettingClear,
                    rlCloseParent);
        }
        // Builds a message such as Missing required view with ID:
        // com.aldevia.trailcamgo:id/et_devname from the id left by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
