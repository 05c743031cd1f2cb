/*
 * Reports media information to the server using only the common parameters. Success and failure
 * show only as debug toasts through AiAiUtil, and a not-logged-in reply triggers autoLogin on the
 * activity.
 */
package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.service.BaseService;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.AiAiUtil;

public class SendMediaTask extends AiaiBaseTask {
    private MainListActivity activity;

    public SendMediaTask(MainListActivity activity) {
        this.activity = activity;
    }

    public void request(int type) {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.SEND_MEDIA;
    }

    @Override
    public void doSuccess(ViewResult result) {
        AiAiUtil.showDebugToast(activity, "上报媒体信息");
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        // The failure message is appended to the toast text and can be null when an exception
        // carried no message.
        AiAiUtil.showDebugToast(activity, "上报媒体失败 " + msg);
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
