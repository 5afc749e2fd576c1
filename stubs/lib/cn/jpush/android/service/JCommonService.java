// Stand-in for the JPush push SDK (not served by any registry): the service the app declares and
// subclasses; the stand-in does no work in it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
