/*
 * Fills the male-list tab with a fixed notice text instead of loading any list.
 */
package com.welnetro.zhibo.ui.subview;

import android.widget.TextView;

import com.welnetro.zhibo.ui.activity.MainListActivity;

/** 首页男神列表 */
public class MainAuthManListView extends TextView {

    public MainAuthManListView(MainListActivity activity) {
        super(activity);
        setText("认证成为主播后才能查看男神列表");
    }
}
