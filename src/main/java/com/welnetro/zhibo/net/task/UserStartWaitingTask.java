/*
 * Sends the start-waiting request for the main list screen. request adds the common user
 * parameters and fires the call. A success starts the app heartbeat, a failure only surfaces as a
 * debug message, and a login demand is passed to the activity's automatic sign-in.
 */
package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.AiAiApplication;
import com.welnetro.zhibo.service.BaseService;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.AiAiUtil;

public class UserStartWaitingTask extends AiaiBaseTask {
    private MainListActivity activity;

    public UserStartWaitingTask(MainListActivity activity) {
        this.activity = activity;
    }

    public void request(int type) {
        // The common parameters are added before request(false) so that they go out with this
        // call.
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.START_WAITING;
    }

    @Override
    public void doSuccess(ViewResult result) {
        AiAiApplication.getInstance().beginHeart();
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        AiAiUtil.showDebugToast(activity, "开始等待失败 " + msg);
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
