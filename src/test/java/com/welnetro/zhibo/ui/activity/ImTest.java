/*
 * Robolectric tests for IM sign-in and message routing, driven through helpers of ZhiboTestBase.
 * Each test starts the main list screen for a test user, signs in, delivers IM messages or
 * broadcasts and lets queued work run. It then checks the screens started, the broadcasts sent,
 * the stored room id and the user state.
 */
package com.welnetro.zhibo.ui.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.welnetro.zhibo.Constant;
import com.welnetro.zhibo.F;
import com.welnetro.zhibo.IM.listener.MCTIMMessageListener;
import com.welnetro.zhibo.R;
import com.welnetro.zhibo.dao.UserDao;
import com.welnetro.zhibo.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImTest extends ZhiboTestBase {

    /**
     * Reads the stored room id and gives -1 when the key was never written, so a result of 0 means
     * something stored it.
     */
    private int roomId() {
        return PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, -1);
    }

    @Test
    public void appStartsAsTheHostCreatesIt() {
        // The server address in use must come from the server_url resource.
        assertEquals(app.getString(R.string.server_url), settingUrl);
        // Startup must have created the aiai folder under the public DCIM directory.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "aiai").isDirectory());
        // Startup must have written 0 here, because an unwritten key would read as -1.
        assertEquals(0, roomId());
        // An invite broadcast carrying room 12 must open the incoming-call screen with roomId 12.
        app.sendBroadcast(new Intent(Constant.SENDER_VIDEO_INVITE).putExtra("RoomNum", 12));
        settle();
        Intent calling = nextStarted();
        assertEquals(Calling_Woman_Activity.class.getName(), calling.getComponent().getClassName());
        assertEquals(12, calling.getIntExtra("roomId", 0));
    }

    @Test
    public void autoSignInSignsInToImAndStartsThePresenter() {
        // Records the observer count first, so the check below proves that sign-in adds exactly
        // one observer.
        int observers = MCTIMMessageListener.getInstance().countObservers();
        startMain(1001);
        // Advances the main looper by 1100 ms so that delayed main-thread work up to that time
        // runs before the checks.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        settle();
        assertTrue(broadcast(Constant.LOGIN_SUCCES));
        assertEquals(observers + 1, MCTIMMessageListener.getInstance().countObservers());

        // An empty userSig for user 1002 must make sign-in fail with LOGIN_FAIL.
        serverUser(1002).addProperty("userSig", "");
        startMain(1002);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        settle();
        assertTrue(broadcast(Constant.LOGIN_FAIL));
    }

    @Test
    public void callSignalsFromAdmin() {
        startMain(1001).get().reLogin();
        // Admin signal 2 for room 7 must open the incoming-call screen, store room 7, set
        // user_consumed to 2002 and keep a type 2 record on the server.
        deliver(admin(2, 7, 2002, null));
        Intent calling = nextStarted();
        assertEquals(Calling_Woman_Activity.class.getName(), calling.getComponent().getClassName());
        assertEquals(7, calling.getIntExtra("roomId", 0));
        assertEquals(7, roomId());
        assertEquals(2002, F.user_consumed.getUserId());
        assertTrue(server.data().get("kept").toString().contains("\"type\":\"2\""));
        Calling_Woman_Activity woman = Robolectric.buildActivity(Calling_Woman_Activity.class, calling).setup().get();
        // Signal 4 for the same room must close that screen and reset the stored room to 0; signal
        // 5 below does the same for room 8.
        deliver(admin(4, 7, 2002, null));
        assertTrue(woman.isFinishing());
        assertEquals(0, roomId());

        deliver(admin(2, 8, 2002, null));
        woman = Robolectric.buildActivity(Calling_Woman_Activity.class, nextStarted()).setup().get();
        deliver(admin(5, 8, 2002, null));
        assertTrue(woman.isFinishing());
        assertEquals(0, roomId());

        // Stores room 9 first; signal 6 for that room must then change the outgoing-call screen's
        // status text.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 9);
        Calling_Man_Activity man = Robolectric.buildActivity(Calling_Man_Activity.class).setup().get();
        deliver(admin(6, 9, 0, null));
        assertTrue(((TextView) shadowOf(man).getContentView()).getText().toString().startsWith("对方暂时不方便接通视频"));

        // Signal 12 with an empty JSON body must open the evaluation screen with an EndVideoResult
        // extra after 500 ms.
        deliver(admin(12, 0, 0, "{}"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent evaluate = nextStarted();
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertNotNull(evaluate.getSerializableExtra("EndVideoResult"));

        int sent = shadowOf(app).getBroadcastIntents().size();
        // An unknown signal 99 must send no broadcast at all.
        deliver(admin(99, 0, 0, null));
        assertEquals(sent, shadowOf(app).getBroadcastIntents().size());
        // Signals 9, 10, 11 and 13 map, in order, to the four broadcasts checked below.
        deliver(admin(9, 0, 0, null), admin(10, 0, 0, null), admin(11, 0, 0, null), admin(13, 0, 0, null));
        for (String action : new String[]{Constant.CREATE_MORRA, Constant.MORRA_RESULT, Constant.FINISH_GAME, Constant.NEED_UPDATE_USER_INFO}) {
            assertTrue(action, broadcast(action));
        }
    }

    @Test
    public void otherAppsNeitherSendNorHearCallSignals() throws Exception {
        // Installs a second package and uses its context as a foreign app.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        Context outsider = app.createPackageContext(other.packageName, 0);
        final List<Intent> heard = new ArrayList<>();
        // Listens for the agree-video action from the other package; by the end of the test it
        // must have heard nothing.
        outsider.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(Constant.RECEIVER_AGREE_VIDEO));
        startMain(1001).get().reLogin();
        shadowOf(app).clearNextStartedActivities();
        int signIns = count(Constant.LOGIN_SUCCES);
        // An invite and a force-offline broadcast from the other package must have no effect: no
        // screen starts, the room stays 0 and no extra sign-in happens.
        outsider.sendBroadcast(new Intent(Constant.SENDER_VIDEO_INVITE).putExtra("RoomNum", 13));
        outsider.sendBroadcast(new Intent(Constant.FORCEOFFLINE));
        // Admin signal 1 with user 2002 must not start any screen either.
        deliver(admin(1, 0, 2002, null));
        assertNull(nextStarted());
        assertEquals(0, roomId());
        assertEquals(signIns, count(Constant.LOGIN_SUCCES));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void messagesFromUsers() {
        ActivityController<MainListActivity> main = startMain(1002);
        main.get().reLogin();
        // Collects every message that the listener passes to its observers.
        final List<Object> observed = new ArrayList<>();
        MCTIMMessageListener.getInstance().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object msg) {
                observed.add(msg);
            }
        });
        final int[] news = {0};
        // Counts calls to the static news callback that the main screen exposes.
        MainListActivity.newsCallBack = new MainListActivity.NewsCallBack() {
            @Override
            public void callBack() {
                news[0]++;
            }
        };
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TIMMessage hello = message(TIMConversationType.C2C, "im2002", "你好");
        deliver(hello);
        assertEquals(hello, observed.get(0));
        assertEquals(1, news[0]);
        // While the main screen is in front, a message raises no notification; after a pause, the
        // same message must post one with its text.
        assertEquals(0, shadowOf(notifications).size());
        main.pause();
        deliver(hello);
        assertEquals("你好", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
        main.resume();

        // An approval text must set auth to 2, and the next resume must switch to the host home
        // screen and finish the list screen.
        deliver(message(TIMConversationType.C2C, "im2002", "恭喜你通过了审核"));
        assertEquals(2, UserDao.getInstance(app).getUser().getAuth());
        main.pause().resume();
        assertEquals(MainGirlActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.get().isFinishing());

        MainListActivity screen = startMain(1003).get();
        screen.reLogin();
        // The non-JSON and empty-JSON messages must be skipped without stopping the rejection text
        // that follows, which sets auth to 0 and restores the auth button background.
        deliver(raw(TIMConversationType.C2C, "im2002", "不是JSON"), raw(TIMConversationType.C2C, "im2002", "{}"), message(TIMConversationType.C2C, "im2002", "很遗憾，未通过审核"));
        assertEquals(0, UserDao.getInstance(app).getUser().getAuth());
        assertEquals(R.drawable.btn_main_auth_selector, shadowOf(screen.btn_auth.getBackground()).getCreatedFromResId());
    }

    @Test
    public void groupMessagesAndSignOuts() {
        startMain(1001).get().reLogin();
        // A group message must be rebroadcast as RECEIVE_GROUP_MESSAGE.
        deliver(message(TIMConversationType.Group, "123", "大家好"));
        assertTrue(broadcast(Constant.RECEIVE_GROUP_MESSAGE));
        // A kick-from-group system element must make RECEIVE_GROUP_MESSAGE_KICK the latest
        // broadcast, with the group id "123" read as the long 123.
        deliver(new TIMMessage(new TIMConversation(TIMConversationType.System, ""),
                new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE, "123")));
        Intent kick = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Constant.RECEIVE_GROUP_MESSAGE_KICK, kick.getAction());
        assertEquals(123L, kick.getLongExtra("groupId", 0));

        int signIns = count(Constant.LOGIN_SUCCES);
        // Going offline by force and an expired signature must each trigger exactly one new
        // successful sign-in and never a failure.
        TIMManager.getInstance().forceOffline();
        settle();
        assertEquals(signIns + 1, count(Constant.LOGIN_SUCCES));
        TIMManager.getInstance().expireUserSig();
        settle();
        assertEquals(signIns + 2, count(Constant.LOGIN_SUCCES));
        assertFalse(broadcast(Constant.LOGIN_FAIL));

        int news = count(Constant.NEW_MESSAGE);
        // After clear and a fresh getInstance, one message must still produce exactly one
        // NEW_MESSAGE, not two.
        MCTIMMessageListener.getInstance().clear();
        MCTIMMessageListener.getInstance();
        deliver(message(TIMConversationType.C2C, "im2002", "你好"));
        assertEquals(news + 1, count(Constant.NEW_MESSAGE));
    }
}
