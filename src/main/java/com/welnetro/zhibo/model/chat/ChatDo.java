/*
 * Chat envelope whose body is raw JSON that PushUtil parses again as ChatText.
 */
package com.welnetro.zhibo.model.chat;

import com.google.gson.JsonObject;

public class ChatDo {
    private JsonObject body;

    public JsonObject getBody() {
        return body;
    }
}
