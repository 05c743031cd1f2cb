package com.welnetro.zhibo.net.task;

import android.content.Intent;

import com.welnetro.zhibo.Constant;
import com.welnetro.zhibo.F;
import com.welnetro.zhibo.dao.UserDao;
import com.welnetro.zhibo.service.*;
import com.welnetro.zhibo.ui.activity.MainListActivity;

public class AuthCheckTask extends AiaiBaseTask {
    private MainListActivity activity;

    public AuthCheckTask(MainListActivity activity) { this.activity = activity; }

    public void request(int type) {
        putParam(BaseService.commonParam());
        request(false);
    }

    public String getUrl() { return BaseService.AUTH_CHECK; }

    public void doSuccess(ViewResult r) {
        F.user.setAuth(r.getData().getAsInt());
        UserDao.getInstance(activity).saveOrUpdateUser(F.user);
        activity.sendBroadcast(new Intent(Constant.CHANGE_MAIN_AUTH_BTN));
    }

    public void doFail(ViewResult r, String msg) { activity.showCustomToast(msg); }
    public void doAfter() {}
    public void doLogin() { activity.autoLogin(); }
    public ViewResult getEntity() { return null; }
}
