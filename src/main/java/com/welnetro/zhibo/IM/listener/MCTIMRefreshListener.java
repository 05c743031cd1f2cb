/*
 * Holds the single IM refresh listener. The first getInstance call registers it with TIMManager,
 * and both refresh callbacks are left empty, so refresh events change nothing.
 */
package com.welnetro.zhibo.IM.listener;

import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.tencent.TIMRefreshListener;

import java.util.List;

public  class MCTIMRefreshListener implements TIMRefreshListener {
    private static volatile MCTIMRefreshListener instance;

    private MCTIMRefreshListener() {
        TIMManager.getInstance().setRefreshListener(this);
    }

    public static MCTIMRefreshListener getInstance() {
        if (instance == null) {
            // Locks on the message listener's class, so this singleton shares one lock with the
            // other listeners.
            synchronized (MCTIMMessageListener.class) {
                if (instance == null) {
                    instance = new MCTIMRefreshListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversions) {

    }
}
