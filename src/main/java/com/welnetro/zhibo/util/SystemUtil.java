/*
 * Gives the server address from a string resource and reports whether a network connection is
 * active.
 */
package com.welnetro.zhibo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welnetro.zhibo.R;

public class SystemUtil {

    /**
     * 服务器地址，取自设置 server_url
     */
    public static String AIAI_URL(Context context) {
        return context.getString(R.string.server_url);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when an active network exists and is connected.
        return info != null && info.isConnected();
    }
}
