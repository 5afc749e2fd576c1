/*
 * Handles JPush notification arrival after the superclass callback runs. The notification's extras
 * are parsed as JSON, and their "msg" field is Base64-decoded from UTF-8 into a JiGuangPushBean.
 * msgType 102 posts a new DeviceInviteEvent, msgType 104 posts the bean itself, and other types
 * post nothing. No notification is built here.
 */
package com.aldevia.trailcamgo.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.example.baseuitls.LogUtil;
import com.google.android.gms.common.util.Base64Utils;
import com.google.gson.Gson;
import com.aldevia.trailcamgo.model.DeviceInviteEvent;
import com.aldevia.trailcamgo.model.JiGuangPushBean;

import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TrailCamGoJPushMessageService extends JPushMessageService {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        Log.e("tanyi","onNotifyMessageArrived 收到极光消息回调："+message.toString());
        if (!TextUtils.isEmpty(message.notificationExtras)) {
            JSONObject json = null;
            try {
                json = new JSONObject(message.notificationExtras);
                // isNull is true both for a missing key and for JSON null, so either case posts
                // nothing.
                if (!json.isNull("msg")) {
                    String msg = json.getString("msg");
                    JiGuangPushBean pushBean=null;

                    byte[] bytes = Base64Utils.decode(msg);
                    String extraString = new String(bytes, StandardCharsets.UTF_8);
                    LogUtil.d("TrailCamGoJPushMessageService  消息通知内容==========" + extraString);
                    if (!TextUtils.isEmpty(extraString)) {
                        pushBean = new Gson().fromJson(extraString, JiGuangPushBean.class);
                    }

                    if (pushBean != null) {
                        if (102 == pushBean.getMsgType()) {
                            EventBus.getDefault().post(new DeviceInviteEvent());
                        } else if (104 == pushBean.getMsgType()) {
                            EventBus.getDefault().post(pushBean);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed extras string is rethrown unchecked out of the callback.
                throw new RuntimeException(e);
            }
        }
    }
}
