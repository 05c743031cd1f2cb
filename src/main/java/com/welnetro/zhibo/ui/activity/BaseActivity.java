/*
 * Base for every screen. It keeps a static list of live activities, added in onCreate and removed
 * in onDestroy, so that getActivity can find a running screen and clearAll can close them all. It
 * also owns the account-frozen and low-balance dialogs. reLogin signs the current user in to the
 * IM service and announces the result by a permission-guarded broadcast.
 */
package com.welnetro.zhibo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.welnetro.zhibo.AiAiApplication;
import com.welnetro.zhibo.Constant;
import com.welnetro.zhibo.F;
import com.welnetro.zhibo.IM.listener.MCTIMMessageListener;
import com.welnetro.zhibo.IM.listener.MCTIMRefreshListener;
import com.welnetro.zhibo.IM.listener.MCTIMUserStatusListener;
import com.welnetro.zhibo.util.LogUtil;
import com.welnetro.zhibo.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {
    /**
     * Kept in creation order, oldest first, which lets getActivity return the newest match by
     * scanning from the end.
     */
    private static final List<BaseActivity> activities = new ArrayList<>();
    private NormalDialog freezeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }

    /**
     * 该类最近打开且未销毁的界面，没有则为null
     */
    public static <T extends BaseActivity> T getActivity(Class<T> clazz) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Matches the exact class only, so a subclass of clazz is never returned.
            if (activities.get(i).getClass() == clazz) return clazz.cast(activities.get(i));
        }
        return null;
    }

    public static void clearAll() {
        // Iterates over a copy so that activities leaving the list in onDestroy cannot disturb the
        // loop.
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void showCustomToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showFreezeDialog() {
        // Built once and reused, so repeated calls never stack a second dialog. It cannot be
        // cancelled, and its only button closes every screen.
        if (freezeDialog == null) {
            freezeDialog = new NormalDialog(this).builder().settitle("提示")
                    .setMsg("您的账号已被冻结，请联系客服", false).setCancelable(false)
                    .setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearAll();
                        }
                    });
        }
        if (!freezeDialog.isShowing()) freezeDialog.show();
    }

    public void dismissFreezeDialog() {
        if (freezeDialog != null && freezeDialog.isShowing()) freezeDialog.dismiss();
    }

    public void showRechargeDialog() {
        new NormalDialog(this).builder().settitle("提示").setMsg("您的金币不足，请充值后再试", false)
                .setPositiveButton("知道了", null).show();
    }

    /**
     * 登录IM，结果以 LOGIN_SUCCES / LOGIN_FAIL 广播
     */
    public void reLogin() {
        // Calls the three listener singletons before signing in so that they are in place when
        // sign-in completes.
        MCTIMMessageListener.getInstance();
        MCTIMUserStatusListener.getInstance();
        MCTIMRefreshListener.getInstance();
        TIMManager.getInstance().login(F.user.getImId(), F.user.getUserSig(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.d("IM登录失败 " + code + " " + desc);
                // Both outcomes are broadcast with BROADCAST_PERMISSION, so only holders of that
                // permission receive them.
                AiAiApplication.getInstance().sendBroadcast(new Intent(Constant.LOGIN_FAIL), Constant.BROADCAST_PERMISSION);
            }

            @Override
            public void onSuccess() {
                AiAiApplication.getInstance().sendBroadcast(new Intent(Constant.LOGIN_SUCCES), Constant.BROADCAST_PERMISSION);
            }
        });
    }
}
