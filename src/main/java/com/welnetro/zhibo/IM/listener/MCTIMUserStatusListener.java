/*
 * Turns the two IM user-status events into app-wide broadcasts. A single instance registers itself
 * with TIMManager when getInstance is first called, and being forced offline or an expired
 * signature sends FORCEOFFLINE or USERSIGEXPIRED under the broadcast permission.
 */
package com.welnetro.zhibo.IM.listener;

import android.content.Intent;

import com.welnetro.zhibo.AiAiApplication;
import com.welnetro.zhibo.Constant;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

public class MCTIMUserStatusListener implements TIMUserStatusListener {
    private static volatile MCTIMUserStatusListener instance;

    private MCTIMUserStatusListener() {
        TIMManager.getInstance().setUserStatusListener(this);
    }

    /**
     * Double-checked locking on the message listener's class, so only one instance ever registers
     * with TIMManager.
     */
    public static MCTIMUserStatusListener getInstance() {
        if (instance == null) {
            synchronized (MCTIMMessageListener.class) {
                if (instance == null) {
                    instance = new MCTIMUserStatusListener();
                }
            }
        }
        return instance;
    }

    /**
     * Sends no extra data: receivers learn only that the event happened.
     */
    @Override
    public void onForceOffline() {
        AiAiApplication.getInstance().sendBroadcast(new Intent(Constant.FORCEOFFLINE), Constant.BROADCAST_PERMISSION);
    }

    @Override
    public void onUserSigExpired() {
        AiAiApplication.getInstance().sendBroadcast(new Intent(Constant.USERSIGEXPIRED), Constant.BROADCAST_PERMISSION);
    }
}
