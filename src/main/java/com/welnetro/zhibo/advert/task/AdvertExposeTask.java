package com.welnetro.zhibo.advert.task;

import com.welnetro.zhibo.advert.model.AdvertDo;
import com.welnetro.zhibo.net.task.AiaiBaseTask;
import com.welnetro.zhibo.service.*;
import com.welnetro.zhibo.util.LogUtil;

import java.util.List;

public class AdvertExposeTask extends AiaiBaseTask {
    public void request(List<AdvertDo> adverts) {
        String ids = "";
        for (AdvertDo advert : adverts) ids += "," + advert.getId();
        putParam(BaseService.commonParam());
        putParam("ids", ids.replaceFirst(",", ""));
        request(false);
    }

    public String getUrl() { return BaseService.ADVERT_EXPOSE; }
    public void doSuccess(ViewResult r) {}
    public void doFail(ViewResult r, String msg) { LogUtil.d("广告曝光失败 " + msg); }
    public void doAfter() {}
    public void doLogin() {}
    public ViewResult getEntity() { return null; }
}
