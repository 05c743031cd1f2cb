/*
 * Turns HTML-formatted marquee text into plain trimmed text, returning an empty string for null
 * input.
 */
package com.welnetro.zhibo;

import android.text.Html;

/**
 * 跑马灯消息内容解析
 */
public class ContentParse {

    public static String getSimpleText(String content) {
        if (content == null) return "";
        return Html.fromHtml(content).toString().trim();
    }
}
