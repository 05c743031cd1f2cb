/*
 * Shows the outgoing-call wait screen as a single status line, which callFail replaces with an
 * error text and can optionally close.
 */
package com.welnetro.zhibo.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

/** 呼叫主播的等待界面 */
public class Calling_Man_Activity extends BaseActivity {
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setText("正在呼叫...");
        setContentView(status);
    }

    public void callFail(String msg, boolean finish) {
        status.setText(msg);
        // With finish false the screen stays open and shows msg.
        if (finish) finish();
    }
}
