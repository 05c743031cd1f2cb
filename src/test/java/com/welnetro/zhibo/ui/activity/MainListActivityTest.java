/*
 * Drives MainListActivity under Robolectric against StubServer's data, one scenario per test. The
 * scenarios cover list loading and the user refresh, token refusal and offline failure, the auth
 * button and tips, and IM signals into the video room. They also cover the back key, the title
 * popup, the marquee, the recharge and freeze dialogs, and refused permissions. Most tests start
 * the screen through ZhiboTestBase.startMain, then call settle so HTTP answers reach the main
 * thread before asserting. Dialogs, toasts, started intents and drawables are read back through
 * Robolectric shadows, so assertions check what the app showed or launched.
 */
package com.welnetro.zhibo.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnetro.zhibo.Constant;
import com.welnetro.zhibo.F;
import com.welnetro.zhibo.R;
import com.welnetro.zhibo.advert.util.AdvertUtil;
import com.welnetro.zhibo.dao.UserDao;
import com.welnetro.zhibo.model.getui.NotificationMsgModel;
import com.welnetro.zhibo.model.user.UserModel;
import com.welnetro.zhibo.net.task.AuthCheckTask;
import com.welnetro.zhibo.net.task.ConfigTask;
import com.welnetro.zhibo.ui.av.AvActivity;
import com.welnetro.zhibo.util.JsonUtil;
import com.welnetro.zhibo.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainListActivityTest extends ZhiboTestBase {
    /**
     * One down event reused for every press; onKeyDown is called directly, so no up event is
     * needed.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /**
     * Throws NullPointerException if the dialog has no view with that id, and ClassCastException
     * if that view is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * getShownDialogs keeps every dialog shown during the test, so isShowing filters out dismissed
     * ones. A count of 1 after a second trigger shows the app did not stack a duplicate. Any
     * showing dialog without txt_msg makes this throw.
     */
    private static int shown(String msg) {
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && text(dialog, R.id.txt_msg).contains(msg)) n++;
        }
        return n;
    }

    /**
     * Returns the resource id Robolectric recorded for the view's background, so tests compare it
     * with R.drawable constants.
     */
    private static int drawable(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startLoadsListsSignsInAndOffersTheUpdate() throws Exception {
        MainListActivity woman = startMain(1002).get();
        assertEquals("热门女神", woman.btn_text.getText().toString());
        assertEquals(Arrays.asList("小雨", "晓月", "青青"), hotNames(woman));
        // Exactly one showing dialog carries this message text.
        assertEquals(1, shown("修复已知问题"));

        // User 1001 gets a different title and hot list than 1002, plus a follow list of two.
        MainListActivity host = startMain(1001).get();
        assertEquals("热门男神", host.btn_text.getText().toString());
        assertEquals(Arrays.asList("阿强", "大伟"), hotNames(host));
        assertEquals(2, host.mainAttenListView.getAdapter().getCount());
        // Keeping this reference lets the assertNotSame below prove the refresh replaced F.user
        // with a new model, not the one storeUser put there.
        UserModel stored = F.user;
        // The refresh is posted with a delay; 1100 ms of looper time runs it, and settle lets its
        // request answer.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        settle();
        assertNotSame(stored, F.user);
        assertEquals(1001, F.user.getUserId());

        assertTrue(app.isHearBeating());
        // The heartbeat is not driven by the looper, so this polls with real sleeps for at most 40
        // × 50 ms = 2 s.
        for (int i = 0; i < 40 && !server.calls().contains("user/heartBeat"); i++) Thread.sleep(50);
        assertTrue(server.calls().contains("user/heartBeat"));
        // Stopped here so it no longer beats; @After calls endHeart again, which must tolerate a
        // stopped heartbeat.
        app.endHeart();
        assertFalse(app.isHearBeating());
    }

    @Test
    public void refusedTokenOffersRetryAndNoServerEndsInFail() {
        // Storing first gives the phone the server's current token; changing the server copy
        // afterwards makes the two disagree, so the server refuses the stored token.
        storeUser(1002);
        serverUser(1002).addProperty("token", "expired");
        shadowOf(app).grantPermissions(MainListActivity.PERMISSIONS);
        // Built by hand rather than through startMain so the looper can be advanced 1.1 s between
        // two settles.
        MainListActivity activity = Robolectric.buildActivity(MainListActivity.class).setup().get();
        settle();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        settle();
        // The refusal surfaces as a dialog with this title.
        assertEquals("异常提示", text(ShadowDialog.getLatestDialog(), R.id.txt_title));

        // With the server stopped, both the config request and the hot-list refresh fail.
        server.stop();
        // Clearing the title first shows that the failure path itself fills in the default title.
        activity.btn_text.setText("");
        new ConfigTask(activity, 0).request(0);
        activity.mainHotListView.startRefreshing();
        settle();
        assertEquals("热门女神", activity.btn_text.getText().toString());
        // Only checks that some toast appeared; its wording is not pinned.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    @Test
    public void authButtonAndTips() {
        MainListActivity activity = startMain(1002).get();
        // For 1002 the first click submits the auth request; afterwards the stored user has auth 1
        // and the button uses the audit drawable.
        activity.onClick(activity.btn_auth);
        settle();
        assertEquals(1, UserDao.getInstance(app).getUser().getAuth());
        assertEquals(R.drawable.btn_main_audit_selector, drawable(activity.btn_auth));
        // While auth is pending, a second click only shows a toast ending in dots.
        activity.onClick(activity.btn_auth);
        assertEquals("正在审核中...", ShadowToast.getTextOfLatestToast());
        // Running AuthCheckTask directly reports the server's state as a toast without the dots.
        new AuthCheckTask(activity).request(0);
        settle();
        assertEquals("正在审核中", ShadowToast.getTextOfLatestToast());

        // User 2001 sees layout_main_tip, and tapping it hides it.
        activity = startMain(2001).get();
        assertEquals(View.VISIBLE, activity.layout_main_tip.getVisibility());
        activity.onClick(activity.layout_main_tip);
        assertEquals(View.GONE, activity.layout_main_tip.getVisibility());
        // For this user the auth button opens PhoneBindActivity with isAuth set to true.
        activity.onClick(activity.btn_auth);
        Intent bind = nextStarted();
        assertEquals(PhoneBindActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isAuth", false));
        // Closing layout_tip is remembered: the fresh screen built for the same user on the next
        // line starts with it hidden.
        activity.onClick(activity.layout_tip);
        assertEquals(View.GONE, activity.layout_tip.getVisibility());
        assertEquals(View.GONE, startMain(2001).get().layout_tip.getVisibility());
    }

    @Test
    public void replyLeadsToTheVideoRoom() {
        // reLogin runs on a started screen before any message arrives; the screen itself is not
        // kept.
        startMain(1001).get().reLogin();
        // The stored room id and the roomNum in the signals below are both 9.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 9);
        // socketType 1 carrying user 2002 makes the app start AvActivity, with room 9 as the
        // ROOM_ID extra.
        deliver(admin(1, 9, 2002, null));
        Intent room = nextStarted();
        assertEquals(AvActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(9, room.getIntExtra(Constant.ROOM_ID, 0));

        // Starting the room from that intent puts the app in the channel, because
        // RtcEngine.joinChannel reports success at once.
        ActivityController<AvActivity> av = Robolectric.buildActivity(AvActivity.class, room).setup();
        assertTrue(app.getIsInChannel());
        // Types 7 and 8 for room 9 each add one line to interactionView, in delivery order.
        deliver(admin(7, 9, 0, "你好"), admin(8, 9, 0, "送你一朵花"));
        assertEquals(2, av.get().interactionView.getChildCount());
        assertEquals("你好", ((TextView) av.get().interactionView.getChildAt(0)).getText().toString());
        // Looper time drives SystemClock.elapsedRealtime, so 3 s here is the time spent in the
        // channel.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // socketType 3 for room 9 finishes the room.
        deliver(admin(3, 9, 0, null));
        assertTrue(av.get().isFinishing());
        // Leaving the channel yields totalDuration = 3000 ms / 1000 = 3, which the app records as
        // channel time.
        av.destroy();
        assertFalse(app.getIsInChannel());
        assertEquals(3, app.getChannelTime());

        // With no active network, the same call signal gives a toast instead of starting the room.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        deliver(admin(1, 9, 2002, null));
        assertEquals(app.getString(R.string.notify_no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyShowsTheLogoutAdOrExitsOnTheSecondPress() {
        // While a logout ad is loaded, the first back press shows it in a dialog and reports an
        // exposure to the server.
        MainListActivity activity = startMain(1001).get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        settle();
        assertEquals("明天见", text(ShadowDialog.getLatestDialog(), R.id.txt_title));
        assertTrue(server.calls().contains("advert/expose"));

        // Without an ad, the press-twice rule applies: the first press only toasts and the second
        // finishes.
        AdvertUtil.getInstance().setLogoutAD(null);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titlePopupSwitchesTheLists() {
        ActivityController<MainListActivity> controller = startMain(1001);
        MainListActivity activity = controller.get();
        // This view shades the screen while the title popup is open.
        View shade = activity.findViewById(R.id.view_yinying);
        activity.onClick(activity.btn_text);
        assertEquals(View.VISIBLE, shade.getVisibility());
        assertEquals(R.drawable.main_title_top, drawable(activity.main_title_arrow));
        // Choosing hot_girls closes the popup and shows page 0 with the list 1002 gets by default,
        // even for user 1001.
        activity.hot_girls.performClick();
        settle();
        assertEquals(View.GONE, shade.getVisibility());
        assertEquals(R.drawable.main_title_down, drawable(activity.main_title_arrow));
        assertEquals(0, activity.viewpager_main.getCurrentItem());
        assertEquals(Arrays.asList("小雨", "晓月", "青青"), hotNames(activity));

        // Child 1 of mainHotListView is a VideoView that is playing while the hot list is shown
        // and pauses with the activity.
        ShadowVideoView video = shadowOf((android.widget.VideoView) activity.mainHotListView.getChildAt(1));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        // Resumed only so the later switches run on an active screen; the video state after resume
        // is not checked.
        controller.resume();

        activity.onClick(activity.btn_text);
        activity.hot_atten.performClick();
        settle();
        assertEquals(1, activity.viewpager_main.getCurrentItem());
        assertEquals(2, activity.mainAttenListView.getAdapter().getCount());
        // Called by hand with state 0; on the follow page this pauses the hot list's video.
        activity.onPageStateChanged(0);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        activity.onClick(activity.btn_text);
        activity.hot_boys.performClick();
        settle();
        assertEquals(0, activity.viewpager_main.getCurrentItem());
        assertEquals(Arrays.asList("阿强", "大伟"), hotNames(activity));

        // For 1002, choosing hot_boys goes to page 2 instead of changing page 0's list as it did
        // for 1001.
        activity = startMain(1002).get();
        activity.onClick(activity.btn_text);
        activity.hot_boys.performClick();
        settle();
        assertEquals(2, activity.viewpager_main.getCurrentItem());
    }

    @Test
    public void marqueeShowsOpensAndHides() {
        MainListActivity activity = startMain(1001).get();
        // Cleared first so the NOTIFICATION broadcast shows only this message.
        F.msgs.clear();
        F.msgs.add(JsonUtil.Json2T("{serveUserId:2002,msg:'<font color=\"red\">欢迎新人</font>',displayTime:3000}", NotificationMsgModel.class));
        app.sendBroadcast(new Intent(Constant.NOTIFICATION));
        settle();
        assertEquals(View.VISIBLE, activity.text_marquee.getVisibility());
        // The font tag is rendered as markup, so the visible text is only the words inside it.
        assertEquals("欢迎新人", activity.text_marquee.getText().toString());
        activity.onClick(activity.text_marquee);
        // The click opens the page of serveUserId 2002, passed as the long extra tUserId.
        Intent user = nextStarted();
        assertEquals(UserInfo_M_to_W_Activity.class.getName(), user.getComponent().getClassName());
        assertEquals(2002L, user.getLongExtra("tUserId", 0));
        // displayTime is 3000 ms, so 3 s of looper time hides the marquee.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.text_marquee.getVisibility());
    }

    @Test
    public void rechargeAndFreezeDialogs() {
        // Set before the start so the user data the app fetches carries the freeze flag.
        serverUser(1002).addProperty("freeze", true);
        ActivityController<MainListActivity> controller = startMain(1002);
        assertEquals(1, shown("冻结"));
        // Pausing and resuming must not add a second freeze dialog, so the count stays 1.
        controller.pause().resume();
        assertEquals(1, shown("冻结"));
        app.sendBroadcast(new Intent(Constant.COIN_UNENOUGH));
        settle();
        assertEquals(1, shown("金币不足"));
    }

    @Test
    public void refusedPermissionsCloseTheScreen() {
        storeUser(1001);
        // With no permissions granted, setup sends the screen to PermissionsActivity.
        MainListActivity activity = Robolectric.buildActivity(MainListActivity.class).setup().get();
        Intent ask = nextStarted();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        // Denying the first of the three permissions makes PermissionsActivity finish with result
        // code 1.
        permissions.onRequestPermissionsResult(0, MainListActivity.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(permissions).getResultCode());
        assertTrue(permissions.isFinishing());
        // Handing that result back to the main screen closes it too.
        shadowOf(activity).receiveResult(ask, 1, null);
        assertTrue(activity.isFinishing());
    }
}
