package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.AiAiApplication;
import com.welnetro.zhibo.service.*;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.AiAiUtil;

public class UserStartWaitingTask extends AiaiBaseTask {
    private MainListActivity activity;

    public UserStartWaitingTask(MainListActivity activity) { this.activity = activity; }

    public void request(int type) {
        putParam(BaseService.commonParam());
        request(false);
    }

    public String getUrl() { return BaseService.START_WAITING; }
    public void doSuccess(ViewResult r) { AiAiApplication.getInstance().beginHeart(); }
    public void doFail(ViewResult r, String msg) { AiAiUtil.showDebugToast(activity, "开始等待失败 " + msg); }
    public void doAfter() {}
    public void doLogin() { activity.autoLogin(); }
    public ViewResult getEntity() { return null; }
}
