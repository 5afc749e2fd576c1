/*
 * Dialog with a close button and a button that opens an email composer prefilled with a support
 * recipient, a subject and a message about a warranty extension. Builder holds the two cancel
 * flags, and create() inflates the layout, wires both buttons and stretches the window to full
 * width.
 */
package com.aldevia.trailcamgo.widgets;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.aldevia.trailcamgo.R;

public class KjkDeviceTipDialog extends Dialog {
    public KjkDeviceTipDialog(Context context) {
        super(context);
    }

    public KjkDeviceTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            isCancelOutside = cancelOutside;
            return this;
        }

        public KjkDeviceTipDialog create(){
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_kjk_live_tip_layout, null);
            KjkDeviceTipDialog loadingDialog = new KjkDeviceTipDialog(context, R.style.BaseDialogStyle);
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            // Close only dismisses; no result is reported.
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.dismiss();
                }
            });

            view.findViewById(R.id.iv_to_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the composer is launched, so it is gone even
                    // when no app can handle the intent.
                    loadingDialog.dismiss();
                    try {
                        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps;
                        // the recipient, subject and body come from the extras.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@example.com"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Warranty Extension");
                        intent.putExtra(Intent.EXTRA_TEXT, "Hello, Thank you for choosing our products and for reaching out to us! Please provide your Amazon order number, and I will gladly extend your warranty for an additional year");
                        Log.d("WU", "跳转到Google邮箱应用");
                        // Any failure here, such as no app handling the intent, is swallowed
                        // silently and the user sees nothing.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // 没有可处理的邮箱应用或其他异常
                    }
                }
            });
            // Widen the window to the full parent width, keeping the other copied attributes.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(loadingDialog.getWindow().getAttributes());
            lp.width = ActionBar.LayoutParams.MATCH_PARENT;
            loadingDialog.getWindow().setAttributes(lp);
            return loadingDialog;
        }
    }
}
