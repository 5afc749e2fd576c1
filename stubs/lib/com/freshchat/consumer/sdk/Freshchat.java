// Stand-in for the Freshchat support-chat SDK (not served by any registry): the members this app
// calls. Keeps the user and its properties in memory, reports 0 unread messages and opens no screen.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Freshchat {
    private static final String TAG = "Freshchat";
    /** Local broadcast sent when identifyUser creates a restore id for the user. */
    private static final String ACTION_USER_RESTORE_ID_GENERATED = "com.freshchat.consumer.sdk.UserRestoreIdGenerated";

    private static Freshchat sInstance;
    /** The SDK screen the app asked for last ("conversations" or "faqs"), which the stand-in only records. */
    private static String sShownScreen;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mUserProperties = new HashMap<>();
    private FreshchatConfig mConfig;
    private FreshchatUser mUser = new FreshchatUser();
    private String mExternalId;
    private String mPushRegistrationToken;

    private Freshchat(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Freshchat(context);
        }
        return sInstance;
    }

    public void init(FreshchatConfig config) {
        mConfig = config;
        Log.d(TAG, "init, domain: " + config.mDomain);
    }

    public FreshchatUser getUser() {
        return mUser;
    }

    public void setUser(FreshchatUser user) throws MethodNotAllowedException {
        mUser = user;
    }

    public void setPushRegistrationToken(String token) {
        mPushRegistrationToken = token;
    }

    /**
     * Calls back on the main thread; the stand-in never receives messages, so the count is 0.
     */
    public void getUnreadCountAsync(final UnreadCountCallback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, 0);
            }
        });
    }

    /**
     * Binds the user to externalId. A given restoreId is taken over; without one, a user that has
     * none gets a new restore id, announced by the local broadcast the app listens for.
     */
    public void identifyUser(String externalId, String restoreId) throws MethodNotAllowedException {
        mExternalId = externalId;
        if (!TextUtils.isEmpty(restoreId)) {
            mUser.mRestoreId = restoreId;
        } else if (TextUtils.isEmpty(mUser.mRestoreId)) {
            mUser.mRestoreId = UUID.randomUUID().toString();
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_USER_RESTORE_ID_GENERATED));
        }
    }

    public void setUserProperties(Map<String, String> properties) throws MethodNotAllowedException {
        mUserProperties.putAll(properties);
    }

    public static void resetUser(Context context) {
        Freshchat freshchat = getInstance(context);
        freshchat.mUser = new FreshchatUser();
        freshchat.mUserProperties.clear();
        freshchat.mExternalId = null;
    }

    public static void showConversations(Context context) {
        Log.d(TAG, "showConversations: no chat screen in this stand-in");
        sShownScreen = "conversations";
    }

    public static void showFAQs(Context context, FaqOptions faqOptions) {
        Log.d(TAG, "showFAQs: no FAQ screen in this stand-in");
        sShownScreen = "faqs";
    }

    /** For tests: the screen the app asked for last, then forgets it. */
    public static String takeShownScreen() {
        String shown = sShownScreen;
        sShownScreen = null;
        return shown;
    }

    /** For tests: the properties set on the chat user. */
    public Map<String, String> getUserProperties() {
        return new HashMap<>(mUserProperties);
    }

    /** The stand-in sends no pushes, so no message is its own. */
    public static boolean isFreshchatNotification(RemoteMessage message) {
        return false;
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
        Log.d(TAG, "handleFcmMessage ignored");
    }
}
