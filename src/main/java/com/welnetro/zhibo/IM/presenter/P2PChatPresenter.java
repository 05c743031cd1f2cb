/*
 * Subscribes to the shared MCTIMMessageListener observable and forwards to the view only those
 * TIMMessage notifications whose conversation type and peer match the chat this presenter was
 * built for. start must be called before any message can reach the view.
 */
package com.welnetro.zhibo.IM.presenter;

import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.welnetro.zhibo.IM.group.GroupChatDo;
import com.welnetro.zhibo.IM.listener.MCTIMMessageListener;

import java.util.Observable;
import java.util.Observer;

/**
 * 单聊：把该会话的新消息交给界面
 */
public class P2PChatPresenter implements Observer {
    private final P2PChatView view;
    private final String identify;
    private final TIMConversationType type;

    public P2PChatPresenter(P2PChatView view, String identify, TIMConversationType type) {
        this.view = view;
        this.identify = identify;
        this.type = type;
    }

    public void start() {
        MCTIMMessageListener.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof TIMMessage) {
            TIMMessage msg = (TIMMessage) data;
            // Type is compared as well as peer, so a conversation of another type with the same
            // peer string is ignored.
            if (msg.getConversation().getType() == type && identify.equals(msg.getConversation().getPeer())) {
                view.showMessage(new GroupChatDo(msg));
            }
        }
    }
}
