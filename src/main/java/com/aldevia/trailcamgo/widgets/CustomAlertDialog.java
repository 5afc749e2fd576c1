/*
 * Builds a dialog from the custom_alert_dialog layout. The Builder collects a title, a message or
 * content view, button texts, listeners and cancel flags. create() then inflates the layout, fills
 * or hides each part and sets the window width to MATCH_PARENT. create() does not show the dialog;
 * the caller calls show() on what it returns.
 */
package com.aldevia.trailcamgo.widgets;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevia.trailcamgo.R;

/**
 * Alert dialog with an optional title, a message or a custom content view, and up to two
 * buttons (confirm and cancel).
 */
public class CustomAlertDialog extends Dialog {
    public CustomAlertDialog(Context context) {
        super(context);
    }

    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Cancelable and cancel-on-touch-outside both default to true, as for a plain Dialog.
     */
    public static class Builder {
        /**
         * Used to resolve string resources in the resource-id setters and to inflate the layout in
         * create().
         */
        private final Context context;
        private String mTitle;
        private String mMessage;
        /**
         * When set, this view replaces the message and mMessage is ignored.
         */
        private View mContentView;
        private String mPositiveButtonText;
        private String mNegativeButtonText;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private DialogInterface.OnClickListener mNegativeButtonListener;
        private boolean isCancelable = true;
        private boolean isCancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleResId) {
            mTitle = context.getString(titleResId);
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(int messageResId) {
            mMessage = context.getString(messageResId);
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /**
         * The view is shown in place of the message.
         */
        public Builder setContentView(View v) {
            mContentView = v;
            return this;
        }

        public Builder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textResId), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textResId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            isCancelOutside = cancelOutside;
            return this;
        }

        /**
         * A button without a listener only dismisses the dialog. A button without text is hidden;
         * with one button left the divider between the buttons is hidden too.
         */
        public CustomAlertDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog, null);
            // The BaseDialogStyle theme is applied here; the plain constructors leave theming to
            // the caller.
            final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.BaseDialogStyle);
            // The layout must be set on the dialog before its views are looked up and configured
            // below.
            dialog.setContentView(view);
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);

            TextView tvTitle = view.findViewById(R.id.title);
            TextView tvMessage = view.findViewById(R.id.message);
            Button btnConfirm = view.findViewById(R.id.confirm_btn);
            Button btnCancel = view.findViewById(R.id.cancel_btn);
            View singleLine = view.findViewById(R.id.single_line);
            View btnDivider = view.findViewById(R.id.layout_btn_divider);

            // A null or empty title removes the title view from the layout with GONE, so it takes
            // no space.
            if (TextUtils.isEmpty(mTitle)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(mTitle);
                tvTitle.setVisibility(View.VISIBLE);
            }

            if (mContentView != null) {
                tvMessage.setVisibility(View.GONE);
                LinearLayout content = view.findViewById(R.id.content);
                // A view can have only one parent, so it is detached from a previous one.
                // Otherwise addView would throw when the same view is reused for a second dialog.
                if (mContentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mContentView.getParent()).removeView(mContentView);
                }
                // Any views already in the content container from the layout are cleared before
                // the custom view goes in.
                content.removeAllViews();
                content.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (TextUtils.isEmpty(mMessage)) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setText(mMessage);
                tvMessage.setVisibility(View.VISIBLE);
            }

            // The buttons are decided by null text, not by empty text. An empty string still shows
            // an empty button.
            boolean hasPositive = mPositiveButtonText != null;
            boolean hasNegative = mNegativeButtonText != null;

            if (hasPositive) {
                btnConfirm.setText(mPositiveButtonText);
                btnConfirm.setVisibility(View.VISIBLE);
                // A listener given here takes over the button completely. The dialog is dismissed
                // only when there is no listener, so a listener that should close the dialog must
                // call dismiss itself.
                btnConfirm.setOnClickListener(v -> {
                    if (mPositiveButtonListener != null) {
                        mPositiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                });
            } else {
                btnConfirm.setVisibility(View.GONE);
            }

            if (hasNegative) {
                btnCancel.setText(mNegativeButtonText);
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setOnClickListener(v -> {
                    if (mNegativeButtonListener != null) {
                        mNegativeButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                });
            } else {
                btnCancel.setVisibility(View.GONE);
            }

            // single_line appears only when both buttons are present. With one button it is GONE,
            // as the create() comment says.
            singleLine.setVisibility(hasPositive && hasNegative ? View.VISIBLE : View.GONE);
            // The divider view is shown when at least one button is present, and hidden with the
            // buttons when there are none.
            btnDivider.setVisibility(hasPositive || hasNegative ? View.VISIBLE : View.GONE);

            // The window's current attributes are copied first, so only the width changes.
            // MATCH_PARENT here is the same -1 value used by ViewGroup layout params.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = ActionBar.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
    }
}
