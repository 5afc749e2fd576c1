// Stand-in for the JPush push SDK (not served by any registry): the members this app calls. The
// registration id is a random id made on first use and kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS_NAME = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private JPushInterface() {
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        return registrationId;
    }
}
