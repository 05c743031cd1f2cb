/*
 * Receives video engine callbacks and copies the channel state into the application. Joining sets
 * the in-channel flag; leaving clears it and records the call's total duration from the stats.
 */
package com.welnetro.zhibo.video;

import com.welnetro.zhibo.AiAiApplication;
import com.welnetro.zhibo.ui.activity.BaseActivity;

import io.agora.rtc.IRtcEngineEventHandler;

/** 视频引擎回调 */
public class MessageHandler extends IRtcEngineEventHandler {
    private BaseActivity activity;

    /**
     * Stores the screen that owns the current call.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        AiAiApplication.getInstance().setIsInChannel(true);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        AiAiApplication.getInstance().setIsInChannel(false);
        AiAiApplication.getInstance().setChannelTime(stats.totalDuration);
    }
}
