/*
 * Builds a progress dialog from layout dialog_loading: the Builder only stores options, and
 * create() inflates a fresh view, applies them and wires the close icon. Each create() call
 * returns a new LoadingDialog that the caller still has to show, so one Builder can produce
 * several dialogs with the same settings.
 */
package com.aldevia.trailcamgo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.trailcamgo.R;

/**
 * Progress spinner dialog with an optional tip text and an optional close icon.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Called after the close icon dismisses the dialog.
     */
    public interface LoadingDialogLister {
        void onClose();
    }

    /**
     * Cancelable and cancel-on-touch-outside default to false; the message is shown when one is
     * set, the close icon only when asked for.
     */
    public static class Builder {
        private final Context context;
        private String mMessage;
        /**
         * True by default, so setting a message is enough to show the tip; setShowMessage(false)
         * hides it even when a message is set.
         */
        private boolean isShowMessage = true;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;
        private boolean isShowCloseView = false;
        /**
         * May stay null; the close icon then only dismisses.
         */
        private LoadingDialogLister mCloseLister;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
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

        public Builder setShowCloseView(boolean showCloseView) {
            isShowCloseView = showCloseView;
            return this;
        }

        public Builder setOnClickCloseLister(LoadingDialogLister lister) {
            mCloseLister = lister;
            return this;
        }

        public LoadingDialog create() {
            // Inflated with a null parent, so layout_ attributes on the root of dialog_loading are
            // not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            // The BaseDialogStyle theme is always used here, whichever constructor a caller might
            // use directly.
            final LoadingDialog loadingDialog = new LoadingDialog(context, R.style.BaseDialogStyle);
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);

            TextView tipTextView = view.findViewById(R.id.tipTextView);
            // TextUtils.isEmpty treats null and "" alike, so an unset message hides the tip view
            // instead of leaving blank space.
            if (isShowMessage && !TextUtils.isEmpty(mMessage)) {
                tipTextView.setText(mMessage);
                tipTextView.setVisibility(View.VISIBLE);
            } else {
                tipTextView.setVisibility(View.GONE);
            }

            ImageView ivClose = view.findViewById(R.id.iv_loading_close);
            if (isShowCloseView) {
                ivClose.setVisibility(View.VISIBLE);
                // Dismiss runs before the callback, so onClose sees the dialog already gone;
                // mCloseLister is read from the Builder at tap time, so a later
                // setOnClickCloseLister on the same Builder changes it.
                ivClose.setOnClickListener(v -> {
                    loadingDialog.dismiss();
                    if (mCloseLister != null) {
                        mCloseLister.onClose();
                    }
                });
            } else {
                // No click listener is set when hidden.
                ivClose.setVisibility(View.GONE);
            }
            return loadingDialog;
        }
    }
}
