/*
 * Copies a string to the system clipboard as plain text and shows a short toast confirming that it
 * was copied.
 */
package com.aldevia.trailcamgo.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.aldevia.trailcamgo.R;

public class ClipboardUitls {

    //string是你要复制的文本内容
    public static void ClipBoard(String string, Context context) {
        ClipboardManager  clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the copied content is the string.
        ClipData clip = ClipData.newPlainText("text", string);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show(context,R.string.wifi_dev_connect_password_copied, 0);
    }
}
