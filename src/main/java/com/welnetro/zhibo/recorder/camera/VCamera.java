/*
 * Holds static capture settings that must be set before initialize runs: the two setters store the
 * cache path and the debug flag, then initialize creates the cache directory tree and logs it in
 * debug mode.
 */
package com.welnetro.zhibo.recorder.camera;

import android.content.Context;

import com.welnetro.zhibo.util.LogUtil;

import java.io.File;

/**
 * 拍摄SDK的初始化：缓存目录与调试日志
 */
public class VCamera {
    private static String mVideoCachePath;
    private static boolean mDebugMode;

    public static void setVideoCachePath(String path) {
        mVideoCachePath = path;
    }

    public static void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    public static void initialize(Context context) {
        // mkdirs returns true only when it made the directories, so an existing directory is
        // logged without the created suffix.
        boolean created = new File(mVideoCachePath).mkdirs();
        if (mDebugMode) {
            LogUtil.d("VCamera cache " + mVideoCachePath + (created ? " created" : ""));
        }
    }
}
