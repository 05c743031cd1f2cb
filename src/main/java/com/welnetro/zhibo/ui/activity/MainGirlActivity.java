package com.welnetro.zhibo.ui.activity;

/** 认证主播的首页 */
public class MainGirlActivity extends BaseActivity {
}
