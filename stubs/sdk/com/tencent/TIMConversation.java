/* Stand-in for Tencent's IM SDK (not served by any registry): only the members this app calls. */
package com.tencent;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    public TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The unread count lives on the IM server; this stand-in keeps none. */
    public void setReadMessage() {
    }
}
