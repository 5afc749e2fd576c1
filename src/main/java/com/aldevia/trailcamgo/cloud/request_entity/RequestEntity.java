/*
 * Abstract base for cloud requests: each subclass supplies the URL, service name, form values and
 * a way to turn the JSON reply into a result. This class holds the command name and paging values
 * given at construction. isResultCodeCorrect is the shared reply check that the subclasses here
 * call first in getResponseValue, and it also logs the reply according to the command name.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.text.TextUtils;
import android.util.Log;

import com.example.baseuitls.LogUtil;
import com.aldevia.trailcamgo.utils.DateUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

import java.util.Map;

import org.json.JSONObject;

public abstract class RequestEntity {
    private static final String TAG = "RequestEntity";

    private String mCmd;
    private int mPage;
    private int mPageSize;

    public RequestEntity(String cmd, int page, int pageSize) {
        mCmd = cmd;
        mPage = page;
        mPageSize = pageSize;
    }

    public String getCmd() {
        return mCmd;
    }

    public void setCmd(String cmd) {
        mCmd = cmd;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public abstract String getUrl();

    public abstract String getService();

    public abstract Map<String, String> getRequestValue();

    public abstract Object getResponseValue(JSONObject resultJson);

    /**
     * Returns true only when the reply is not null and has an "errorCode" key whose value is
     * empty. A missing errorCode key makes getString throw, which is caught and gives false. When
     * errorCode is set, failureDetails is logged, and a missing failureDetails key also ends in
     * false.
     */
    public boolean isResultCodeCorrect(JSONObject dataJson) {
        try {
            if (dataJson == null || TextUtils.isEmpty(dataJson.toString())) {
                return false;
            }

            // For GetAllDeviceList and GetDevMessageList, the full reply is logged only when
            // DateUtils.isTimeDiffer approves the stored timestamp, which is then reset to now. A
            // null command name throws here, and the catch returns false.
            if (mCmd.equals("GetAllDeviceList")) {
                long getHomeDeviceJsonTime = PrefsMethod.getInstance().getHomeDeviceJsonTime();
                if (DateUtils.isTimeDiffer(getHomeDeviceJsonTime, 6)) {
                    LogUtil.e("tanyi", "4g 设备列表数据 :" + dataJson.toString());
                    PrefsMethod.getInstance().putHomeDeviceJsonTime(System.currentTimeMillis());
                }
            } else if (mCmd.equals("GetDevMessageList")) {
                long getDevMessageListJsonTime = PrefsMethod.getInstance().getDevMsgListTime();
                if (DateUtils.isTimeDiffer(getDevMessageListJsonTime, 6)) {
                    LogUtil.e("tanyi", "GetDevMessageList  ==: " + dataJson.toString());
                    PrefsMethod.getInstance().putDevMsgListTime(System.currentTimeMillis());
                }
            } else if (mCmd.equals("LoginFosCloud")) {
                // login responses carry tokens, so their content is not logged
                LogUtil.e("tanyi", mCmd + " 响应数据已接收");
            } else {
                LogUtil.e("tanyi", mCmd + " 响应数据：" + dataJson.toString());
            }
            String result = dataJson.getString("errorCode");
            if (TextUtils.isEmpty(result)) {
                return true;
            }

            Log.e(TAG, dataJson.getString("failureDetails"));

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
