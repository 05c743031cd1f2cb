/*
 * Receives every incoming IM message from the Tencent SDK and turns it into app state changes,
 * Android broadcasts and observer notifications. A single instance registers itself with
 * TIMManager when first created, and the SDK then calls onNewMessages with each batch. Ordinary
 * one-to-one and group messages go to observers and broadcasts. Messages from the "admin" peer are
 * parsed by initAdminMsg as call, game and profile signals. These signals update the shared fields
 * on F and the stored ROOM_ID, which later signals for the same call compare against. Broadcasts
 * are sent with Constant.BROADCAST_PERMISSION, so only receivers holding it get them.
 */
package com.welnetro.zhibo.IM.listener;

import android.content.Intent;

import com.welnetro.zhibo.AiAiApplication;
import com.welnetro.zhibo.Constant;
import com.welnetro.zhibo.F;
import com.welnetro.zhibo.IM.PushUtil;
import com.welnetro.zhibo.dao.UserDao;
import com.welnetro.zhibo.enums.AuthStateEnum;
import com.welnetro.zhibo.enums.ChatEnum;
import com.welnetro.zhibo.enums.SocketEnum;
import com.welnetro.zhibo.model.SystemMsgModel;
import com.welnetro.zhibo.model.chat.ChatDo;
import com.welnetro.zhibo.model.chat.ChatSo;
import com.welnetro.zhibo.model.chat.ChatText;
import com.welnetro.zhibo.model.user.UserModel;
import com.welnetro.zhibo.net.task.ActionRecordTask;
import com.welnetro.zhibo.ui.activity.BaseActivity;
import com.welnetro.zhibo.ui.av.AvActivity;
import com.welnetro.zhibo.util.AiAiUtil;
import com.welnetro.zhibo.util.JsonUtil;
import com.welnetro.zhibo.util.LogUtil;
import com.welnetro.zhibo.util.PropertiesUtil;
import com.welnetro.zhibo.util.StringUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Extends Observable so that screens can subscribe with addObserver and get each chat message
 * through the message listener callback.
 */
