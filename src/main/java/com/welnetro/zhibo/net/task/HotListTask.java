/*
 * Loads one page of the hot list, filtered by type and sex. Every page's list goes to setHotData
 * with the stored requestType, and page 1 also replaces the banners and starts video. page and
 * requestType are saved in request because doSuccess runs later on the main thread.
 * completeHotRequest runs after every outcome.
 */
package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.model.main.BannerModel;
import com.welnetro.zhibo.model.main.HotGirlFriendModel;
import com.welnetro.zhibo.service.BaseService;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.JsonUtil;

import java.util.Arrays;

public class HotListTask extends AiaiBaseTask {
    private MainListActivity activity;
    private int page, requestType;

    public HotListTask(MainListActivity activity) {
        this.activity = activity;
    }

    public void request(int type, int page, int requestType, int sex) {
        this.page = page;
        this.requestType = requestType;
        putParam(BaseService.commonParam());
        putParam("type", type);
        putParam("page", page);
        putParam("sex", sex);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.HOT_LIST;
    }

    @Override
    public void doSuccess(ViewResult result) {
        Hot hot = JsonUtil.Json2T(result.getData().toString(), Hot.class);
        activity.setHotData(Arrays.asList(hot.list), requestType);
        // Only the first page carries banners: request(t, 1, r, s) sets the banners and starts
        // video, while page 2 only passes list data.
        if (page == 1) {
            activity.setBanners(Arrays.asList(hot.banners));
            activity.startVideo();
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        activity.completeHotRequest();
    }

    @Override
    public void doLogin() {
        activity.autoLogin();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    /**
     * Shape of the hot-list data object: the entries and the banners.
     */
    private static class Hot {
        HotGirlFriendModel[] list;
        BannerModel[] banners;
    }
}
