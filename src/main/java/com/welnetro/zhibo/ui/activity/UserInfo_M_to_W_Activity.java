package com.welnetro.zhibo.ui.activity;

/** 主播资料页 */
public class UserInfo_M_to_W_Activity extends BaseActivity {
}
