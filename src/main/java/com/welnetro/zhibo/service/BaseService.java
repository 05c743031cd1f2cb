/*
 * Collects the relative endpoint paths that tasks return from getUrl, such as START_WAITING, and
 * builds the parameters that every request carries.
 */
package com.welnetro.zhibo.service;

import com.welnetro.zhibo.F;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口路径与公共参数
 */
public class BaseService {
    public static final String HEART_BEAT = "user/heartBeat";
    public static final String AUTO_LOGIN = "user/autoLogin";
    public static final String CONFIG = "system/config";
    public static final String UPDATE = "system/update";
    public static final String HOT_LIST = "main/hotList";
    public static final String ATTEN_LIST = "main/attenList";
    public static final String AUTH_CHECK = "user/authCheck";
    public static final String START_WAITING = "user/startWaiting";
    public static final String SEND_MEDIA = "user/sendMedia";
    public static final String AV_BEGIN = "av/begin";
    public static final String ACTION_RECORD = "av/actionRecord";
    public static final String ADVERT_EXPOSE = "advert/expose";

    /**
     * Builds a fresh map on each call from the signed-in user in F, so callers may add their own
     * keys. F.user must already be loaded; a user id of 1001 is sent as the string 1001.
     */
    public static Map<String, String> commonParam() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(F.user.getUserId()));
        params.put("token", F.user.getToken());
        return params;
    }
}
