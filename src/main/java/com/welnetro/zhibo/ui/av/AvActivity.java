/*
 * Runs one video call room. onCreate reads the room number from the intent, builds a title and a
 * message list, registers itself as the engine's handler activity, joins the channel named by that
 * number and listens for quit broadcasts. onDestroy leaves the channel and unregisters the
 * receiver, so the call lasts as long as the screen.
 */
package com.welnetro.zhibo.ui.av;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnetro.zhibo.AiAiApplication;
import com.welnetro.zhibo.Constant;
import com.welnetro.zhibo.F;
import com.welnetro.zhibo.ui.activity.BaseActivity;

/** 视频通话房间 */
public class AvActivity extends BaseActivity {
    /**
     * Public so that other code can add messages to this room's list.
     */
    public InteractionView interactionView;
    private int roomNum;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes only for a broadcast naming this room. A missing RoomNum reads as 0, so such
            // a broadcast closes a room numbered 0.
            if (intent.getIntExtra("RoomNum", 0) == roomNum) finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomNum = getIntent().getIntExtra(Constant.ROOM_ID, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("房间 " + roomNum);
        root.addView(title);
        root.addView(interactionView = new InteractionView(this));
        setContentView(root);
        AiAiApplication app = AiAiApplication.getInstance();
        app.setEngineHandlerActivity(this);
        if (app.getRtcEngine() != null) {
            // The join runs only when the engine exists; without an engine the screen still shows,
            // but no call connects.
            app.getRtcEngine().joinChannel(F.Agora_VendorKey, String.valueOf(roomNum), "", (int) F.user.getUserId());
        }
        registerReceiver(receiver, new IntentFilter(Constant.QUIT_VIDEO), Constant.BROADCAST_PERMISSION, null);
    }

    @Override
    protected void onDestroy() {
        AiAiApplication app = AiAiApplication.getInstance();
        if (app.getRtcEngine() != null) app.getRtcEngine().leaveChannel();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
