/*
 * Tracks whether any activity is currently resumed by counting resume and pause callbacks
 * registered on the Application. init must run once before isForeground can report true; the other
 * lifecycle callbacks do nothing.
 */
package com.welnetro.zhibo.IM;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录应用是否在前台（有界面处于resume）
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground instance;
    /**
     * Goes up on each resume and down on each pause, so it is positive only while some activity
     * sits between those two calls.
     */
    private int resumed;

    public static void init(Application application) {
        instance = new Foreground();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static boolean isForeground() {
        // Stays false until init has run, so PushUtil will post notifications in that case too.
        return instance != null && instance.resumed > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
