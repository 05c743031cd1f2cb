/*
 * Logs debug text under one fixed tag; a null message is logged as the word null.
 */
package com.welnetro.zhibo.util;

import android.util.Log;

public class LogUtil {

    public static void d(String msg) {
        Log.d("Zenfer", String.valueOf(msg));
    }
}
