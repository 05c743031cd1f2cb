package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.service.*;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.AiAiUtil;

public class SendMediaTask extends AiaiBaseTask {
    private MainListActivity activity;

    public SendMediaTask(MainListActivity activity) { this.activity = activity; }

    public void request(int type) {
        putParam(BaseService.commonParam());
        request(false);
    }

    public String getUrl() { return BaseService.SEND_MEDIA; }
    public void doSuccess(ViewResult r) { AiAiUtil.showDebugToast(activity, "上报媒体信息"); }
    public void doFail(ViewResult r, String msg) { AiAiUtil.showDebugToast(activity, "上报媒体失败 " + msg); }
    public void doAfter() {}
    public void doLogin() { activity.autoLogin(); }
    public ViewResult getEntity() { return null; }
}
