/*
 * Reports a batch of adverts as exposed by posting their ids as one comma-separated string.
 * Success does nothing and failure is only logged.
 */
package com.welnetro.zhibo.advert.task;

import com.welnetro.zhibo.advert.model.AdvertDo;
import com.welnetro.zhibo.net.task.AiaiBaseTask;
import com.welnetro.zhibo.service.BaseService;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.util.LogUtil;

import java.util.List;

public class AdvertExposeTask extends AiaiBaseTask {
    public void request(List<AdvertDo> adverts) {
        String ids = "";
        // Each id is prefixed with a comma and the first comma is then removed: ids 3 and 7 build
        // ",3,7" and send "3,7".
        for (AdvertDo advert : adverts) ids += "," + advert.getId();
        putParam(BaseService.commonParam());
        putParam("ids", ids.replaceFirst(",", ""));
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.ADVERT_EXPOSE;
    }

    @Override
    public void doSuccess(ViewResult result) {
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.d("广告曝光失败 " + msg);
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
