/*
 * Fetches the current user's auth state, writes it into F.user, persists the updated user through
 * UserDao and broadcasts CHANGE_MAIN_AUTH_BTN under the app's broadcast permission so receivers
 * can refresh. Failures show a toast, and a not-logged-in reply triggers autoLogin.
 */
package com.welnetro.zhibo.net.task;

import android.content.Intent;

import com.welnetro.zhibo.Constant;
import com.welnetro.zhibo.F;
import com.welnetro.zhibo.dao.UserDao;
import com.welnetro.zhibo.service.BaseService;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.ui.activity.MainListActivity;

public class AuthCheckTask extends AiaiBaseTask {
    private MainListActivity activity;

    public AuthCheckTask(MainListActivity activity) {
        this.activity = activity;
    }

    public void request(int type) {
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.AUTH_CHECK;
    }

    @Override
    public void doSuccess(ViewResult result) {
        // F.user must already be set; a returned value such as 2 corresponds to
        // AuthStateEnum.AUTH.
        F.user.setAuth(result.getData().getAsInt());
        UserDao.getInstance(activity).saveOrUpdateUser(F.user);
        activity.sendBroadcast(new Intent(Constant.CHANGE_MAIN_AUTH_BTN), Constant.BROADCAST_PERMISSION);
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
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
