/*
 * Loads the app configuration: whether to show the man entry, stored in
 * MainListActivity.isShowMan, and the exit advert list, stored in AdvertUtil. The type given to
 * the constructor decides what doAfter triggers on the activity: 0 means initTitleAndType and any
 * other value means showManOrAuth. Failures are silent.
 */
package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.advert.model.AdvertDo;
import com.welnetro.zhibo.advert.util.AdvertUtil;
import com.welnetro.zhibo.service.BaseService;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.JsonUtil;

import java.util.Arrays;

public class ConfigTask extends AiaiBaseTask {
    private MainListActivity activity;
    private int type;

    public ConfigTask(MainListActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void request(int type) {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.CONFIG;
    }

    @Override
    public void doSuccess(ViewResult result) {
        Config config = JsonUtil.Json2T(result.getData().toString(), Config.class);
        MainListActivity.isShowMan = config.showMan;
        // logoutAds must be present in the reply, since Arrays.asList is called on it directly.
        AdvertUtil.getInstance().setLogoutAD(Arrays.asList(config.logoutAds));
    }

    @Override
    public void doFail(ViewResult result, String msg) {
    }

    //离线也要显示标题
    @Override
    public void doAfter() {
        // doAfter runs after success, failure and parse errors alike, so this step happens even
        // when the request fails; in that case the earlier isShowMan and advert values stay.
        if (type == 0) activity.initTitleAndType();
        else activity.showManOrAuth();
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
     * Shape of the config data object parsed from the response.
     */
    private static class Config {
        boolean showMan;
        AdvertDo[] logoutAds;
    }
}
