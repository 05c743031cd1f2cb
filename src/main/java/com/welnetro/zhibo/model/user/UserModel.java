/*
 * Serializable user profile as returned by login, stored as JSON by UserDao and held in F.user.
 * Only auth has a setter; AuthCheckTask changes it and then saves the user again.
 */
package com.welnetro.zhibo.model.user;

import java.io.Serializable;

public class UserModel implements Serializable {
    /**
     * UserDao keys its UNIQUE column on this value, so two models with the same userId overwrite
     * each other in storage.
     */
    private long userId;
    private String imId;
    private String userSig;
    private String token;
    private int sex;//1男 2女
    private int auth;
    private String phone;
    private boolean freeze;
    private boolean disableLogoutAd;

    public long getUserId() {
        return userId;
    }

    public String getImId() {
        return imId;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getToken() {
        return token;
    }

    public int getSex() {
        return sex;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isFreeze() {
        return freeze;
    }

    public boolean isDisableLogoutAd() {
        return disableLogoutAd;
    }
}
