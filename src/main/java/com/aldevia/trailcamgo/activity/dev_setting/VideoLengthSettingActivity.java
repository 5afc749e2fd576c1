/*
 * Shows the camera's video recording length as a single-choice list and sends the picked length to
 * the device. onCreate builds 55 second rows (5–59 s) followed by 3, 5 or 10 minute rows, then
 * maps the current mRecordDuration to a list position. A click sends an ArtemisDevInfoSetCmd. Its
 * callbacks, and the overridden get-info callbacks, post message IDs to mHandler. handleMsg then
 * runs on the main looper to update the selection, call saveDevInfoToDb and close the loading
 * dialog. Positions and durations convert both ways with the same two-part formula.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.adapter.SettingMeuValueListAdapter;
import com.aldevia.trailcamgo.model.SettingMenuValueItemInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoLengthSettingActivity extends BaseSettingActivity
{
    /**
     * Message IDs read by handleMsg; they only need to differ from each other within this
     * activity's own handler.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_SET_VIDEO_LENGTH_SUCCESS = 2;
    private final int MSG_ID_SET_VIDEO_LENGTH_FAILED = 3;

    /**
     * Display rows whose index is the position the duration formulas convert, so the 55 second
     * rows must come first.
     */
    private final List<SettingMenuValueItemInfo> mValueList = new ArrayList<>();

    private ListView mLvValues;
    private SettingMeuValueListAdapter mAdapter;
    /**
     * Position of the chosen row. The click listener overwrites it before the device answers, and
     * the success message turns it back into a duration.
     */
    private int mSelectedPos = 0;   // 选中项的位置
    /**
     * Only records the position and shows the loading dialog; the adapter's highlight changes
     * after MSG_ID_SET_VIDEO_LENGTH_SUCCESS.
     */
    private final AdapterView.OnItemClickListener mOnItemClickListener = (parent, view, position, id) ->
            {
                // 记录选中值
                showLoadingDialog();

                mSelectedPos = position;
                // Only mRecordDuration is set on this fresh param.
                ArDevInfoParam param = new ArDevInfoParam();
                // Positions 0–54 are seconds: 0 gives 5 s and 54 gives 59 s. From 55 on, each step
                // adds a minute: 55 gives 60 s and 64 gives 60 + 9 × 60 = 600 s. The list holds at
                // most 65 rows, so the 600 bound is never reached.
                if (position >= 0 && position < 55)
                {   // 秒级时长
                    param.mRecordDuration = position + 5;
                }
                else if (position >= 55 && position <= 600)
                {   // 分钟级时长
                    param.mRecordDuration = 60 + (position - 55) * 60;
                }

                ArtemisDevInfoSetCmd cmd = new ArtemisDevInfoSetCmd(
                        AppConstant.mTrailCamConnInfo.mSessionHandle,
                        param
                );
                // The reply arrives later through ArtemisDevInfoSetCmd's callbacks.
                ArCommander.getInstance().send(cmd);
            };

    private ArDevInfoParam mDevInfoParam;

    /**
     * Holds the activity weakly so queued messages don't keep a finished activity alive; messages
     * that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler
    {
        private final WeakReference<VideoLengthSettingActivity> reference;
        MyHandler(VideoLengthSettingActivity activity, Looper looper)
        {
            super(looper);
            reference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg)
        {
            VideoLengthSettingActivity activity = reference.get();
            if (activity != null)
                activity.handleMsg(msg);
        }
    }

    /**
     * Bound to the main looper so handleMsg touches views on the UI thread, whichever thread posts
     * the messages.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());
    private void handleMsg(Message msg)
    {
        if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS)
        {
            // Each branch stops if the activity is going away, since each one touches views,
            // dialogs or toasts.
            if (isFinishing() || isDestroyed())
                return;

            // 获取设备参数成功
            saveDevInfoToDb();

            // Inverse of the click mapping: 30 s gives 25 and 120 s gives 54 + 2 = 56. Durations
            // between whole minutes round down, so 90 s gives 55 (1 minute). Durations outside
            // 5–600 leave mSelectedPos unchanged.
            if (mDevInfoParam.mRecordDuration >= 5 && mDevInfoParam.mRecordDuration < 60)
            {   // 秒级时长
                mSelectedPos = mDevInfoParam.mRecordDuration - 5;
            }
            else if (mDevInfoParam.mRecordDuration >= 60 && mDevInfoParam.mRecordDuration <= 600)
            {   // 分钟级时长
                mSelectedPos = 54 + mDevInfoParam.mRecordDuration / 60;
            }

            // Clamps when the device holds more minutes than this list shows. For example, 600 s
            // gives 64, but a 3-minute list has 58 rows, so the position becomes 57.
            if (mSelectedPos >= mValueList.size())
                mSelectedPos = mValueList.size() - 1;
            mAdapter.setSelectedPos(mSelectedPos);
        }
        else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED)
        {
            // 获取设置参数失败
            if (isFinishing() || isDestroyed())
                return;
            Toast.makeText(this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == MSG_ID_SET_VIDEO_LENGTH_SUCCESS)
        {
            if (isFinishing() || isDestroyed())
                return;

            // 设置参数成功
            mAdapter.setSelectedPos(mSelectedPos);
            // Recomputes the stored duration from the clicked position so the saved copy matches
            // what was sent.
            if (mSelectedPos >= 0 && mSelectedPos < 55)
            {   // 秒级时长
                mDevInfoParam.mRecordDuration = mSelectedPos + 5;
            }
            else if (mSelectedPos >= 55 && mSelectedPos <= 600)
            {   // 分钟级时长
                mDevInfoParam.mRecordDuration = 60 + (mSelectedPos - 55) * 60;
            }

            // 保存设置参数到数据库
            saveDevInfoToDb();

            // 关闭等待dialog
            dismissLoadingDialog();
        }
        else if (msg.what == MSG_ID_SET_VIDEO_LENGTH_FAILED)
        {   // 设置参数失败
            if (isFinishing() || isDestroyed())
                return;
            // The highlight stays on the previous row because mAdapter was not updated.
            dismissLoadingDialog();
            Toast.makeText(this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_length_setting);

        mLvValues = findViewById(R.id.lv_video_length_setting_item_list);
        // The intent must carry a "DEV_INFO" extra; every later step reads mDevInfoParam.
        mDevInfoParam = (ArDevInfoParam) getIntent().getSerializableExtra("DEV_INFO");
        setToolbarTitleCenter(R.string.dev_setting_photo_video_video_length);

        // Rows 0–54 cover 5 to 59 seconds.
        for (int i = 5; i < 60; i++)
            mValueList.add(new SettingMenuValueItemInfo(String.format(Locale.getDefault(), getString(R.string.dev_setting_photo_video_video_length_value_seconds), i)));
        // The default is 10 minutes. The D61T1A model or one customer constant gets 3, and another
        // customer constant gets 5. mModelName must be non-null here.
        int minuteCount =  10;
        if(mDevInfoParam.mModelName.equals("D61T1A")||(mDevInfoParam.mCustomerName!=null&&mDevInfoParam.mCustomerName.equals(AppConstant.CUSTOM_NAME_HDKING)))
        {
            minuteCount = 3;
        }else if (mDevInfoParam.mCustomerName !=null && mDevInfoParam.mCustomerName.equals(AppConstant.CUSTOM_NAME_FUKE) ){
            minuteCount = 5;
        }
        // Only the first minute row uses the singular string.
        for (int i = 1; i <= minuteCount; i++)
            if(i==1){
                mValueList.add(new SettingMenuValueItemInfo(String.format(Locale.getDefault(),
                        getString(R.string.dev_setting_photo_video_video_length_value_minute),
                        i)));
            }else{
                mValueList.add(new SettingMenuValueItemInfo(String.format(Locale.getDefault(),
                        getString(R.string.dev_setting_photo_video_video_length_value_minutes),
                        i)));
            }

        // Same conversion as the get-info success branch, so the current value is highlighted
        // before any device reply.
        if (mDevInfoParam.mRecordDuration >= 5 && mDevInfoParam.mRecordDuration < 60)
        {   // 秒级时长
            mSelectedPos = mDevInfoParam.mRecordDuration - 5;
        }
        else if (mDevInfoParam.mRecordDuration >= 60 && mDevInfoParam.mRecordDuration <= 600)
        {   // 分钟级时长
            mSelectedPos = 54 + mDevInfoParam.mRecordDuration / 60;
        }

        if (mSelectedPos >= mValueList.size())
            mSelectedPos = mValueList.size() - 1;
        mAdapter = new SettingMeuValueListAdapter(this, mValueList, mSelectedPos);
        mLvValues.setAdapter(mAdapter);

        mLvValues.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * The passed param is not used; handleMsg works from mDevInfoParam.
     */
    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam param)
    {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }
    @Override
    protected void onGetDevInfoFailed(int errorCode)
    {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * A non-static inner class so its callbacks can reach mHandler; each callback only logs and
     * posts a message.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand
    {
        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam param)
        {
            super(sessionHandle, param);
        }
        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand command, ArDevInfoParam param)
        {
            LogUtil.d("xiao", "Set dev info success");
            mHandler.sendEmptyMessage(MSG_ID_SET_VIDEO_LENGTH_SUCCESS);
        }
        @Override
        protected void onCommandFail(int errorCode)
        {
            LogUtil.e("xiao", "ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);
            mHandler.sendEmptyMessage(MSG_ID_SET_VIDEO_LENGTH_FAILED);
        }
    }
}
