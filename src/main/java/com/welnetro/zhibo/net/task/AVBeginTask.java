/*
 * Tells the server that a call between a consuming and a serving user is starting in a given room,
 * and on success asks the application to create and enter that room. Failures show a toast on the
 * activity, and a not-logged-in reply triggers autoLogin.
 */
package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.AiAiApplication;
import com.welnetro.zhibo.service.BaseService;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.ui.activity.MainListActivity;

public class AVBeginTask extends AiaiBaseTask {
    private MainListActivity activity;
    private int roomNum;

    public AVBeginTask(MainListActivity activity) {
        this.activity = activity;
    }

    public void request(long consumedUserId, long serveUserId, int roomNum) {
        // Kept in the field because doSuccess runs later on the main thread and needs the same
        // room number.
        this.roomNum = roomNum;
        putParam(BaseService.commonParam());
        putParam("consumedUserId", consumedUserId);
        putParam("serveUserId", serveUserId);
        putParam("roomNum", roomNum);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.AV_BEGIN;
    }

    @Override
    public void doSuccess(ViewResult result) {
        AiAiApplication.getInstance().createAndEnterRoom(activity, roomNum);
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
    }

    @Override
    public void doLogin() {
        activity.autoLogin();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }
}
