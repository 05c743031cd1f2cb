package com.welnetro.zhibo.ui.activity;

/** 男用户个人资料页 */
public class UserInfo_Man_Activity extends BaseActivity {
}
