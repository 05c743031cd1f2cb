/*
 * Reports whether the device manufacturer string matches one fixed name, ignoring case.
 */
package com.welnetro.zhibo.recorder.camera.util;

import android.os.Build;

public class DeviceUtils {

    public static boolean isZte() {
        return "ZTE".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
