/*
 * Re-authenticates with the common parameters, replaces F.user with the returned profile, saves it
 * and tells the activity to run its login again. Any failure, including another not-logged-in
 * reply, shows the auto-login dialog rather than calling autoLogin, so that reply does not start
 * yet another automatic login.
 */
package com.welnetro.zhibo.net.task;

import com.welnetro.zhibo.F;
import com.welnetro.zhibo.dao.UserDao;
import com.welnetro.zhibo.model.user.UserModel;
import com.welnetro.zhibo.service.BaseService;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.JsonUtil;

public class AutoLoginTask extends AiaiBaseTask {
    private MainListActivity activity;

    public AutoLoginTask(MainListActivity activity) {
        this.activity = activity;
    }

    public void request(int type) {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.AUTO_LOGIN;
    }

    @Override
    public void doSuccess(ViewResult result) {
        // F.user is replaced before saving, so UserDao stores the new profile under its own
        // userId.
        F.user = JsonUtil.Json2T(result.getData().toString(), UserModel.class);
        UserDao.getInstance(activity).saveOrUpdateUser(F.user);
        activity.reLogin();
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showAutoLoginDialog();
    }

    @Override
    public void doAfter() {
    }

    @Override
    public void doLogin() {
        activity.showAutoLoginDialog();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }
}
