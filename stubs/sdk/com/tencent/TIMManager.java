/* Stand-in for Tencent's IM SDK (not served by any registry): only the members this app calls. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registered listeners and stands in for the IM server too: deliver, forceOffline and
 * expireUserSig hand them what the server would push.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMRefreshListener refreshListener;
    private TIMUserStatusListener userStatusListener;

    public static TIMManager getInstance() {
        return instance;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    /** Succeeds for a non-blank identifier and sig, as the IM server would for a valid pair. */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || identifier.trim().isEmpty() || userSig == null || userSig.trim().isEmpty()) {
            callBack.onError(70001, "userSig or identifier is empty");
            return;
        }
        callBack.onSuccess();
    }

    public void deliver(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
            if (listener.onNewMessages(msgs)) break;
        }
    }

    public void forceOffline() {
        if (userStatusListener != null) userStatusListener.onForceOffline();
    }

    public void expireUserSig() {
        if (userStatusListener != null) userStatusListener.onUserSigExpired();
    }
}
