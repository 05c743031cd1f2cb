/*
 * Admin system message types with codes 1 to 13 stored as bytes; getType(byte) scans the values
 * and returns null for unknown codes.
 */
package com.welnetro.zhibo.enums;

/**
 * 系统消息（admin）类型
 */
public enum SocketEnum {
    REPLY(1), VIDEO(2), VIDEO_END(3), VIDEO_CANCEL(4), VIDEO_OVERTIME(5), REPLY_CANCEL(6),
    VIDEO_CHAT(7), VIDEO_GIFT(8), CREATE_MORRA(9), MORRA_RESULT(10), FINISH_GAME(11),
    NEED_EVALUATE(12), NEED_UPDATE_USER_INFO(13);

    private final byte type;

    SocketEnum(int type) {
        // All codes fit in a byte, so the narrowing loses nothing.
        this.type = (byte) type;
    }

    public byte getType() {
        return type;
    }

    public static SocketEnum getType(byte type) {
        for (SocketEnum e : values()) {
            if (e.type == type) return e;
        }
        return null;
    }
}
