/*
 * Loads one page of the followed list and hands it to MainListActivity together with the caller's
 * requestType. requestType is saved in request because the callback runs later on the main thread.
 * The data is parsed as an array of AttGirlFriendModel; failures show a toast, and
 * completeAttenRequest runs after every outcome.
 */
package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.model.main.AttGirlFriendModel;
import com.welnetro.zhibo.service.BaseService;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.JsonUtil;

import java.util.Arrays;

public class AttenListTask extends AiaiBaseTask {
    private MainListActivity activity;
    private int requestType;

    public AttenListTask(MainListActivity activity) {
        this.activity = activity;
    }

    public void request(int page, int requestType) {
        this.requestType = requestType;
        putParam(BaseService.commonParam());
        putParam("page", page);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.ATTEN_LIST;
    }

    @Override
    public void doSuccess(ViewResult result) {
        // Arrays.asList wraps the parsed array as a fixed-size list; a parse problem thrown here
        // is turned into doFail by the base class.
        activity.setAttenData(Arrays.asList(JsonUtil.Json2T(result.getData().toString(), AttGirlFriendModel[].class)), requestType);
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        activity.completeAttenRequest();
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
