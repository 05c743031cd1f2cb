package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.service.*;
import com.welnetro.zhibo.util.LogUtil;

public class ActionRecordTask extends AiaiBaseTask {
    public void request(long fromUserId, long toUserId, int type) {
        putParam(BaseService.commonParam());
        putParam("fromUserId", fromUserId);
        putParam("toUserId", toUserId);
        putParam("type", type);
        request(false);
    }

    public String getUrl() { return BaseService.ACTION_RECORD; }
    public void doSuccess(ViewResult r) {}
    public void doFail(ViewResult r, String msg) { LogUtil.d("行为记录失败 " + msg); }
    public void doAfter() {}
    public void doLogin() {}
    public ViewResult getEntity() { return null; }
}
