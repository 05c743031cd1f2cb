package com.welnetro.zhibo.net.task;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welnetro.zhibo.service.*;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.JsonUtil;
import com.welnetro.zhibo.widget.dialog.NormalDialog;

public class UpDateTask extends AiaiBaseTask {
    private MainListActivity activity;
    private int versionCode;

    public UpDateTask(MainListActivity activity) { this.activity = activity; }

    public void request(int versionCode) {
        this.versionCode = versionCode;
        putParam(BaseService.commonParam());
        request(false);
    }

    public String getUrl() { return BaseService.UPDATE; }

    public void doSuccess(ViewResult r) {
        final Version v = JsonUtil.Json2T(r.getData().toString(), Version.class);
        if (v.versionCode > versionCode) {
            new NormalDialog(activity).builder().settitle("发现新版本").setMsg(v.msg, false)
                    .setPositiveButton("立即更新", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(v.url)));
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    public void doFail(ViewResult r, String msg) {}
    public void doAfter() {}
    public void doLogin() { activity.autoLogin(); }
    public ViewResult getEntity() { return null; }

    private static class Version {
        int versionCode;
        String url, msg;
    }
}
