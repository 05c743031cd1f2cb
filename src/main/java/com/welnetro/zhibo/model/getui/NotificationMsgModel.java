/*
 * Marquee message with a serving user id, text and display time; F.msgs holds a list of them.
 */
package com.welnetro.zhibo.model.getui;

/**
 * 跑马灯消息
 */
public class NotificationMsgModel {
    private long serveUserId;
    private String msg;
    private long displayTime;

    public long getServeUserId() {
        return serveUserId;
    }

    public String getMsg() {
        return msg;
    }

    public long getDisplayTime() {
        return displayTime;
    }
}
