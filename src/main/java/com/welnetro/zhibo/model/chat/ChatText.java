/*
 * Text chat body; PushUtil shows its content in the notification.
 */
package com.welnetro.zhibo.model.chat;

public class ChatText {
    private String content;

    public String getContent() {
        return content;
    }
}
