/*
 * Lets the user choose the camera's working days as a seven-bit mask in mDevInfoParam.mWorkDate,
 * where 127 means every day. onCreate pairs each day row with its check icon in two parallel lists
 * ordered everyday, then Sunday to Saturday, so list index i maps to bit i − 1. A click computes
 * the new mask and sends it in an ArtemisDevInfoSetCmd, leaving mDevInfoParam as it was. The
 * command's callbacks and the get-info callbacks post to myHandler. Its handleMsg stores a
 * confirmed mask, saves it and redraws the icons through updateSettings.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WorkDateSettingActivity extends BaseSettingActivity {

    private LinearLayout mLayEveryday;
    private LinearLayout mLayMonday;
    private LinearLayout mLayTueday;
    private LinearLayout mLayWedday;
    private LinearLayout mLayThurday;
    private LinearLayout mLayFriday;
    private LinearLayout mLaySatday;
    private LinearLayout mLaySunday;

    private ImageView mIvEveryday;
    private ImageView mIvMonday;
    private ImageView mIvTueday;
    private ImageView mIvWedday;
    private ImageView mIvThurday;
    private ImageView mIvFriday;
    private ImageView mIvSatday;
    private ImageView mIvSunday;


    /**
     * Message IDs for myHandler; the set-success message carries the requested mask in arg1.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_SET_DEV_INFO_SUCCESS = 2;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 3;
    /**
     * Index 0 is the everyday icon and indexes 1–7 are Sunday to Saturday; updateSettings relies
     * on this order.
     */
    private List<ImageView> imageViewsList = new ArrayList<>();
    /**
     * Same order as imageViewsList, so indexOf on a clicked row gives the matching icon index and
     * bit.
     */
    private List<LinearLayout> linearLayoutsList = new ArrayList<>();

    private final MyHandler myHandler = new WorkDateSettingActivity.MyHandler(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_date_setting);
        mLayEveryday = findViewById(R.id.lay_dev_setting_work_date_every_day);
        mLayMonday = findViewById(R.id.lay_dev_setting_work_date_mon);
        mLayTueday = findViewById(R.id.lay_dev_setting_work_date_tue);
        mLayWedday = findViewById(R.id.lay_dev_setting_work_date_wed);
        mLayThurday = findViewById(R.id.lay_dev_setting_work_date_thur);
        mLayFriday = findViewById(R.id.lay_dev_setting_work_date_fri);
        mLaySatday = findViewById(R.id.lay_dev_setting_work_date_sat);
        mLaySunday = findViewById(R.id.lay_dev_setting_work_date_sun);
        mIvEveryday = findViewById(R.id.iv_dev_setting_work_date_every_day);
        mIvMonday = findViewById(R.id.iv_dev_setting_work_date_mon);
        mIvTueday = findViewById(R.id.iv_dev_setting_work_date_tue);
        mIvWedday = findViewById(R.id.iv_dev_setting_work_date_wed);
        mIvThurday = findViewById(R.id.iv_dev_setting_work_date_thur);
        mIvFriday = findViewById(R.id.iv_dev_setting_work_date_fri);
        mIvSatday = findViewById(R.id.iv_dev_setting_work_date_sat);
        mIvSunday = findViewById(R.id.iv_dev_setting_work_date_sun);
        setToolbarTitle(R.string.dev_setting_work_date);
        mLayEveryday.setOnClickListener(mOnClickListener);
        mLayMonday.setOnClickListener(mOnClickListener);
        mLayTueday.setOnClickListener(mOnClickListener);
        mLayWedday.setOnClickListener(mOnClickListener);
        mLayThurday.setOnClickListener(mOnClickListener);
        mLayFriday.setOnClickListener(mOnClickListener);
        mLaySatday.setOnClickListener(mOnClickListener);
        mLaySunday.setOnClickListener(mOnClickListener);
        // Sunday is added first here although it is bound last above, so Sunday maps to bit 0 and
        // Saturday to bit 6.
        imageViewsList.add(mIvEveryday);
        imageViewsList.add(mIvSunday);
        imageViewsList.add(mIvMonday);
        imageViewsList.add(mIvTueday);
        imageViewsList.add(mIvWedday);
        imageViewsList.add(mIvThurday);
        imageViewsList.add(mIvFriday);
        imageViewsList.add(mIvSatday);
        linearLayoutsList.add(mLayEveryday);
        linearLayoutsList.add(mLaySunday);
        linearLayoutsList.add(mLayMonday);
        linearLayoutsList.add(mLayTueday);
        linearLayoutsList.add(mLayWedday);
        linearLayoutsList.add(mLayThurday);
        linearLayoutsList.add(mLayFriday);
        linearLayoutsList.add(mLaySatday);
        // Draws the icons from the mask already in mDevInfoParam, before any device reply.
        updateSettings();
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoadingDialog();
            ArDevInfoParam param = new ArDevInfoParam();
            // A view not in the list gives −1, which Math.max turns into 0, the everyday choice.
            int index = linearLayoutsList.indexOf(v);
            // The new mask is computed here, but mDevInfoParam keeps the old one until a success
            // message arrives. The icons are redrawn from it only then.
            int oldWorkDate = mDevInfoParam.mWorkDate;
            setSelectIndex(Math.max(index, 0));
            // Only mWorkDate is filled in on the new param; as an int, it is a copy of the new mask.
            param.mWorkDate = mDevInfoParam.mWorkDate;
            mDevInfoParam.mWorkDate = oldWorkDate;
            ArtemisDevInfoSetCmd cmd = new ArtemisDevInfoSetCmd(
                    AppConstant.mTrailCamConnInfo.mSessionHandle,
                    param
            );
            // The result comes back through ArtemisDevInfoSetCmd's callbacks.
            ArCommander.getInstance().send(cmd);

            Log.d("WU", "start set workdate is " + param.mWorkDate);
        }

    };

    /**
     * Each branch returns early if the activity is finishing or destroyed, because each one
     * touches views, dialogs or toasts.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (isFinishing() || isDestroyed())
                return;

            // 获取设备参数成功
            saveDevInfoToDb();
            updateSettings();
        } else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED) {
            // 获取设置参数失败
            if (isFinishing() || isDestroyed())
                return;
            Toast.makeText(this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
        } else if (msg.what == MSG_ID_SET_DEV_INFO_SUCCESS) {
            if (isFinishing() || isDestroyed())
                return;

            // arg1 holds the mask captured when the command was built, so the stored value is the
            // one that was sent.
            mDevInfoParam.mWorkDate = msg.arg1;
            // 保存设置参数到数据库
            saveDevInfoToDb();
            updateSettings();
            // 关闭等待dialog
            dismissLoadingDialog();
        } else if (msg.what == MSG_ID_SET_DEV_INFO_FAILED) {   // 设置参数失败
            if (isFinishing() || isDestroyed())
                return;
            // The old mask is still in mDevInfoParam, so the icons need no redraw.
            dismissLoadingDialog();
            Toast.makeText(this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A mask of −1 leaves the icons as they are, and 127 shows only the everyday icon. Any other
     * mask shows day icon i when bit i − 1 is set, so 5 (binary 101) shows Sunday and Tuesday.
     */
    private void updateSettings(){
        if (mDevInfoParam.mWorkDate == -1) return;
        if (mDevInfoParam.mWorkDate == 127) {
            imageViewsList.get(0).setVisibility(View.VISIBLE);
            for (int i = 1; i < imageViewsList.size(); i++) {
                imageViewsList.get(i).setVisibility(View.GONE);
            }
        } else {
            imageViewsList.get(0).setVisibility(View.GONE);
            for (int i = 1; i < imageViewsList.size(); i++) {
                ImageView imageView = imageViewsList.get(i);
                if (getIndexIsSelected(i - 1)) imageView.setVisibility(View.VISIBLE);
                else imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True when that bit of the mask is set; index 0 is Sunday.
     */
    private boolean getIndexIsSelected(int index) {
        return ((mDevInfoParam.mWorkDate >> index) & 1) == 1;
    }

    /**
     * Index 0 selects every day, and any other index toggles bit index − 1. For example, with 127,
     * clicking Monday (index 2) clears bit 1 and gives 125. Clearing the last set day gives 0,
     * which becomes 127, so the result is never 0.
     */
    private void setSelectIndex(int index){
        if (index == 0) mDevInfoParam.mWorkDate = 127;
        else {
            if (getIndexIsSelected(index - 1)){
                mDevInfoParam.mWorkDate &= ~(1 << (index - 1));
            }else {
                mDevInfoParam.mWorkDate |= 1 << (index - 1);
            }
            if(mDevInfoParam.mWorkDate == 0)mDevInfoParam.mWorkDate = 127;
        }
    }


    /**
     * The weak reference keeps queued messages from holding a closed activity, and messages that
     * arrive after collection are dropped. Messages are delivered on the looper given to the
     * constructor, here the main one.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WorkDateSettingActivity> reference;

        MyHandler(WorkDateSettingActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WorkDateSettingActivity activity = reference.get();
            if (activity != null)
                activity.handleMsg(msg);
        }
    }

    /**
     * The passed param is not used; handleMsg works from mDevInfoParam.
     */
    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam param) {
        myHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        myHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * Keeps the mask it was built with, so the success message reports that value even if the user
     * clicks again before the reply.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {
        private final int mRequestedWorkDate;

        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam param) {
            super(sessionHandle, param);
            // Read now, while param still holds the mask set by the click listener.
            mRequestedWorkDate = param.mWorkDate;
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand command, ArDevInfoParam param) {
            LogUtil.d("xiao", "Set dev info success");
            myHandler.obtainMessage(MSG_ID_SET_DEV_INFO_SUCCESS, mRequestedWorkDate, 0).sendToTarget();
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("xiao", "ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);
            myHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }
}
