package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.model.main.BannerModel;
import com.welnetro.zhibo.model.main.HotGirlFriendModel;
import com.welnetro.zhibo.service.*;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.JsonUtil;

import java.util.Arrays;

public class HotListTask extends AiaiBaseTask {
    private MainListActivity activity;
    private int page, requestType;

    public HotListTask(MainListActivity activity) { this.activity = activity; }

    public void request(int type, int page, int requestType, int sex) {
        this.page = page;
        this.requestType = requestType;
        putParam(BaseService.commonParam());
        putParam("type", type);
        putParam("page", page);
        putParam("sex", sex);
        request(false);
    }

    public String getUrl() { return BaseService.HOT_LIST; }

    public void doSuccess(ViewResult r) {
        Hot hot = JsonUtil.Json2T(r.getData().toString(), Hot.class);
        activity.setHotData(Arrays.asList(hot.list), requestType);
        if (page == 1) {
            activity.setBanners(Arrays.asList(hot.banners));
            activity.startVideo();
        }
    }

    public void doFail(ViewResult r, String msg) { activity.showCustomToast(msg); }
    public void doAfter() { activity.completeHotRequest(); }
    public void doLogin() { activity.autoLogin(); }
    public ViewResult getEntity() { return null; }

    private static class Hot {
        HotGirlFriendModel[] list;
        BannerModel[] banners;
    }
}
