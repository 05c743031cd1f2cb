package com.welnetro.zhibo.ui.activity;

/** 主播的来电界面 */
public class Calling_Woman_Activity extends BaseActivity {
}
