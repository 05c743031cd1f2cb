/*
 * Posts a system notification for an incoming IM message only while no activity is resumed. The
 * text comes from the first custom element, parsed as ChatDo JSON whose body is parsed again as
 * ChatText; without usable text a fixed default string is shown. Tapping the notification opens
 * MainListActivity, and at most one notification is kept per conversation peer.
 */
package com.welnetro.zhibo.IM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.welnetro.zhibo.AiAiApplication;
import com.welnetro.zhibo.R;
import com.welnetro.zhibo.model.chat.ChatDo;
import com.welnetro.zhibo.model.chat.ChatText;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.AiAiUtil;
import com.welnetro.zhibo.util.JsonUtil;

/**
 * 应用在后台时，把新消息推到通知栏
 */
public class PushUtil {
    private static final PushUtil instance = new PushUtil();

    public static PushUtil getInstance() {
        return instance;
    }

    public void PushNotify(TIMMessage msg) {
        if (Foreground.isForeground()) return;
        String content = "你收到了一条新消息";
        // Only the first custom element is examined; the break leaves the loop even when that
        // element yields no text, so the default content stays.
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i).getType() == TIMElemType.Custom) {
                ChatDo chat = JsonUtil.Json2T(AiAiUtil.getMessageContent((TIMCustomElem) msg.getElement(i)), ChatDo.class);
                // A null chat or body skips the second parse, leaving text null so the default
                // content survives.
                ChatText text = chat == null || chat.getBody() == null ? null : JsonUtil.Json2T(chat.getBody().toString(), ChatText.class);
                if (text != null && text.getContent() != null) content = text.getContent();
                break;
            }
        }
        Context context = AiAiApplication.getInstance();
        // All these notifications use request code 0 with FLAG_UPDATE_CURRENT, so they share one
        // PendingIntent to the same activity.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainListActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The title is the conversation peer string, so msg must belong to a conversation.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(msg.getConversation().getPeer())
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(msg.getConversation().getPeer().hashCode(), notification);
    }
}
