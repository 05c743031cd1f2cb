/*
 * Shared setup for the activity tests. Each test gets a fresh StubServer on a free port, and
 * F.PROXY_SERVER_URL is pointed at it after the configured URL is kept in settingUrl. Helpers copy
 * a server-side user into F.user and UserDao as a login would, then start MainListActivity with
 * permissions granted. settle alternates real sleeps with main-looper idles so background requests
 * can answer. The IM helpers build TIMMessage objects from JSON and hand them to
 * TIMManager.deliver, which calls the app's registered listeners directly.
 */
package com.welnetro.zhibo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.welnetro.zhibo.AiAiApplication;
import com.welnetro.zhibo.F;
import com.welnetro.zhibo.dao.UserDao;
import com.welnetro.zhibo.model.main.HotGirlFriendModel;
import com.welnetro.zhibo.model.user.UserModel;
import com.welnetro.zhibo.server.StubServer;
import com.welnetro.zhibo.util.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The app as Robolectric hosts it, against the server stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ZhiboTestBase {
    protected StubServer server;
    protected AiAiApplication app;
    protected String settingUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the server take any free port, read back through port() for the URL below.
        server = StubServer.start(0);
        app = AiAiApplication.getInstance();
        settingUrl = F.PROXY_SERVER_URL;
        F.PROXY_SERVER_URL = "http://localhost:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        // The heartbeat is stopped before the server so it does not keep sending once the server
        // is gone.
        app.endHeart();
        server.stop();
    }

    /**
     * Tests edit the returned object, for example token or freeze, to change what the server
     * answers. An unknown id fails the test with AssertionError.
     */
    protected JsonObject serverUser(long userId) {
        for (JsonElement user : server.data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userId").getAsLong() == userId) return user.getAsJsonObject();
        }
        throw new AssertionError(userId);
    }

    /** Stores the user as the login screen would have. */
    protected UserModel storeUser(long userId) {
        // Parsing the server's JSON gives the phone the same fields, token included, that the
        // server holds at this moment.
        F.user = JsonUtil.Json2T(serverUser(userId).toString(), UserModel.class);
        UserDao.getInstance(app).saveOrUpdateUser(F.user);
        return F.user;
    }

    protected ActivityController<MainListActivity> startMain(long userId) {
        storeUser(userId);
        // Granting PERMISSIONS first keeps setup from sending the screen to PermissionsActivity.
        shadowOf(app).grantPermissions(MainListActivity.PERMISSIONS);
        ActivityController<MainListActivity> controller = Robolectric.buildActivity(MainListActivity.class).setup();
        settle();
        return controller;
    }

    /** Lets the requests in flight answer and runs what they post to the main thread. */
    protected static void settle() {
        // 25 rounds of 40 ms is about 1 s of real time. Sleeping lets background request threads
        // answer, and idling then runs what they posted. A request slower than that is not waited
        // for.
        for (int i = 0; i < 25; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    protected static List<String> hotNames(MainListActivity activity) {
        // Child 2 of mainHotListView is the hot ListView, whose adapter items are
        // HotGirlFriendModel.
        ListView list = (ListView) activity.mainHotListView.getChildAt(2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((HotGirlFriendModel) list.getAdapter().getItem(i)).getNickName());
        }
        return names;
    }

    protected Intent nextStarted() {
        // Consumes the next started intent and returns null once none is left, so each call sees a
        // different start.
        return shadowOf(app).getNextStartedActivity();
    }

    protected int count(String action) {
        int n = 0;
        // Counts every broadcast sent since the test began, duplicates included.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) n++;
        }
        return n;
    }

    protected boolean broadcast(String action) {
        return count(action) > 0;
    }

    /** A custom message whose data is {"body": {"contentType": 1, "content": content}}. */
    protected static TIMMessage message(TIMConversationType type, String peer, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("contentType", 1);
        body.addProperty("content", content);
        JsonObject chat = new JsonObject();
        chat.add("body", body);
        return raw(type, peer, chat.toString());
    }

    protected static TIMMessage raw(TIMConversationType type, String peer, String data) {
        TIMCustomElem elem = new TIMCustomElem();
        // Encoded as UTF-8 so Chinese content survives the round trip through bytes.
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        return new TIMMessage(new TIMConversation(type, peer), elem);
    }

    /** A signal from the backend's IM account. */
    protected TIMMessage admin(int socketType, int roomNum, long userId, String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("socketType", socketType);
        msg.addProperty("roomNum", roomNum);
        // userId 0 leaves out the user field; any other id embeds the server's full user object,
        // and an unknown id fails through serverUser.
        if (userId != 0) msg.add("user", serverUser(userId));
        msg.addProperty("content", content);
        // Wrapped in the same body as chat content and sent as a C2C message from peer admin.
        return message(TIMConversationType.C2C, "admin", msg.toString());
    }

    protected static void deliver(TIMMessage... msgs) {
        // Listeners run synchronously inside deliver; settle then lets any requests they started
        // answer.
        TIMManager.getInstance().deliver(Arrays.asList(msgs));
        settle();
    }
}