public class MCTIMMessageListener extends Observable implements TIMMessageListener {
    /**
     * Volatile so that the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MCTIMMessageListener instance;

    /**
     * Construction registers the listener, so a message can only arrive after the first
     * getInstance call, and each new instance adds one more registration.
     */
    private MCTIMMessageListener() {
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Double-checked locking: the unlocked null test keeps the common path cheap, and the second
     * test inside the lock stops two threads from both constructing and both registering.
     */
    public static MCTIMMessageListener getInstance() {
        if (instance == null) {
            synchronized (MCTIMMessageListener.class) {
                if (instance == null) {
                    instance = new MCTIMMessageListener();
                }
            }
        }
        return instance;
    }

    /**
     * Handles each message in the batch separately by conversation type. Conversation types other
     * than C2C, Group and System are ignored, and the method returns false for every batch.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            switch (msg.getConversation().getType()) {
                case C2C:
                    // The "admin" peer carries system signals rather than chat. Its messages are
                    // marked read at once, so they never show as unread, and are passed to
                    // initAdminMsg. They get no notification and no observer call.
                    if (msg.getConversation().getPeer().equals("admin")) {
                        msg.getConversation().setReadMessage();
                        initAdminMsg(msg);
                    } else {
                        // A normal peer message raises a push notification, a NEW_MESSAGE
                        // broadcast and an observer notification before its elements are checked.
                        // All three happen even when no element turns out to be custom.
                        PushUtil.getInstance().PushNotify(msg);
                        AiAiApplication.getInstance().sendBroadcast(new Intent(Constant.NEW_MESSAGE), Constant.BROADCAST_PERMISSION);
                        setChanged();
                        notifyObservers(msg);
                        for (int i = 0; i < msg.getElementCount(); i++) {//遍历元素
                            TIMElem elem = msg.getElement(i);

                            // Only custom elements are examined here, to find the review-result
                            // text. Text, image and other element types are left to the observers.
                            switch (elem.getType()) {
                                case Custom:
                                    TIMCustomElem customElem = (TIMCustomElem) elem;
                                    String data = AiAiUtil.getMessageContent(customElem);
                                    ChatDo chat = JsonUtil.Json2T(data, ChatDo.class);
                                    ChatSo chatSo = null;
                                    // Parsing takes two steps: the element is parsed as a ChatDo,
                                    // and then its body is parsed again as a ChatSo to read the
                                    // content type. If either step yields null, the element is
                                    // skipped.
                                    if (chat != null && chat.getBody() != null) {
                                        chatSo = JsonUtil.Json2T(chat.getBody().toString(), ChatSo.class);
                                    }
                                    if (chat != null && chatSo != null) {
                                        ChatEnum type = ChatEnum.getType(chatSo.getContentType());
                                        if (type != null) {

                                            switch (type) {
                                                case TEXT:
                                                    // For the TEXT type the same body is parsed a third
                                                    // time as ChatText to get the content string. Other
                                                    // content types do nothing here.
                                                    ChatText txt = JsonUtil.Json2T(chat.getBody().toString(), ChatText.class);
                                                    if (txt != null){
                                                        // The outcome is chosen by matching a fixed phrase
                                                        // inside the text. The first phrase sets the auth
                                                        // state to AUTH and sends CHANGE_MAIN; the second
                                                        // sets NOT_AUTH and sends CHANGE_MAIN_AUTH_BTN. In
                                                        // both cases the user row is saved first. With no
                                                        // logged-in F.user, nothing changes.
                                                        if (txt.getContent().contains("恭喜你通过了审核") && F.user != null){
                                                            F.user.setAuth(AuthStateEnum.AUTH.getType());
                                                            //更新用户数据库
                                                            UserDao.getInstance(AiAiApplication.getInstance()).saveOrUpdateUser(F.user);
                                                            AiAiApplication.getInstance().sendBroadcast(new Intent(Constant.CHANGE_MAIN), Constant.BROADCAST_PERMISSION);
                                                        }else if (txt.getContent().contains("未通过审核")&& F.user != null){
                                                            F.user.setAuth(AuthStateEnum.NOT_AUTH.getType());
                                                            //更新用户数据库
                                                            UserDao.getInstance(AiAiApplication.getInstance()).saveOrUpdateUser(F.user);
                                                            AiAiApplication.getInstance().sendBroadcast(new Intent(Constant.CHANGE_MAIN_AUTH_BTN), Constant.BROADCAST_PERMISSION);
                                                        }
                                                    }
                                                    break;
                                            }
                                        }
                                    } else {
                                        continue;
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
                    break;
                case Group:
                    // Group messages are only broadcast and passed to observers. No element is
                    // inspected.
                    AiAiApplication.getInstance().sendBroadcast(new Intent(Constant.RECEIVE_GROUP_MESSAGE), Constant.BROADCAST_PERMISSION);
                    setChanged();
                    notifyObservers(msg);
                    break;
                case System:
                    LogUtil.d("系统消息");
                    // From system messages, only a group-system element of the kick-off subtype is
                    // used. It broadcasts the group id so that screens showing that group can
                    // react.
                    for (int i = 0; i < msg.getElementCount(); i++) {
                        TIMElem elem = msg.getElement(i);
                        switch (elem.getType()) {
                            case GroupSystem:
                                TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;
                                switch (groupSystemElem.getSubtype()) {
                                    case TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE:
                                        if (!StringUtil.isBlank(groupSystemElem.getGroupId())) {
                                            AiAiApplication.getInstance().sendBroadcast(new Intent(Constant.RECEIVE_GROUP_MESSAGE_KICK)
                                                    .putExtra("groupId", Long.parseLong(groupSystemElem.getGroupId())), Constant.BROADCAST_PERMISSION);
                                        }
                                        break;
                                }
                                break;
                        }
                    }
                    break;
            }
        }

        return false;
    }

    /**
     * Decodes admin signals. Each custom element holds ChatDo, whose body is ChatSo, whose content
     * is a SystemMsgModel, and the SystemMsgModel's socket type chooses the action. Elements that
     * fail any parsing step are skipped with continue. Several cases use return instead, which
     * also drops any later elements of the same message.
     */
    private void initAdminMsg(TIMMessage msg) {
        //遍历元素
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            TIMElemType type = elem.getType();

            //自定义消息推送
            if (type == TIMElemType.Custom) {
                TIMCustomElem customElem = (TIMCustomElem) elem;
                String data = AiAiUtil.getMessageContent(customElem);
                if (StringUtil.isBlank(data)) continue;
                ChatDo chat = JsonUtil.Json2T(data, ChatDo.class);
                if (chat == null || chat.getBody() == null) continue;
                ChatSo chatSo = JsonUtil.Json2T(chat.getBody().toString(), ChatSo.class);
                if (chatSo == null || chatSo.getContent() == null) continue;
                SystemMsgModel systemMsgModel = JsonUtil.Json2T(chatSo.getContent(), SystemMsgModel.class);
                if (systemMsgModel == null) continue;
                // The room number is read once here and is used by the call cases to tie the
                // invite, end and cancel signals to one call.
                byte socketType = systemMsgModel.getSocketType();
                int roomId = systemMsgModel.getRoomNum();

                SocketEnum socketEnum = SocketEnum.getType(socketType);
                if (socketEnum == null) continue;
                switch (socketEnum) {
                    case REPLY:
                        // REPLY means the other side answered our invite. The remote user becomes
                        // user_serve and we become user_consumed, which is the reverse of VIDEO
                        // below.
                        if (systemMsgModel.getUser() == null) return;
                        // Caches the remote profile as JSON under its IM id, so it can be looked
                        // up without a network call.
                        PropertiesUtil.getInstance().setString(systemMsgModel.getUser().getImId() + "", JsonUtil.Object2Json(systemMsgModel.getUser()));
                        F.user_serve = systemMsgModel.getUser();
                        F.user_consumed = F.user;
                        F.attenMap.put(F.user_serve.getUserId(), systemMsgModel.isFollow());
                        // The Agora keys are replaced only when a non-blank channel key arrives;
                        // otherwise the keys from before are kept for this call.
                        if (StringUtil.isNotBlank(systemMsgModel.getChannelKey())) {
                            F.Agora_VendorKey = systemMsgModel.getChannelKey();
                            F.Agora_RecordingKey = systemMsgModel.getRecordKey();
                            LogUtil.d(F.Agora_VendorKey);
                        }
                        Intent agreeVideo = new Intent(Constant.RECEIVER_AGREE_VIDEO);
                        agreeVideo.putExtra("User", F.user_serve);
                        agreeVideo.putExtra("RoomNum", roomId);
                        AiAiApplication.getInstance().sendBroadcast(agreeVideo, Constant.BROADCAST_PERMISSION);
                        break;
                    case VIDEO:
                        // VIDEO is an incoming invite. The sender becomes user_consumed and we
                        // become user_serve, and the room number is saved as ROOM_ID for later
                        // matching.
                        if (systemMsgModel.getUser() == null) return;
                        PropertiesUtil.getInstance().setString(systemMsgModel.getUser().getImId(), JsonUtil.Object2Json(systemMsgModel.getUser()));
                        F.user_consumed = systemMsgModel.getUser();
                        F.user_serve = F.user;
                        F.attenMap.put(F.user_consumed.getUserId(), systemMsgModel.isFollow());
                        Intent intent = new Intent(Constant.SENDER_VIDEO_INVITE);
                        intent.putExtra("User", F.user_consumed);
                        intent.putExtra("RoomNum", roomId);
                        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, roomId);
                        AiAiApplication.getInstance().sendBroadcast(intent, Constant.BROADCAST_PERMISSION);
                        // Records the invite with code 2, from the inviter to us, after the
                        // broadcast has been sent.
                        new ActionRecordTask().request(F.user_consumed.getUserId(), F.user_serve.getUserId(), 2);
                        break;
                    case VIDEO_END:
                        // An end signal for any room other than the stored ROOM_ID is ignored. For
                        // example, if ROOM_ID is 0 or 15 and the signal carries 12, no QUIT_VIDEO
                        // is sent.
                        if (roomId != PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID,0)) return;
                        Intent videoEnd = new Intent(Constant.QUIT_VIDEO);
                        videoEnd.putExtra("User", F.user_serve);
                        videoEnd.putExtra("RoomNum", roomId);
                        AiAiApplication.getInstance().sendBroadcast(videoEnd, Constant.BROADCAST_PERMISSION);
                        break;
                    case VIDEO_CANCEL:
                        //取消
                        if (systemMsgModel.getUser() == null) return;
                        UserModel cancelUser = systemMsgModel.getUser();
                        // Reads the stored room before the record call, and the record is sent
                        // even when the cancel is ignored below.
                        int roomID_Loc = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID,0);
                        if (cancelUser!=null){
                            new ActionRecordTask().request(cancelUser.getUserId(), F.user.getUserId(), 3);
                        }
                        // A cancel is ignored only when all four tests hold: a caller is known,
                        // its id differs from the sender's, and the rooms differ. For example,
                        // with consumed id 5, sender 7, stored room 10 and incoming 12, it is
                        // ignored. If the incoming room is also 10, it goes through.
                        if (F.user_consumed != null
                                && cancelUser != null &&
                                F.user_consumed.getUserId() != cancelUser.getUserId()
                                && roomID_Loc != roomId)
                            return;
                        // Resetting ROOM_ID to 0 means a later end or reply-cancel signal for this
                        // room will no longer match.
                        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID,0);
                        Intent refuseVideo = new Intent(Constant.SENDER_REFUSE_VIDEO);
                        refuseVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AiAiApplication.getInstance().sendBroadcast(refuseVideo, Constant.BROADCAST_PERMISSION);
                        break;
                    case VIDEO_OVERTIME:
                        //超时
                        if (systemMsgModel.getUser() == null) return;
                        UserModel overtimeUser = systemMsgModel.getUser();
                        // On timeout the room is cleared and the refusal is broadcast without
                        // checking the room, and the record with code 4 follows.
                        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID,0);
                        Intent refuseVideoAuto = new Intent(Constant.SENDER_REFUSE_VIDEO);
                        refuseVideoAuto.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AiAiApplication.getInstance().sendBroadcast(refuseVideoAuto, Constant.BROADCAST_PERMISSION);
                        if (overtimeUser!=null){
                            new ActionRecordTask().request(overtimeUser.getUserId(), F.user.getUserId(), 4);
                        }
                        break;
                    case REPLY_CANCEL:
                        // The record with code 1 is sent before the room check, so it is sent even
                        // when the signal is then ignored.
                        new ActionRecordTask().request(F.user.getUserId(), F.user.getUserId(), 1);
                        if (roomId != PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID,0)) return;
                        if (StringUtil.isNotBlank(systemMsgModel.getChannelKey())) {
                            F.Agora_VendorKey = systemMsgModel.getChannelKey();
                            F.Agora_RecordingKey = systemMsgModel.getRecordKey();
                        }
                        Intent refuseVideo1 = new Intent(Constant.RECEIVER_REFUSE_VIDEO);
                        refuseVideo1.putExtra("User", F.user);
                        refuseVideo1.putExtra("RoomNum", roomId);
                        AiAiApplication.getInstance().sendBroadcast(refuseVideo1, Constant.BROADCAST_PERMISSION);
                        break;
                    case VIDEO_CHAT:
                        // In-call chat and gift signals are shown only while an AvActivity exists
                        // and is not finishing; otherwise they are dropped. The whole TIMMessage
                        // is passed, not the parsed model.
                        if (BaseActivity.getActivity(AvActivity.class) != null && !BaseActivity.getActivity(AvActivity.class).isFinishing()) {
                            BaseActivity.getActivity(AvActivity.class).interactionView.addMessage(msg, false);
                        }
                        break;
                    case VIDEO_GIFT:
                        if (BaseActivity.getActivity(AvActivity.class) != null && !BaseActivity.getActivity(AvActivity.class).isFinishing()) {
                            BaseActivity.getActivity(AvActivity.class).interactionView.addMessage(msg, false);
                        }
                        break;
                    case CREATE_MORRA:
                        Intent morraDialogIntent = new Intent(Constant.CREATE_MORRA);
                        // The game signals pass the mid through so that receivers can match the
                        // result to the round they opened.
                        morraDialogIntent.putExtra("mid", systemMsgModel.getMid());
                        AiAiApplication.getInstance().sendBroadcast(morraDialogIntent, Constant.BROADCAST_PERMISSION);
                        break;
                    case MORRA_RESULT:
                        Intent intentMorraResult = new Intent(Constant.MORRA_RESULT);
                        intentMorraResult.putExtra("Message", systemMsgModel);
                        intentMorraResult.putExtra("mid",systemMsgModel.getMid());
                        AiAiApplication.getInstance().sendBroadcast(intentMorraResult, Constant.BROADCAST_PERMISSION);
                        break;
                    case FINISH_GAME:
                        AiAiApplication.getInstance().sendBroadcast(new Intent(Constant.FINISH_GAME), Constant.BROADCAST_PERMISSION);
                        break;
                    case NEED_EVALUATE:
                        Intent intentNeedEvaluate = new Intent(Constant.NEED_EVALUATE);
                        intentNeedEvaluate.putExtra("Message", systemMsgModel);
                        AiAiApplication.getInstance().sendBroadcast(intentNeedEvaluate, Constant.BROADCAST_PERMISSION);
                        break;
                    case NEED_UPDATE_USER_INFO:
                        AiAiApplication.getInstance().sendBroadcast(new Intent(Constant.NEED_UPDATE_USER_INFO), Constant.BROADCAST_PERMISSION);
                        break;
                    // Unknown socket types are only logged. Since SocketEnum.getType returning
                    // null is already skipped above, this covers enum values that have no case
                    // here.
                    default:
                        LogUtil.d("未知类型Socket");
                        break;
                }
            }
        }
    }

    /**
     * Lets other code push a single message to the same observers that onNewMessages notifies,
     * without going through the SDK.
     */
    public void onNewMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }
    /**
     * Unregisters from TIMManager and drops the singleton, so the next getInstance builds and
     * registers a fresh one. Observers added to the old instance are not carried over.
     */
    public void clear() {
        TIMManager.getInstance().removeMessageListener(this);
        instance = null;
    }
}
