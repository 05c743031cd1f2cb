package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.advert.model.AdvertDo;
import com.welnetro.zhibo.advert.util.AdvertUtil;
import com.welnetro.zhibo.service.*;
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

    public String getUrl() { return BaseService.CONFIG; }

    public void doSuccess(ViewResult r) {
        Config config = JsonUtil.Json2T(r.getData().toString(), Config.class);
        MainListActivity.isShowMan = config.showMan;
        AdvertUtil.getInstance().setLogoutAD(Arrays.asList(config.logoutAds));
    }

    public void doFail(ViewResult r, String msg) {}

    //离线也要显示标题
    public void doAfter() {
        if (type == 0) activity.initTitleAndType();
        else activity.showManOrAuth();
    }

    public void doLogin() { activity.autoLogin(); }
    public ViewResult getEntity() { return null; }

    private static class Config {
        boolean showMan;
        AdvertDo[] logoutAds;
    }
}
