/*
 * Shows a room's chat as a vertical list of text lines. addMessage unwraps a message's custom
 * element through three nested JSON layers and appends the innermost content, with a prefix when
 * the message is the user's own.
 */
package com.welnetro.zhibo.ui.av;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.welnetro.zhibo.model.SystemMsgModel;
import com.welnetro.zhibo.model.chat.ChatDo;
import com.welnetro.zhibo.model.chat.ChatSo;
import com.welnetro.zhibo.util.AiAiUtil;
import com.welnetro.zhibo.util.JsonUtil;

/** 房间消息列表 */
public class InteractionView extends LinearLayout {

    public InteractionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void addMessage(TIMMessage msg, boolean isSelf) {
        // Non-custom elements are skipped, and the first custom element ends the scan whether or
        // not it yields text.
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (!(msg.getElement(i) instanceof TIMCustomElem)) continue;
            ChatDo chat = JsonUtil.Json2T(AiAiUtil.getMessageContent((TIMCustomElem) msg.getElement(i)), ChatDo.class);
            // Any layer that fails to parse, or lacks its field, drops the whole message silently,
            // because Json2T returns null on bad JSON.
            if (chat == null || chat.getBody() == null) return;
            ChatSo so = JsonUtil.Json2T(chat.getBody().toString(), ChatSo.class);
            if (so == null || so.getContent() == null) return;
            SystemMsgModel m = JsonUtil.Json2T(so.getContent(), SystemMsgModel.class);
            if (m == null || m.getContent() == null) return;
            TextView tv = new TextView(getContext());
            tv.setText((isSelf ? "我：" : "") + m.getContent());
            addView(tv);
            return;
        }
    }
}
