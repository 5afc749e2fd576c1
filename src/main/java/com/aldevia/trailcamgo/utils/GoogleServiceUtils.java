/*
 * Static helpers that report whether Google Play services are usable on the device and whether the
 * system language is Chinese.
 */
package com.aldevia.trailcamgo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleServiceUtils {

    /**
     * True only for ConnectionResult.SUCCESS; any other code, such as missing or outdated
     * services, is logged and gives false.
     */
    public static boolean onCheckGooglePlayServices(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int code = availability.isGooglePlayServicesAvailable(activity);
        Log.e("tanyi", "GoogleServiceUtils  code =" + code);
        if (code == ConnectionResult.SUCCESS) {
            Log.e("tanyi", "支持google 服务");
            return true;
        }
        return false;
    }

    /**
     * Reads the system-wide locale, not the app's own language setting; from Android 7.0 the first
     * of the user's locales is used. Only the language code is compared, so zh-CN and zh-TW both
     * match.
     */
    public static boolean isZh(Context context) {
        String language = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0有多系统语言
            language = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            language = Resources.getSystem().getConfiguration().locale.getLanguage();
        }
        if (language.equals("zh") ) {
            return true;
        }else{
            return false;
        }
    }
}
