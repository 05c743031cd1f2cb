/*
 * Builds a simple confirm dialog in a chained style. builder inflates the layout and creates the
 * dialog, the setters fill in the title, message and buttons, and show displays it. builder must
 * run first, because every setter uses the views and the dialog it creates.
 */
package com.welnetro.zhibo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welnetro.zhibo.R;

/**
 * 通用对话框：标题、内容、两个按钮（未设置的按钮不显示）
 */
public class NormalDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_pos;
    private Button btn_neg;

    public NormalDialog(Context context) {
        this.context = context;
    }

    public NormalDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_normal_dialog, null);
        txt_title = view.findViewById(R.id.txt_title);
        txt_msg = view.findViewById(R.id.txt_msg);
        btn_pos = view.findViewById(R.id.btn_pos);
        btn_neg = view.findViewById(R.id.btn_neg);
        dialog = new Dialog(context);
        // Removes the window's own title bar so that only the layout's title line shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public NormalDialog setMsgCenter() {
        txt_msg.setGravity(Gravity.CENTER);
        return this;
    }

    public NormalDialog settitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public NormalDialog setMsg(String msg, boolean html) {
        // With html true the message is parsed as HTML markup; otherwise it is shown as plain
        // text.
        txt_msg.setText(html ? Html.fromHtml(msg) : msg);
        return this;
    }

    public NormalDialog setCancelable(boolean cancelable) {
        // With false, neither the back key nor a tap outside closes the dialog.
        dialog.setCancelable(cancelable);
        return this;
    }

    public NormalDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(btn_pos, text, listener);
    }

    public NormalDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(btn_neg, text, listener);
    }

    /**
     * Makes the button visible and wraps the listener, so a click always dismisses the dialog
     * after running the listener. A null listener just dismisses it.
     */
    private NormalDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
