/* Stand-in for the Crasheye crash-report SDK (not served by any registry): lets the app start, reports nothing. */
package com.xsj.crasheye;

import android.content.Context;

public class Crasheye {

    public static void initWithNativeHandle(Context context, String appKey) {
    }
}
