/*
 * Reports one action from one user to another with an integer type, without waiting on the
 * outcome. Success does nothing, failures only go to the debug log, and a not-logged-in reply is
 * ignored.
 */
package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.service.BaseService;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.util.LogUtil;

public class ActionRecordTask extends AiaiBaseTask {
    public void request(long fromUserId, long toUserId, int type) {
        putParam(BaseService.commonParam());
        putParam("fromUserId", fromUserId);
        putParam("toUserId", toUserId);
        putParam("type", type);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.ACTION_RECORD;
    }

    @Override
    public void doSuccess(ViewResult result) {
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.d("行为记录失败 " + msg);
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
