/*
 * Holds a server reply as filled by JSON parsing, and keeps data as a raw JSON tree for each
 * caller to parse.
 */
package com.welnetro.zhibo.service;

import com.google.gson.JsonElement;

/**
 * 服务器应答 {code, msg, data}
 */
public class ViewResult {
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
