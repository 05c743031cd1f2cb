/*
 * Checks for a newer app version. The caller's version code is stored, and the reply is parsed
 * into a version code, a download URL and a message. A dialog is shown only when the server's code
 * is strictly greater, and confirming opens the URL with an ACTION_VIEW intent. Failures are
 * silent, and a not-logged-in reply triggers autoLogin.
 */
package com.welnetro.zhibo.net.task;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welnetro.zhibo.service.BaseService;
import com.welnetro.zhibo.service.ViewResult;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.JsonUtil;
import com.welnetro.zhibo.widget.dialog.NormalDialog;

public class UpDateTask extends AiaiBaseTask {
    private MainListActivity activity;
    private int versionCode;

    public UpDateTask(MainListActivity activity) {
        this.activity = activity;
    }

    public void request(int versionCode) {
        this.versionCode = versionCode;
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.UPDATE;
    }

    @Override
    public void doSuccess(ViewResult result) {
        final Version v = JsonUtil.Json2T(result.getData().toString(), Version.class);
        // Strict comparison: a server code of 12 against a local 11 shows the dialog, while equal
        // codes show nothing.
        if (v.versionCode > versionCode) {
            new NormalDialog(activity).builder().settitle("发现新版本").setMsg(v.msg, false)
                    .setPositiveButton("立即更新", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // v.url must parse to something an installed app can view, otherwise
                            // startActivity throws.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(v.url)));
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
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

    /**
     * Shape of the version data object: code, download URL and dialog message.
     */
    private static class Version {
        int versionCode;
        String url, msg;
    }
}
