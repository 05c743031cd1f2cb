/*
 * Application object that sets up app-wide services at startup and holds process-wide state shared
 * by activities. onCreate publishes itself through F and the static instance. It registers a
 * permission-guarded receiver for login and video-call broadcasts, then initializes logging,
 * analytics, foreground tracking, the recorder cache path and the shared MessageHandler. The RTC
 * engine is created later by setRtcEngine, and its callbacks go to whichever activity
 * setEngineHandlerActivity last handed to that handler. Between beginHeart and endHeart, a
 * repeating Timer task posts a heartbeat request every 15 seconds.
 */
package com.welnetro.zhibo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.welnetro.zhibo.IM.Foreground;
import com.welnetro.zhibo.IM.group.GroupChatDo;
import com.welnetro.zhibo.IM.presenter.P2PChatPresenter;
import com.welnetro.zhibo.IM.presenter.P2PChatView;
import com.welnetro.zhibo.net.task.AiaiBaseTask;
import com.welnetro.zhibo.recorder.camera.VCamera;
import com.welnetro.zhibo.recorder.camera.util.DeviceUtils;
import com.welnetro.zhibo.service.BaseService;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.ui.activity.BaseActivity;
import com.welnetro.zhibo.ui.activity.Calling_Woman_Activity;
import com.welnetro.zhibo.ui.av.AvActivity;
import com.welnetro.zhibo.util.AiAiUtil;
import com.welnetro.zhibo.util.PropertiesUtil;
import com.welnetro.zhibo.util.SystemUtil;
import com.welnetro.zhibo.video.MessageHandler;
import com.orhanobut.logger.Logger;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tendcloud.tenddata.TCAgent;
import com.xsj.crasheye.Crasheye;

