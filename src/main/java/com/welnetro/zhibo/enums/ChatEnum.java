/*
 * Chat message types keyed by integer code; only TEXT (1) exists, and getType returns null for any
 * other code.
 */
package com.welnetro.zhibo.enums;

/**
 * 聊天消息类型
 */
public enum ChatEnum {
    TEXT(1);

    private final int type;

    ChatEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static ChatEnum getType(int type) {
        for (ChatEnum e : values()) {
            if (e.type == type) return e;
        }
        return null;
    }
}
