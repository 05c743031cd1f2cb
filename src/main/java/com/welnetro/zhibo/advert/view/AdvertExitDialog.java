/*
 * Shows a confirm dialog headed by the advert's title. Confirming calls BaseActivity.clearAll, and
 * the cancel button is given no listener.
 */
package com.welnetro.zhibo.advert.view;

import android.app.Activity;
import android.view.View;

import com.welnetro.zhibo.advert.model.AdvertDo;
import com.welnetro.zhibo.ui.activity.BaseActivity;
import com.welnetro.zhibo.widget.dialog.NormalDialog;

/** 退出广告对话框 */
public class AdvertExitDialog {
    private final Activity activity;
    private final AdvertDo ad;

    public AdvertExitDialog(Activity activity, AdvertDo ad) {
        this.activity = activity;
        this.ad = ad;
    }

    public void showDialog() {
        // ad must be non-null, because its title is read while the dialog is being built.
        new NormalDialog(activity).builder().settitle(ad.getTitle()).setMsg("确定退出吗？", false)
                .setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.clearAll();
                    }
                }).setNegativeButton("取消", null).show();
    }
}
