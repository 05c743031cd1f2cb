/*
 * Shared string keys for intents used inside the app, each prefixed with the package name.
 * Alongside them sit the package name itself, the broadcast permission, an extra-bundle key and
 * one integer code.
 */
package com.welnetro.zhibo;

/**
 * Action strings must match exactly between the sender and each receiver's IntentFilter;
 * AiAiApplication registers SENDER_VIDEO_INVITE, SENDER_REFUSE_VIDEO, LOGIN_SUCCES and LOGIN_FAIL.
 */
public class Constant {
	/**
	 * The spelling SUCCES is part of the action value, so both sides must use this constant rather
	 * than retyping the string.
	 */
	public static final String LOGIN_SUCCES = "com.welnetro.zhibo.LOGIN_SUCCES";
	public static final String LOGIN_FAIL = "com.welnetro.zhibo.LOGIN_FAIL";
	public static final String SENDER_VIDEO_INVITE = "com.welnetro.zhibo.SENDER_VIDEO_INVITE";
	public static final String SENDER_REFUSE_VIDEO = "com.welnetro.zhibo.SENDER_REFUSE_VIDEO";
	public static final String RECEIVER_AGREE_VIDEO = "com.welnetro.zhibo.RECEIVER_AGREE_VIDEO";
	public static final String RECEIVER_REFUSE_VIDEO = "com.welnetro.zhibo.RECEIVER_REFUSE_VIDEO";
	
	
	public static final String CHANGE_MAIN = "com.welnetro.zhibo.CHANGE_MAIN";
	public static final String REFRESH_MAIN_GIRL = "com.welnetro.zhibo.REFRESH_MAIN_GIRL";
	public static final String REFRESH_USERINFO = "com.welnetro.zhibo.REFRESH_USERINFO";//通知用户信息刷新
	public static final String RECEIVE_GROUP_MESSAGE = "com.welnetro.zhibo.RECEIVE_GROUP_MESSAGE";
	
	public static final String RECEIVE_GROUP_MESSAGE_KICK = "com.welnetro.zhibo.RECEIVE_GROUP_MESSAGE_KICK";
	public static final String NEW_MESSAGE = "com.welnetro.zhibo.NEW_MESSAGE";
	public static final String AV_CHAT_SUCCESS = "com.welnetro.zhibo.AV_CHAT_SUCCESS";
	public static final String AV_CHAT_GET = "com.welnetro.zhibo.AV_CHAT_GET";
	public static final String AV_CHAT_GIFT_GET = "com.welnetro.zhibo.AV_CHAT_GIFT_GET";
	public static final String QUIT_VIDEO = "com.welnetro.zhibo.QUIT_VIDEO";
	public static final String RECHARGE_SUCCESS = "com.welnetro.zhibo.RECHARGE_SUCCESS";
	public static final String COIN_UNENOUGH = "com.welnetro.zhibo.COIN_UNENOUGH";
	public static final String CHANGE_MAIN_AUTH_BTN = "com.welnetro.zhibo.CHANGE_MAIN_AUTH_BTN";
	public static final String NOTIFICATION = "com.welnetro.zhibo.NOTIFICATION";
	/**
	 * Equals the prefix that every action string above and below uses.
	 */
	public static final String PACKAGE = "com.welnetro.zhibo";
	public static final String BROADCAST_PERMISSION = "com.welnetro.zhibo.permission.BROADCAST";//应用内广播的收发权限
	public static final String EXTRA_BUNDLE = "com.welnetro.zhibo.EXTRA_BUNDLE";
	public static final String CREATE_MORRA = "com.welnetro.zhibo.CREATE_MORRA";
	public static final String MORRA_RESULT = "com.welnetro.zhibo.MORRA_RESULT";
	public static final String FINISH_GAME = "com.welnetro.zhibo.FINISH_GAME";
	public static final String FREEZE = "com.welnetro.zhibo.FREEZE";
	public static final String FORCEOFFLINE = "com.welnetro.zhibo.FORCEOFFLINE";
	public static final String USERSIGEXPIRED = "com.welnetro.zhibo.USERSIGEXPIRED";
	/**
	 * Used as the intent extra key for the room number passed to AvActivity; the invite broadcast
	 * instead uses the literal keys RoomNum and roomId.
	 */
	public static final String ROOM_ID = "com.welnetro.zhibo.ROOM_ID";
	public static final String WEALTH_REFRESH = "com.welnetro.zhibo.WEALTH_REFRESH";
	public static final String NEED_EVALUATE = "com.welnetro.zhibo.NEED_EVALUATE";
	public static final int VIDEO_CLOSE = 1000;
	public static final String NEED_UPDATE_USER_INFO = "com.welnetro.zhibo.NEED_UPDATE_USER_INFO";
}
