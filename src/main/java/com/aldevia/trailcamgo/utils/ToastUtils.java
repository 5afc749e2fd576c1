package com.aldevia.trailcamgo.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new message cancels the one still on screen, so quick repeated
 * calls do not queue up a row of toasts.
 */
public class ToastUtils {
    private static Toast mToast;

    public static void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    public static void show(Context context, String message, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        // The application context keeps the toast from holding on to a finished activity.
        mToast = Toast.makeText(context.getApplicationContext(), message, duration);
        mToast.show();
    }
}
