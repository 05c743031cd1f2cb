/*
 * Callbacks a one-to-one chat screen implements to receive matched messages and send failures.
 */
package com.welnetro.zhibo.IM.presenter;

import com.tencent.TIMMessage;
import com.welnetro.zhibo.IM.group.GroupChatDo;

/**
 * 单聊界面
 */
public interface P2PChatView {

    void showMessage(GroupChatDo chatDo);

    void onSendMessageFail(int code, String desc, TIMMessage msg);
}
