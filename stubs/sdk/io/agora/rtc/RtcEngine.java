/* Stand-in for the Agora video engine SDK (not served by any registry): channel bookkeeping only, no media. */
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private String channel;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String vendorKey, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public int enableLastmileTest() {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    /**
     * Calls onJoinChannelSuccess synchronously with elapsed 0, while Agora reports the join later
     * on its own callback thread.
     */
    public int joinChannel(String key, String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        joinedAt = SystemClock.elapsedRealtime();
        handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return -1;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        handler.onLeaveChannel(stats);
        return 0;
    }
}
