package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.model.main.AttGirlFriendModel;
import com.welnetro.zhibo.service.*;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.JsonUtil;

import java.util.Arrays;

public class AttenListTask extends AiaiBaseTask {
    private MainListActivity activity;
    private int requestType;

    public AttenListTask(MainListActivity activity) { this.activity = activity; }

    public void request(int page, int requestType) {
        this.requestType = requestType;
        putParam(BaseService.commonParam());
        putParam("page", page);
        request(false);
    }

    public String getUrl() { return BaseService.ATTEN_LIST; }

    public void doSuccess(ViewResult r) {
        activity.setAttenData(Arrays.asList(JsonUtil.Json2T(r.getData().toString(), AttGirlFriendModel[].class)), requestType);
    }

    public void doFail(ViewResult r, String msg) { activity.showCustomToast(msg); }
    public void doAfter() { activity.completeAttenRequest(); }
    public void doLogin() { activity.autoLogin(); }
    public ViewResult getEntity() { return null; }
}
