package com.welnetro.zhibo.ui.activity;

/** 通话结束后的评价页 */
public class EvaluateActivity extends BaseActivity {
}