import io.agora.rtc.RtcEngine;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AiAiApplication extends MultiDexApplication implements P2PChatView {

    /**
     * Set in onCreate; getInstance returns null until that has run.
     */
    private static AiAiApplication mInstance = null;
    private final static String TAG = "Zenfer";
    private RtcEngine rtcEngine;
    private MessageHandler messageHandler;
    private BaseActivity curActivity;
    private BaseActivity tempcurActivity;
    private P2PChatPresenter presenter;
    boolean isInChannel;// 是否在频道中，这里是客户端的状态
    int channelTime;
    /**
     * Created lazily by startHeartBeat and then reused for every beat.
     */
    HeartBeatTask beatTask = null;
    /**
     * One timer thread shared by every heartbeat task; endHeart cancels only the task, so the same
     * timer can run a later beginHeart.
     */
    Timer timer = new Timer();
    /**
     * Non-null exactly while a heartbeat is scheduled, which is what isHearBeating reports.
     */
    TimerTask task = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static fields on F are filled before the receiver and SDK setup below.
        F.PROXY_SERVER_URL = SystemUtil.AIAI_URL(this);
        F.APPLICATION = this;
        mInstance = this;
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.SENDER_VIDEO_INVITE);
        filter.addAction(Constant.SENDER_REFUSE_VIDEO);
        filter.addAction(Constant.LOGIN_SUCCES);
        filter.addAction(Constant.LOGIN_FAIL);
        // Only senders holding BROADCAST_PERMISSION can deliver these actions; with a null
        // scheduler, onReceive runs on the main thread.
        registerReceiver(mBroadcastReceiver, filter, Constant.BROADCAST_PERMISSION, null);
        Logger.init(TAG);
        TCAgent.init(this);
        Foreground.init(this);
        initRecorder();
        // initAgora creates messageHandler, so it must run before setRtcEngine or
        // setEngineHandlerActivity is called.
        initAgora();
        // The stored room id is reset to 0 on every process start, the same value written when a
        // call is cancelled.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);

    }

    private void initAgora() {
        Crasheye.initWithNativeHandle(this, "YOUR_CRASHEYE_APP_KEY");
        messageHandler = new MessageHandler();
        if (rtcEngine != null) {
            rtcEngine.enableLastmileTest();
        }
    }

    /**
     * Replaces any earlier engine with one built from vendorKey and wired to messageHandler; on
     * success it creates F.USER_PIC_LOCAL and writes the SDK log there as PACKAGE_ID followed by
     * _SDK.txt.
     */
    public void setRtcEngine(String vendorKey) {
        if (rtcEngine != null) {
            rtcEngine = null;
        }
        rtcEngine = RtcEngine.create(getApplicationContext(), vendorKey, messageHandler);
        if (rtcEngine != null) {

            // mkdirs returns false when the directory already exists; that result is ignored, so
            // an existing folder is fine.
            File sdcardPath = new File(F.USER_PIC_LOCAL);
            sdcardPath.mkdirs();
            rtcEngine.setLogFile(F.USER_PIC_LOCAL
                    + F.PACKAGE_ID + "_SDK.txt");
        }

    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * Needs onCreate to have run first, because messageHandler is only created in initAgora.
     */
    public void setEngineHandlerActivity(BaseActivity baseEngineHandlerActivity) {
        messageHandler.setActivity(baseEngineHandlerActivity);
    }

    public void setIsInChannel(boolean isInChannel) {
        this.isInChannel = isInChannel;
    }

    public boolean getIsInChannel() {
        return isInChannel;
    }

    public void setChannelTime(int channelTime) {
        this.channelTime = channelTime;
    }

    public int getChannelTime() {
        return channelTime;
    }

    /**
     * Opens AvActivity with roomNum under Constant.ROOM_ID only when a network is reported as
     * connected; otherwise it shows only a no-network toast. The debug toast with the room number
     * appears in both cases.
     */
    public void createAndEnterRoom(final BaseActivity context, int roomNum) {
        AiAiUtil.showDebugToast(context, "房间号" + roomNum);
        if (SystemUtil.isNetworkConnected(getApplicationContext())) {
            context.startActivity(new Intent(context, AvActivity.class)
                    .putExtra(Constant.ROOM_ID, roomNum));
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
        }

    }

    public static AiAiApplication getInstance() {
        return mInstance;
    }

    /**
     * A login success starts a presenter for the C2C conversation with "admin", using this
     * application as its view. A video invite saves the room id and opens the calling screen. A
     * refusal resets the saved id to 0 and finishes any open calling or AV activity.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.LOGIN_SUCCES)) {
                presenter = new P2PChatPresenter(AiAiApplication.getInstance(),
                        "admin", TIMConversationType.C2C);
                presenter.start();
            }
            if (action.equals(Constant.SENDER_VIDEO_INVITE)) {
                // A missing RoomNum extra yields 0, the same value used for no room.
                int roomNum = intent.getIntExtra("RoomNum",0);
                PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, roomNum);
                // NEW_TASK is required because the start comes from the application context, not
                // from an activity.
                startActivity(new Intent(AiAiApplication.getInstance(), Calling_Woman_Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("roomId", roomNum));
            } else if (action.equals(Constant.SENDER_REFUSE_VIDEO)) {
                Toast.makeText(mInstance, "对方取消了视频", Toast.LENGTH_SHORT).show();
                PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
                BaseActivity activity = BaseActivity.getActivity(Calling_Woman_Activity.class);
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
                activity = BaseActivity.getActivity(AvActivity.class);
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    };

    /**
     * Cancels any previous task before scheduling, so at most one heartbeat task is live. The
     * first beat comes after 500 ms and then about every 15000 ms, e.g. at 0.5 s, 15.5 s and 30.5
     * s.
     */
    public void beginHeart() {
        if (timer == null) return;
        if (task != null) {
            task.cancel();
        }

        task = new TimerTask() {
            @Override
            public void run() {
                startHeartBeat();
            }
        };
        timer.schedule(task, 500, 15000);
    }

    public void endHeart() {
        if (task != null) {
            task.cancel();
            // purge removes cancelled tasks from the timer queue, so repeated begin/end cycles do
            // not pile them up.
            timer.purge();
            task = null;
        }
    }

    public boolean isHearBeating() {
        return task != null;
    }

    /**
     * When scheduled by beginHeart, this runs on the Timer thread rather than the main thread.
     */
    public void startHeartBeat() {

        if (beatTask == null) {
            beatTask = new HeartBeatTask(this);
        }
        beatTask.request(0);
    }

    @Override
    public void showMessage(GroupChatDo chatDo) {

    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage msg) {

    }

    /**
     * Posts the common parameters to HEART_BEAT and only shows a debug toast on success or
     * failure; no result entity is parsed.
     */
    class HeartBeatTask extends AiaiBaseTask {
        private AiAiApplication application;

        public HeartBeatTask(AiAiApplication application) {
            this.application = application;
        }

        /**
         * The type argument is not used.
         */
        public void request(int type) {
            putParam(BaseService.commonParam());
            request(false);
        }

        @Override
        public String getUrl() {
            return BaseService.HEART_BEAT;
        }

        @Override
        public void doSuccess(ViewResult result) throws Exception {
            AiAiUtil.showDebugToast(application, "心跳一下");
        }

        @Override
        public void doFail(ViewResult result, String msg) {
            AiAiUtil.showDebugToast(application, "心跳失败---" + msg);
        }

        @Override
        public void doAfter() {

        }

        @Override
        public void doLogin() {

        }

        @Override
        public ViewResult getEntity() {
            return null;
        }
    }

    /**
     * Plain references with no lifecycle handling here; callers decide when to set them.
     */
    public void setCurrentActivity(BaseActivity mCurrentActivity) {
        this.curActivity = mCurrentActivity;
    }

    public BaseActivity getCurrentActivity() {
        return curActivity;
    }

    public BaseActivity getTempcurActivity() {
        return tempcurActivity;
    }

    public void setTempcurActivity(BaseActivity tempcurActivity) {
        this.tempcurActivity = tempcurActivity;
    }

    /**
     * The video cache goes in the public DCIM folder plus /aiai/. When DeviceUtils.isZte is true
     * and that folder is missing, /sdcard/ is rewritten to /sdcard-ext/, e.g. /sdcard/DCIM becomes
     * /sdcard-ext/DCIM/aiai/. The path is set before VCamera.initialize.
     */
    public void initRecorder() {
        File dfile = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        if (DeviceUtils.isZte()) {
            if (dfile.exists()) {
                VCamera.setVideoCachePath(dfile + "/aiai/");
            } else {
                VCamera.setVideoCachePath(dfile.getPath().replace("/sdcard/",
                        "/sdcard-ext/") + "/aiai/");

            }
        } else {
            VCamera.setVideoCachePath(dfile + "/aiai/");

        }
        // 开启调试日志
        VCamera.setDebugMode(true);
        // 初始化拍摄SDK
        VCamera.initialize(this);

    }
}
