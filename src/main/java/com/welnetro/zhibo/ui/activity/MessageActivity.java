package com.welnetro.zhibo.ui.activity;

/** 消息列表页 */
public class MessageActivity extends BaseActivity {
}
