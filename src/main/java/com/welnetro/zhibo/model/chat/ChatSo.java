/*
 * Read-only chat payload pairing an integer content type with its content.
 */
package com.welnetro.zhibo.model.chat;

public class ChatSo {
    private int contentType;
    private String content;

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }
}
