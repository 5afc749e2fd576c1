// Stand-in for the JPush push SDK (not served by any registry): the data-collection consent
// switch this app calls.
package cn.jiguang.api.utils;

import android.content.Context;
import android.util.Log;

public class JCollectionAuth {
    private static boolean sAuth;

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
        sAuth = auth;
        Log.d("JCollectionAuth", "setAuth: " + auth);
    }
}
