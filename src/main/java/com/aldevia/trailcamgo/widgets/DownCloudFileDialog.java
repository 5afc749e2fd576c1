package com.aldevia.trailcamgo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.aldevia.trailcamgo.R;

/**
 * Download progress dialog for a cloud file: a round progress bar (R.id.circleTextProgressbar,
 * driven by the caller) and a cancel text that dismisses the dialog and tells the caller.
 */
public class DownCloudFileDialog extends Dialog {
    public DownCloudFileDialog(Context context) {
        super(context);
    }

    public DownCloudFileDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The dialog is neither cancelable nor cancelled by a touch outside; only the cancel text
     * closes it.
     */
    public static class Builder {
        private final Context context;
        private DownCancelLister mCancelLister;

        /**
         * Called after the cancel text dismisses the dialog.
         */
        public interface DownCancelLister {
            void onCancel();
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelLister(DownCancelLister lister) {
            mCancelLister = lister;
            return this;
        }

        public DownCloudFileDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.down_file_loading, null);
            final DownCloudFileDialog dialog = new DownCloudFileDialog(context, R.style.BaseDialogStyle);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            view.findViewById(R.id.tv_id_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                if (mCancelLister != null) {
                    mCancelLister.onCancel();
                }
            });
            return dialog;
        }
    }
}
