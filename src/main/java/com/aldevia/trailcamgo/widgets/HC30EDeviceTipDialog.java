/*
 * Dialog that asks the user to choose between two light modes, infrared and white, and reports the
 * choice when confirmed. Builder collects the cancel flags, a listener and the initial mode.
 * create() inflates the layout, draws the check marks for the current mode, wires the two mode
 * rows and the confirm button, and starts a six-second countdown shown on that button. The chosen
 * mode lives in the builder's mSelectLightMode: row clicks overwrite it, and the confirm button
 * passes it to the listener before dismissing.
 */
package com.aldevia.trailcamgo.widgets;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.aldevia.trailcamgo.R;

public class HC30EDeviceTipDialog extends Dialog {
    public HC30EDeviceTipDialog(Context context) {
        super(context);
    }

    public HC30EDeviceTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * Light-mode values used by setSelectLightMode and OnCompleted; any other value leaves
         * both check images as the layout defines them.
         */
        public static final int INFRARED_LIGHT_MODE = 0;
        public static final int WHITE_LIGHT_MODE = 1;
        private final Context context;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;
        private HC30EDeviceTipDialogListener mListener;
        /**
         * The current selection, shared by create() and the click handlers; because it lives in
         * the builder, a later create() on the same builder starts from the last selected mode.
         */
        public int mSelectLightMode = INFRARED_LIGHT_MODE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(HC30EDeviceTipDialogListener l) {
            mListener = l;
            return this;
        }

        public Builder setSelectLightMode(int mode) {
            mSelectLightMode = mode;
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

        public HC30EDeviceTipDialog create(){
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_hc30e_live_tip_layout, null);
            // The cancel flags are copied onto the dialog as it is built, so setters called after
            // create() have no effect on this dialog.
            HC30EDeviceTipDialog tipDialog = new HC30EDeviceTipDialog(context, R.style.BaseDialogStyle);
            tipDialog.setContentView(view);
            tipDialog.setCancelable(isCancelable);
            tipDialog.setCanceledOnTouchOutside(isCancelOutside);

            final ImageView infraredLightImageView = view.findViewById(R.id.iv_dev_select_infrared_light_mode);
            final ImageView whiteLightImageView = view.findViewById(R.id.iv_dev_select_white_light_mode);
            if(mSelectLightMode == INFRARED_LIGHT_MODE) {
                infraredLightImageView.setImageResource(R.drawable.ic_live_playing_set_select);
                whiteLightImageView.setImageResource(R.drawable.ic_live_playing_set_unselect);
            } else if(mSelectLightMode == WHITE_LIGHT_MODE) {
                infraredLightImageView.setImageResource(R.drawable.ic_live_playing_set_unselect);
                whiteLightImageView.setImageResource(R.drawable.ic_live_playing_set_select);
            }
            view.findViewById(R.id.lay_dev_select_infrared_light_mode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("WU", "start select infrared light mode");
                    // Each click updates both the field and the two images, so the check marks
                    // match the value reported on confirm.
                    mSelectLightMode = INFRARED_LIGHT_MODE;
                    infraredLightImageView.setImageResource(R.drawable.ic_live_playing_set_select);
                    whiteLightImageView.setImageResource(R.drawable.ic_live_playing_set_unselect);
                }
            });

            view.findViewById(R.id.lay_dev_select_white_light_mode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("WU", "start select white light mode");
                    mSelectLightMode = WHITE_LIGHT_MODE;
                    infraredLightImageView.setImageResource(R.drawable.ic_live_playing_set_unselect);
                    whiteLightImageView.setImageResource(R.drawable.ic_live_playing_set_select);
                }
            });

            final Button completeButton = view.findViewById(R.id.lay_dev_select_confirm_btn);
            completeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("WU", "tipDialog click dismiss");
                    // The listener is optional; without it the button only dismisses the dialog.
                    if(mListener != null) {
                        mListener.OnCompleted(mSelectLightMode);
                    }
                    tipDialog.dismiss();
                }
            });

            // Six-second countdown ticking once a second. onTick shows the whole seconds left,
            // truncated, so 4500 ms left shows "4S", and onFinish turns the button into an enabled
            // OK button with its normal background.
            new CountDownTimer(6 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String text = String.format("%dS", millisUntilFinished / 1000);
                    completeButton.setText(text);
                }

                @Override
                public void onFinish() {
                    completeButton.setEnabled(true);
                    completeButton.setBackgroundResource(R.drawable.btn_round_rectangle_bg);
                    completeButton.setText(R.string.btn_ok);
                }
            }.start();

            // Copy the current window attributes and change only the width to match the parent, so
            // the dialog spans the screen width.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(tipDialog.getWindow().getAttributes());
            lp.width = ActionBar.LayoutParams.MATCH_PARENT;
            tipDialog.getWindow().setAttributes(lp);
            return tipDialog;
        }
    }


}
