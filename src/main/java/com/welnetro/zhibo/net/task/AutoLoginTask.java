package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.F;
import com.welnetro.zhibo.dao.UserDao;
import com.welnetro.zhibo.model.user.UserModel;
import com.welnetro.zhibo.service.*;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.JsonUtil;

public class AutoLoginTask extends AiaiBaseTask {
    private MainListActivity activity;

    public AutoLoginTask(MainListActivity activity) { this.activity = activity; }

    public void request(int type) {
        putParam(BaseService.commonParam());
        request(false);
    }

    public String getUrl() { return BaseService.AUTO_LOGIN; }

    public void doSuccess(ViewResult r) {
        F.user = JsonUtil.Json2T(r.getData().toString(), UserModel.class);
        UserDao.getInstance(activity).saveOrUpdateUser(F.user);
        activity.reLogin();
    }

    public void doFail(ViewResult r, String msg) { activity.showAutoLoginDialog(); }
    public void doAfter() {}
    public void doLogin() { activity.showAutoLoginDialog(); }
    public ViewResult getEntity() { return null; }
}
