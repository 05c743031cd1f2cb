/*
 * Process-wide mutable state kept in static fields: the proxy base URL used by every network task,
 * the logged-in user plus two further user slots, a follow map keyed by user id, the Agora keys,
 * the version code and the marquee message list.
 */
package com.welnetro.zhibo;

import android.os.Environment;

import com.welnetro.zhibo.model.getui.NotificationMsgModel;
import com.welnetro.zhibo.model.user.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局共享状态
 */
public class F {
    /**
     * Every task's path is appended to this in AiaiBaseTask.post, so it must be set before the
     * first request is sent.
     */
    public static String PROXY_SERVER_URL = "";
    public static AiAiApplication APPLICATION;
    public static String USER_PIC_LOCAL = Environment.getExternalStorageDirectory() + "/aiai/";
    public static String PACKAGE_ID = Constant.PACKAGE;
    public static UserModel user;
    public static UserModel user_serve;
    public static UserModel user_consumed;
    public static Map<Long, Boolean> attenMap = new HashMap<>();
    public static String Agora_VendorKey = "";
    public static String Agora_RecordingKey = "";
    public static int versionCode;
    public static List<NotificationMsgModel> msgs = new ArrayList<>();
}
