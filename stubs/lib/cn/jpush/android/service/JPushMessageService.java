// Stand-in for the JPush push SDK (not served by any registry): the service whose callbacks the
// app overrides to receive pushes.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.NotificationMessage;

public class JPushMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called when a notification arrives; the stand-in itself does nothing with it. */
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }
}
