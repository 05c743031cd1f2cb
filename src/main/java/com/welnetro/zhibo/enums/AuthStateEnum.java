/*
 * Maps server auth-state codes 0 to 3 to constants; getType(int) scans the values and returns null
 * for any unknown code.
 */
package com.welnetro.zhibo.enums;

/**
 * 认证状态
 */
public enum AuthStateEnum {
    NOT_AUTH(0), AUTHING(1), AUTH(2), AUTH_FAIL(3);

    private final int type;

    AuthStateEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AuthStateEnum getType(int type) {
        for (AuthStateEnum e : values()) {
            if (e.type == type) return e;
        }
        return null;
    }
}
