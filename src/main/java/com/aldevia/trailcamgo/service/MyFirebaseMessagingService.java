/*
 * Receives Firebase Cloud Messaging callbacks and turns app data messages into system
 * notifications. New tokens are stored in preferences and passed to Freshchat. When an account is
 * logged in and CommonUtils.getZoneIsCom() holds, the token is also uploaded through the app's
 * shared Volley queue. Messages that Freshchat recognises are handed to it. Any other message
 * needs a non-empty "msg" data entry, which sendNotification Base64-decodes into a
 * JiGuangPushBean. Beans for new photos or videos are matched by MAC against the devices from
 * getLocalDevList and open CellularCloudAlbumActivity; all other beans open MainActivity. onCreate
 * must run before the callbacks, since it sets prefsMethod and theApp.
 */
package com.aldevia.trailcamgo.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.example.baseuitls.LogUtil;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.gms.common.util.Base64Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.album.CellularCloudAlbumActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.FCMLoginEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.utils.CommonUtils;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.CellularPlansInfo;
import com.aldevia.trailcamgo.model.JiGuangPushBean;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private final String FCM_LOGIN_TAG="FcmLoginTag";

    /**
     * Set in onCreate; onNewToken reads it to store the token.
     */
    private PrefsMethod prefsMethod;
    /**
     * Cast of the Application object, set in onCreate; its mVolleyUtil queue carries the token
     * upload.
     */
    private TheApp theApp;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("xiao","FCM service started");
        prefsMethod=new PrefsMethod(this);
        theApp=(TheApp)getApplication();
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        LogUtil.w("xiao","FCM onNewToken:"+token);
        prefsMethod.putFcmToken(token);
        Freshchat.getInstance(this).setPushRegistrationToken(token);
        LogUtil.d("xiao","Register fresh chat fcm token:"+token);

        // Both conditions must hold; a logged-out user or another zone skips the request entirely.
        if(Account.getInstance().getIsLogin() && CommonUtils.getZoneIsCom()) {
            FCMLoginEntity fcmLoginEntity = new FCMLoginEntity(token);
            theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                @Override
                public void onResponseSucceed(RequestEntity requestEntity, Object response) {
                    LogUtil.e("xiao","FCM login success");
                }

                @Override
                public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                    LogUtil.e("xiao","FCM login failed, errorCode:"+errorMsg);
                }
            }, fcmLoginEntity).getJsonObjReq(), FCM_LOGIN_TAG);
        }

    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        // Forwarding notification received from Freshchat
        if (Freshchat.isFreshchatNotification(message)) {
            Freshchat.handleFcmMessage(getApplicationContext(), message);
            return;
        }

        if (null != message.getNotification()) {
            Log.d("xiao","FCM message title:"+message.getNotification().getTitle());
            Log.d("xiao","FCM message body:"+message.getNotification().getBody());
        }

        // A notification-only message with an empty data map stops here after logging.
        if(message.getData().size()!=0 && !message.getData().isEmpty()) {
            String msg=message.getData().get("msg");
            // A missing or empty "msg" drops the message, since sendNotification has nothing to
            // decode.
            if(TextUtils.isEmpty(msg)) {
                Log.d("xiao","FCM message msg is null");
                return;
            }
            // The notification block's title and body are preferred, but only when its body is
            // non-null. Otherwise the "title" and "body" data entries are used.
            if(null != message.getNotification() && null != message.getNotification().getBody()) {
                sendNotification(getApplicationContext(), message.getNotification().getTitle(), message.getNotification().getBody(), msg);
            }else{
                sendNotification(getApplicationContext(), message.getData().get("title"), message.getData().get("body"), msg);
            }
        }

    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(@NonNull String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(@NonNull String s, @NonNull Exception e) {
        super.onSendError(s, e);
    }

    private void sendNotification(Context context,String title, String content, String msg){
        // An empty content ends the call before decoding. The text actually shown comes from the
        // decoded bean's title and description.
        if(TextUtils.isEmpty(content)){
            return;
        }

        JiGuangPushBean pushBean=null;
        // msg is Base64 text whose decoded bytes are read as UTF-8 JSON for JiGuangPushBean.
        byte[] bytes=Base64Utils.decode(msg);
        String extraString=new String(bytes, StandardCharsets.UTF_8);
        LogUtil.d("MyFirebaseMessagingService 消息通知内容==========" + extraString);
        if (!TextUtils.isEmpty(extraString)) {
            pushBean = new Gson().fromJson(extraString, JiGuangPushBean.class);
        }
        if (pushBean != null) {
            // The null check comes first because equals is called on the model id. Only these two
            // ids take the cloud-album path; every other bean, including one with no model id,
            // goes to MainActivity.
            if (pushBean.getModelId() != null && (pushBean.getModelId().equals("newPhotosOrVideos") || pushBean.getModelId().equals("newPhotosOrVideosAi"))) {
                List<TrailCamDevInfo> localDevList = getLocalDevList();
                String devName = "";
                String iccid = "";
                // The first device whose mDevId equals the bean's MAC supplies the name and ICCID
                // shown in the album.
                for (TrailCamDevInfo trailCamDevInfo : localDevList) {
                    if (trailCamDevInfo.mDevId != null && trailCamDevInfo.mDevId.equals(pushBean.getMac())) {
                        devName = trailCamDevInfo.mDevName;
                        iccid = trailCamDevInfo.mCellularIccid;
                        break;
                    }
                }
                // No match, or a match with no ICCID, shows nothing. WiFi rows never carry an
                // ICCID, and cellular rows exist only while logged in, so a logged-out user gets
                // no album notification.
                if (TextUtils.isEmpty(iccid)) {
                    LogUtil.e("tanyi", "device iccid is not find");
                    return;
                }
                Intent targetIntent = new Intent(this, CellularCloudAlbumActivity.class);
                // With SINGLE_TOP, an album activity already on top receives the intent in place
                // instead of being recreated.
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                targetIntent.putExtra("DEV_ID", pushBean.getMac());
                targetIntent.putExtra("DEV_NAME", devName);
                targetIntent.putExtra("ICCID", iccid);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                // Adds the activity's declared parent chain below it, so Back from the album leads
                // into the app rather than out of it.
                stackBuilder.addNextIntentWithParentStack(targetIntent);
                PendingIntent mPendingIntent;
                // The cast keeps the low 32 bits of the millisecond clock, so the id can be
                // negative. Two messages 5 ms apart get ids 5 apart, so neither notification
                // replaces the other.
                int notifyId = (int) System.currentTimeMillis();
                // From Android 12 a PendingIntent must state FLAG_MUTABLE or FLAG_IMMUTABLE, or
                // creation throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The notification id is used as the request code, so each notification
                    // keeps its own PendingIntent and extras.
                    mPendingIntent = stackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    mPendingIntent = stackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // This channel is separate from the "Trail default" channel of the other branch,
                // so the user can set the two apart on Android 8 and later.
                String channelId = "Trail Camera";  //unique identity for every notification channel
                String channelName = "notification";
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); //ringtone
                // Build the notification
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(this, channelId)
                                .setTicker(pushBean.getTitle())
                                .setSmallIcon(R.mipmap.ic_launcher) //set small icon
                                .setContentTitle(pushBean.getTitle())
                                .setContentText(pushBean.getDescription())
                                .setAutoCancel(true) //auto cancel after the notification is selected
                                .setSound(sound)
                                .setContentIntent(mPendingIntent);
                // Get an instance of the NotificationManager service
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Channels exist only from Android 8. Creating the same id on every message is
                // allowed and keeps the settings the user already chose.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new
                            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                    nm.createNotificationChannel(notificationChannel);
                }
                nm.notify(notifyId, builder.build());
            } else {

                // The bean is posted to EventBus before the notification, so subscribers get it
                // even if the notification is never tapped.
                if (pushBean.getMsgType() == 104) {
                    EventBus.getDefault().post(pushBean);
                }

                Intent targetIntent = new Intent(this, MainActivity.class);
                // This putExtra overload compiles only if JiGuangPushBean is Serializable or
                // Parcelable; MainActivity reads it back under "push".
                targetIntent.putExtra("push", pushBean);//put data to return
                // Without SINGLE_TOP, a MainActivity already in the task is cleared down to and,
                // in standard launch mode, recreated with this intent.
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                //add all of his parents to the stack and set intent to each
                stackBuilder.addNextIntentWithParentStack(targetIntent);

                PendingIntent mPendingIntent;
                int notifyId = (int) System.currentTimeMillis();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    mPendingIntent = stackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    mPendingIntent = stackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                String channelId = "Trail default";  //unique identity for every notification channel
                String channelName = "notification";

                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); //ringtone

                // Build the notification
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(this, channelId)
                                .setTicker(pushBean.getTitle())
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(pushBean.getTitle())
                                .setContentText(pushBean.getDescription())
                                .setAutoCancel(true)
                                .setContentIntent(mPendingIntent)
                                .setSound(sound);

                // Get an instance of the NotificationManager service
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new
                            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                    nm.createNotificationChannel(notificationChannel);
                }
                nm.notify(notifyId, builder.build());
            }
        }
    }

    /**
     * get local home devices list.
     *
     * @return List
     */
    private List<TrailCamDevInfo> getLocalDevList() {
        // Rebuilds one TrailCamDevInfo per database row. WiFi rows are always kept. Cellular rows
        // are kept only when SUPPORT_USER_ACCOUNT is set and an account is logged in. Rows of any
        // other type are dropped.
        DevListDatabaseHelper dbHelper = new DevListDatabaseHelper(this);
        List<TrailCamDevInfo> devInfoList = new ArrayList<>();

        // The cursor closes on any exit. An exception on one row ends the loop but keeps the rows
        // already added, so the caller may receive a partial list.
        try (Cursor dbCursor = dbHelper.loadAll()) {

            while (dbCursor.moveToNext()) {
                TrailCamDevInfo devInfo = new TrailCamDevInfo();
                ArDevInfoParam arDevInfo = null;
                CellularDevInfo cellularDevInfo = null;
                CellularPlansInfo cellularPlansInfo = null;
                int columnIndex;
                String devInfoJson;
                // These positions depend on the table's column order. Optional columns below are
                // found by name instead.
                devInfo.mDevType = dbCursor.getInt(1);
                devInfo.mDevName = dbCursor.getString(4);
                devInfo.mAccessPsw = dbCursor.getString(7);
                devInfo.mLastUpdateTimeUtcMs = dbCursor.getLong(10);
                devInfo.mProductId = dbCursor.getInt(11);
                devInfo.mLocationName = dbCursor.getString(22);
                devInfo.mAddress = dbCursor.getString(23);
                // A table without this column leaves the field unset, and an empty value gives 0.
                // A non-numeric value throws NumberFormatException, which the outer catch turns
                // into the end of loading.
                columnIndex = dbCursor.getColumnIndex("Longitude");
                if (columnIndex >= 0) {
                    devInfo.mLongitude = TextUtils.isEmpty(dbCursor.getString(columnIndex)) ? 0 : Double.parseDouble(dbCursor.getString(columnIndex));
                }
                columnIndex = dbCursor.getColumnIndex("Latitude");
                if (columnIndex >= 0) {
                    devInfo.mLatitude = TextUtils.isEmpty(dbCursor.getString(columnIndex)) ? 0 : Double.parseDouble(dbCursor.getString(columnIndex));
                }
                // For WiFi rows, the JSON snapshot in "devInfo" wins over the fixed columns
                // whenever it parses to a non-null object.
                if (devInfo.mDevType == TrailCamDevInfo.DEV_TYPE_WIFI) {
                    columnIndex = dbCursor.getColumnIndex("devInfo");
                    if (columnIndex >= 0) {
                        devInfoJson = dbCursor.getString(columnIndex);
                        if (devInfoJson != null && devInfoJson.length() > 0) {
                            arDevInfo = new ArDevInfoParam().fromJson(devInfoJson).clone();
                        }
                    }

                    if (arDevInfo != null) {
                        devInfo.mDevId = arDevInfo.mDevId;
                        devInfo.mModelName = arDevInfo.mModelName;
                        devInfo.mFwVerCode = arDevInfo.mFWVerCode;
                        devInfo.mBleVerCode = arDevInfo.mBleVerCode;
                        devInfo.mBatType = arDevInfo.mBatType;
                        devInfo.mCurBatType = arDevInfo.mCurBatType;
                        devInfo.mMainBatPercent = arDevInfo.mMainBatPercent;
                        devInfo.mIsCharging = arDevInfo.mIsCharging;
                        devInfo.mIsSolarCharging = arDevInfo.mIsSolarCharging;
                        devInfo.mEmergencyBatPercent = arDevInfo.mEmergencyBatPercent;
                        devInfo.mTemperature = arDevInfo.mTemperature;
                        devInfo.mSdTotalMB = arDevInfo.mSdTotalMB;
                        devInfo.mSdFreeMB = arDevInfo.mSdFreeMB;
                    } else {
                        devInfo.mDevId = dbCursor.getString(2);
                        devInfo.mModelName = dbCursor.getString(3);
                        devInfo.mFwVerCode = dbCursor.getInt(5);
                        devInfo.mBleVerCode = dbCursor.getInt(6);
                        // The fixed columns hold no battery-type, charging or emergency data, so
                        // these fields get neutral defaults.
                        devInfo.mBatType = 0;
                        devInfo.mCurBatType = 0;
                        devInfo.mMainBatPercent = dbCursor.getInt(8);
                        devInfo.mIsCharging = false;
                        devInfo.mIsSolarCharging = false;
                        devInfo.mEmergencyBatPercent = 0;
                        devInfo.mTemperature = dbCursor.getInt(9);
                        devInfo.mSdTotalMB = dbCursor.getInt(19);
                        devInfo.mSdFreeMB = dbCursor.getInt(20);
                    }
                    devInfoList.add(devInfo);
                } else if (devInfo.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
                    // When this check fails, the row is not added at all, not just left without
                    // cellular details.
                    if (AppConstant.SUPPORT_USER_ACCOUNT && Account.getInstance().getIsLogin()) {
                        columnIndex = dbCursor.getColumnIndex("cellularDevInfo");
                        if (columnIndex >= 0) {
                            devInfoJson = dbCursor.getString(columnIndex);
                            if (devInfoJson != null && devInfoJson.length() > 0) {
                                cellularDevInfo = new CellularDevInfo().fromJson(devInfoJson).clone();
                            }
                        }

                        columnIndex = dbCursor.getColumnIndex("cellularPlansInfo");
                        if (columnIndex >= 0) {
                            devInfoJson = dbCursor.getString(columnIndex);
                            if (devInfoJson != null && devInfoJson.length() > 0) {
                                cellularPlansInfo = new CellularPlansInfo().fromJson(devInfoJson).clone();
                            }
                        }
                        if (cellularDevInfo != null) {
                            // The camera name and device id from the JSON override the values read
                            // from the fixed columns.
                            devInfo.mDevId = cellularDevInfo.devId;
                            devInfo.mDevName = cellularDevInfo.cameraName;
                            devInfo.mProductPicUrl = cellularDevInfo.productPicUrl;
                            devInfo.mCellularSignalStrength = cellularDevInfo.signalStrength;
                            devInfo.mCellularIccid = cellularDevInfo.iccid;
                            devInfo.mMainBatPercent = cellularDevInfo.batPercent;
                            devInfo.mBatLiPercent = cellularDevInfo.batLiPercent;
                            devInfo.mBatAaPercent = cellularDevInfo.batAaPercent;
                            devInfo.mCellularBatType = cellularDevInfo.mBatType;
                            // Only status 0 copies the card sizes; any other status stores -1 in
                            // both.
                            if (cellularDevInfo.memoryCardStatus == 0) {
                                devInfo.mSdFreeMB = cellularDevInfo.memoryCardFreeMB;
                                devInfo.mSdTotalMB = cellularDevInfo.memoryCardTotalMB;
                            } else {
                                devInfo.mSdFreeMB = -1;
                                devInfo.mSdTotalMB = -1;
                            }

                            devInfo.mTemperature = cellularDevInfo.temperature;
                            devInfo.mLastUpdateTimeUtcMs = cellularDevInfo.lastUpdateTimeUtc;
                            // lastUpdateTimeUtc is in seconds; for example, 120 becomes 120000 ms.
                            // When there is no cellular JSON, the value from column 10 is kept as
                            // read.
                            devInfo.mLastUpdateTimeUtcMs *= 1000L;
                        }
                        if (cellularPlansInfo != null) {
                            devInfo.mPlansStatus = cellularPlansInfo.plansStatus;
                            devInfo.mPlansType = cellularPlansInfo.plansType;
                            devInfo.mPlansValidTime = cellularPlansInfo.plansValidTime;
                            devInfo.mPlansUsedPic = cellularPlansInfo.plansUsedPic;
                            devInfo.mPlansTotalPic = cellularPlansInfo.plansTotalPic;
                            devInfo.mPlansUsedVideo = cellularPlansInfo.plansUsedVideos;
                            devInfo.mPlansTotalVideo = cellularPlansInfo.plansTotalVideos;
                            devInfo.mliveTotal = cellularPlansInfo.plansTotalLivetime;
                            devInfo.mliveUsing = cellularPlansInfo.plansUsedLivetime;
                        }
                        devInfoList.add(devInfo);
                    }
                }
            }


        } catch (Exception e) {
            Log.e("xiao","Load device list items failed:"+e.getMessage());
        }

        // Runs after the catch, so the helper is closed whether or not loading failed.
        dbHelper.close();
        return devInfoList;
    }

}
