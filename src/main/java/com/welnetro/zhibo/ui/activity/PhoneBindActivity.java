package com.welnetro.zhibo.ui.activity;

/** 手机号绑定页 */
public class PhoneBindActivity extends BaseActivity {
}
