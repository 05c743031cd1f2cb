package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.AiAiApplication;
import com.welnetro.zhibo.service.*;
import com.welnetro.zhibo.ui.activity.MainListActivity;

public class AVBeginTask extends AiaiBaseTask {
    private MainListActivity activity;
    private int roomNum;

    public AVBeginTask(MainListActivity activity) { this.activity = activity; }

    public void request(long consumedUserId, long serveUserId, int roomNum) {
        this.roomNum = roomNum;
        putParam(BaseService.commonParam());
        putParam("consumedUserId", consumedUserId);
        putParam("serveUserId", serveUserId);
        putParam("roomNum", roomNum);
        request(false);
    }

    public String getUrl() { return BaseService.AV_BEGIN; }
    public void doSuccess(ViewResult r) { AiAiApplication.getInstance().createAndEnterRoom(activity, roomNum); }
    public void doFail(ViewResult r, String msg) { activity.showCustomToast(msg); }
    public void doAfter() {}
    public void doLogin() { activity.autoLogin(); }
    public ViewResult getEntity() { return null; }
}
