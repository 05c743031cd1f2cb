/* Stand-in for Tencent's IM SDK (not served by any registry): only the members this app calls. */
package com.tencent;

import java.util.Arrays;
import java.util.List;

public class TIMMessage {
    private final TIMConversation conversation;
    private final List<TIMElem> elems;

    public TIMMessage(TIMConversation conversation, TIMElem... elems) {
        this.conversation = conversation;
        this.elems = Arrays.asList(elems);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public long getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }
}
