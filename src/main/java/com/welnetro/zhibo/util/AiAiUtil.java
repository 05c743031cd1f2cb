/*
 * Small shared helpers that surface debug messages and read an IM custom element's payload.
 */
package com.welnetro.zhibo.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.TIMCustomElem;
import com.welnetro.zhibo.BuildConfig;

import java.nio.charset.StandardCharsets;

public class AiAiUtil {

    public static void showDebugToast(Context context, String msg) {
        // Debug builds show a toast; release builds only log the message.
        if (BuildConfig.DEBUG) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.d(msg);
        }
    }

    public static String getMessageContent(TIMCustomElem elem) {
        // A null payload gives null; otherwise the bytes are decoded as UTF-8.
        return elem.getData() == null ? null : new String(elem.getData(), StandardCharsets.UTF_8);
    }
}
