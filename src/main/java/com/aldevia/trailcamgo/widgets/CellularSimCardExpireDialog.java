/*
 * Shows a SIM card renewal offer in a bottom sheet, lets the user pick one of two payment methods,
 * and reports pay and close actions to a CellularSimCardExpireDialogListener. Builder.onCreate
 * creates the dialog, inflates its layout, inserts the caller's content view at 55% of screen
 * height, and locks the sheet expanded and non-draggable. After that, the caller fills the views
 * with setCurViewMode (from a SimCardExpireTimeListInfo) or setHomePopViewMode (from a push bean);
 * both look views up on the dialog, so they only work once the content is attached. The pay-row
 * click handlers and the pay button share mPayMode, so the button always sends the most recent
 * selection.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.JiGuangPushBean;
import com.aldevia.trailcamgo.model.SimCardExpireTimeListInfo;

public class CellularSimCardExpireDialog extends BottomSheetDialog {

    private Context mContext;

    /**
     * Kept at STATUS when the one-argument constructor is used; the Builder path overwrites it
     * with whatever mode it holds, which may be null.
     */
    private SIM_CARD_VIEW_POP_FROM mPopFrom = SIM_CARD_VIEW_POP_FROM.SIM_CARD_VIEW_POP_FROM_STATUS;

    public enum SIM_CARD_VIEW_POP_FROM {
        SIM_CARD_VIEW_POP_FROM_STATUS,
        SIM_CARD_VIEW_POP_FROM_PUSH_CHANGE_CARD, //Push 换卡提示
        SIM_CARD_VIEW_POP_FROM_PUSH_AUTO,
    }

    public enum SIM_CARD_PAY_MODE {
        SIM_CARD_PAY_MODE_PAYPAL,
        SIM_CARD_PAY_MODE_WORLDCARD
    }

    /**
     * Starts as PAYPAL, so pressing pay without tapping either row reports PayPal; each row's
     * click handler overwrites it.
     */
    private SIM_CARD_PAY_MODE mPayMode = SIM_CARD_PAY_MODE.SIM_CARD_PAY_MODE_PAYPAL;

    private CellularSimCardExpireDialogListener mListener;

    /**
     * Leaves mContext and mListener null, so click handlers skip their callbacks because of the
     * listener null checks.
     */
    public CellularSimCardExpireDialog(Context context) {
        super(context);
    }

    public CellularSimCardExpireDialog(Context context, int theme, CellularSimCardExpireDialogListener listener, SIM_CARD_VIEW_POP_FROM fmode) {
        super(context, theme);
        mContext = context;
        mListener = listener;
        mPopFrom = fmode;
    }

    /**
     * Fills the status-mode texts from lisInfo and wires the rows and buttons. When lisInfo is
     * null the texts are left untouched, but the handlers are still set and pay passes null on. An
     * exception anywhere in the block is only logged, and any handlers after the failing line are
     * not set.
     */
    public void setCurViewMode(SimCardExpireTimeListInfo lisInfo) {
        TextView headerTitle = findViewById(R.id.sim_card_header_title);
        ConstraintLayout managerLayout = findViewById(R.id.sim_card_manager);
        Button payBtn = findViewById(R.id.sim_card_pay_btn);
        Button freeBtn = findViewById(R.id.sim_card_automatic_logout_btn);
        TextView manager_txt_1 = findViewById(R.id.sim_card_manager_txt_1);
        TextView manager_txt_2 = findViewById(R.id.sim_card_manager_txt_2);
        TextView manager_txt_3 = findViewById(R.id.sim_card_manager_txt_3);
        TextView manager_txt_4 = findViewById(R.id.sim_card_manager_txt_4);
        TextView manager_txt_5 = findViewById(R.id.sim_card_manager_txt_5);

        LinearLayout paypalLayout = findViewById(R.id.sim_card_pay_paypal_lay);
        ImageView paypalImg = findViewById(R.id.sim_card_pay_paypal_img);
        LinearLayout worldCardLayout = findViewById(R.id.sim_card_pay_worldcard_lay);
        ImageView worldCardImg = findViewById(R.id.sim_card_pay_wordcard_img);

        try {
            if (lisInfo != null) {
                // The inner format puts the ICCID and expiration time into the resource template,
                // and the outer one prepends the numbered "1、" prefix that the other tips lines
                // continue.
                manager_txt_1.setText(String.format("1、%s", String.format(mContext.getString(R.string.dev_cellular_sim_card_manager_tips_1_android), lisInfo.getIccid(), lisInfo.getExpirationTime())));
                manager_txt_2.setText(String.format("2、%s", mContext.getString(R.string.dev_cellular_sim_card_manager_tips_2)));
                // The currency code is turned into a symbol first, so for example "EUR" with price
                // 9.99 fills the template with "€" and 9.99 before the new expiration time.
                manager_txt_3.setText(String.format("3、%s", String.format(mContext.getString(R.string.dev_cellular_sim_card_manager_tips_3_android), getCurrentCurry(lisInfo.getCurrency()), lisInfo.getPrice(), lisInfo.getNewExpirationTime())));
                manager_txt_4.setText(R.string.dev_cellular_sim_card_manager_tips_4);
                manager_txt_5.setText(String.format("%s:", mContext.getString(R.string.dev_cellular_sim_card_pay_type)));

                payBtn.setText(String.format(mContext.getString(R.string.dev_cellular_sim_card_manager_tips_5_android), getCurrentCurry(lisInfo.getCurrency()), lisInfo.getPrice()));
                freeBtn.setText(R.string.btn_cancel);
            }

            // The two rows act as a mutually exclusive choice: each one sets mPayMode and swaps
            // both check icons. Only the images are null-checked; a missing row layout throws and
            // lands in the catch.
            paypalLayout.setOnClickListener(view -> {
                mPayMode = SIM_CARD_PAY_MODE.SIM_CARD_PAY_MODE_PAYPAL;
                if (paypalImg != null)
                    paypalImg.setImageResource(R.drawable.ic_cellular_check_selcted);
                if (worldCardImg != null)
                    worldCardImg.setImageResource(R.drawable.ic_cellular_check_unselcted);
            });

            worldCardLayout.setOnClickListener(view -> {
                mPayMode = SIM_CARD_PAY_MODE.SIM_CARD_PAY_MODE_WORLDCARD;
                if (paypalImg != null)
                    paypalImg.setImageResource(R.drawable.ic_cellular_check_unselcted);
                if (worldCardImg != null)
                    worldCardImg.setImageResource(R.drawable.ic_cellular_check_selcted);
            });

            // The lambda captures this call's lisInfo, so calling setCurViewMode again replaces
            // the handler with the new info.
            payBtn.setOnClickListener(view -> {
                if (mListener != null)
                    mListener.StartPaySimCard(lisInfo, mPayMode);
            });

            // In this mode the second button is a plain cancel that only notifies the listener.
            freeBtn.setOnClickListener(view -> {
                if (mListener != null)
                    mListener.OnClose();
            });
        } catch (Exception e) {
            Log.d("WU", "pop view error " + e);
        }
    }

    /**
     * The push-driven variant has two panels: the renewal offer (managerLayout) and the logout
     * instructions (freeLayout), toggled by freeBtn and freePre. Unlike setCurViewMode, only the
     * text filling is inside try, so every click handler is still wired even if formatting fails.
     */
    public void setHomePopViewMode(JiGuangPushBean pushBean) {

        TextView headerTitle = findViewById(R.id.sim_card_header_title);
        ConstraintLayout managerLayout = findViewById(R.id.sim_card_manager);
        Button payBtn = findViewById(R.id.sim_card_pay_btn);
        Button freeBtn = findViewById(R.id.sim_card_automatic_logout_btn);
        TextView manager_txt_1 = findViewById(R.id.sim_card_manager_txt_1);
        TextView manager_txt_2 = findViewById(R.id.sim_card_manager_txt_2);
        TextView manager_txt_3 = findViewById(R.id.sim_card_manager_txt_3);
        TextView manager_txt_4 = findViewById(R.id.sim_card_manager_txt_4);
        TextView manager_txt_5 = findViewById(R.id.sim_card_manager_txt_5);

        LinearLayout paypalLayout = findViewById(R.id.sim_card_pay_paypal_lay);
        ImageView paypalImg = findViewById(R.id.sim_card_pay_paypal_img);
        LinearLayout worldCardLayout = findViewById(R.id.sim_card_pay_worldcard_lay);
        ImageView worldCardImg = findViewById(R.id.sim_card_pay_wordcard_img);

        paypalLayout.setOnClickListener(view -> {
            mPayMode = SIM_CARD_PAY_MODE.SIM_CARD_PAY_MODE_PAYPAL;
            if (paypalImg != null)
                paypalImg.setImageResource(R.drawable.ic_cellular_check_selcted);
            if (worldCardImg != null)
                worldCardImg.setImageResource(R.drawable.ic_cellular_check_unselcted);
        });

        worldCardLayout.setOnClickListener(view -> {
            mPayMode = SIM_CARD_PAY_MODE.SIM_CARD_PAY_MODE_WORLDCARD;
            if (paypalImg != null)
                paypalImg.setImageResource(R.drawable.ic_cellular_check_unselcted);
            if (worldCardImg != null)
                worldCardImg.setImageResource(R.drawable.ic_cellular_check_selcted);
        });

        ConstraintLayout freeLayout = findViewById(R.id.sim_card_logout_instructions);
        Button freeOk = findViewById(R.id.sim_card_button_ok);
        Button freePre = findViewById(R.id.sim_card_button_previous_step);

        TextView free_txt_1 = findViewById(R.id.sim_card_logout_txt_1);
        TextView free_txt_2 = findViewById(R.id.sim_card_logout_txt_2);
        TextView free_txt_3 = findViewById(R.id.sim_card_logout_txt_3);

        try {
            if (pushBean != null) {
                if (pushBean.params != null) {
                    // A tips type of 1 selects the tips_6 template and any other value selects
                    // tips_11. A failure while parsing it jumps to the catch, leaving every text
                    // below unset.
                    if (Integer.valueOf(pushBean.params.getTipsType()) == 1) {
                        manager_txt_1.setText(String.format(mContext.getString(R.string.dev_cellular_sim_card_manager_tips_6_android), pushBean.params.getDeviceName(), pushBean.params.getIccid()));
                    } else {
                        manager_txt_1.setText(String.format(mContext.getString(R.string.dev_cellular_sim_card_manager_tips_11_android), pushBean.params.getDeviceName(), pushBean.params.getIccid()));
                    }
                    manager_txt_2.setText(String.format("1、%s", String.format(mContext.getString(R.string.dev_cellular_sim_card_manager_tips_7_android), pushBean.params.getExpirationTime())));
                    // The currency code is passed through as received here and not mapped through
                    // getCurrentCurry.
                    manager_txt_3.setText(String.format("2、%s", String.format(mContext.getString(R.string.dev_cellular_sim_card_manager_tips_8_android), pushBean.params.getCurrency(), pushBean.params.getPrice(), pushBean.params.getNewExpirationTime())));
                    manager_txt_4.setText(R.string.dev_cellular_sim_card_manager_tips_4);
                    manager_txt_5.setText(String.format("%s:", mContext.getString(R.string.dev_cellular_sim_card_pay_type)));

                    payBtn.setText(String.format(String.format(mContext.getString(R.string.dev_cellular_sim_card_manager_tips_5_android), pushBean.params.getCurrency(), pushBean.params.getPrice())));


                    // These texts fill the logout-instructions panel, which stays hidden until
                    // freeBtn is pressed.
                    free_txt_1.setText(String.format("1、%s", String.format(mContext.getString(R.string.dev_cellular_sim_card_manager_tips_9_android), pushBean.params.getIccid(), pushBean.params.getExpirationTime())));
                    free_txt_2.setText(String.format("2、%s", mContext.getString(R.string.dev_cellular_sim_card_manager_tips_2)));
                    free_txt_3.setText(String.format("3、%s", String.format(mContext.getString(R.string.dev_cellular_sim_card_manager_tips_10_android), pushBean.params.getCurrency(), pushBean.params.getPrice(), pushBean.params.getNewExpirationTime())));
                }
            }
        } catch (Exception e) {
            Log.d("WU", "set dev push message error");
        }

        // Sends the push bean captured at call time along with the current pay mode.
        payBtn.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.StartPlaySimCardFromHome(pushBean, mPayMode);
            }
        });

        // This does not close anything; it swaps to the instructions panel and header. freePre
        // reverses the swap, and only freeOk notifies the listener.
        freeBtn.setOnClickListener(view -> {
            managerLayout.setVisibility(View.GONE);
            freeLayout.setVisibility(View.VISIBLE);
            headerTitle.setText(R.string.dev_cellular_sim_card_logout_tips);
        });

        freePre.setOnClickListener(view -> {
            managerLayout.setVisibility(View.VISIBLE);
            freeLayout.setVisibility(View.GONE);
            headerTitle.setText(R.string.dev_cellular_sim_card_manager_tips);
        });

        freeOk.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.OnClose();
            }
        });
    }

    /**
     * Collects the content view, listener and pop-from mode; nothing is built until onCreate.
     */
    public static class Builder {
        private final Context mContext;
        private View mContentView;
        public CellularSimCardExpireDialogListener mListener;
        public SIM_CARD_VIEW_POP_FROM mPopFromMode;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(View contentView) {
            mContentView = contentView;
            return this;
        }

        public Builder setListener(CellularSimCardExpireDialogListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setPopFromMode(SIM_CARD_VIEW_POP_FROM mode) {
            mPopFromMode = mode;
            return this;
        }

        public CellularSimCardExpireDialog onCreate() {
            final CellularSimCardExpireDialog dialog = new CellularSimCardExpireDialog(mContext, R.style.SettingPermissionBottomSheetDialog, mListener, mPopFromMode);
            // Together with the non-draggable behavior below, outside taps and swipes do not
            // dismiss the sheet.
            dialog.setCanceledOnTouchOutside(false);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mParent = inflater.inflate(R.layout.dlg_cellular_sim_card_expire_display, null, false);
            dialog.setContentView(mParent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The bottom-sheet container is found through the id in the utilcode library's R
            // class. If the lookup returns null, the sheet keeps its default behavior.
            FrameLayout bottomSheet = dialog.findViewById(com.blankj.utilcode.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                // Expanded at once so the full content height shows immediately instead of a peek
                // height.
                behavior.setDraggable(false);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            // Without a content view nothing is inserted and no close button is wired.
            if (mContentView != null) {
                LinearLayout lay = mParent.findViewById(R.id.cellular_sim_card_lay_dlg_content);
                lay.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
                // This replaces the params given to addView above with a fixed height. For
                // example, a 2000-pixel-tall screen gives 1100 pixels.
                mContentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mDisplayMetrics.heightPixels * 0.55)));
                
                // The content view must contain this close image; there is no null check, so its
                // absence throws out of onCreate.
                ImageView imageViewBtnClose = mContentView.findViewById(R.id.sim_card_top_close_image);
                imageViewBtnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The dialog never dismisses itself here; dismissal is left to the
                            // listener.
                            mListener.OnClose();
                        }
                    }
                });
            }
            return dialog;
        }
    }

    /**
     * Maps a currency code to a symbol, ignoring case. Null, empty or unlisted codes fall back to
     * "$", so "gbp" gives "£" while "JPY" gives "$".
     */
    private String getCurrentCurry(String currency) {
        if (TextUtils.isEmpty(currency)) return "$";

        if (currency.equalsIgnoreCase("GBP"))
            return "£";
        else if (currency.equalsIgnoreCase("EUR"))
            return "€";
        else if (currency.equalsIgnoreCase("CNY"))
            return "¥";
        return "$";
    }
}
