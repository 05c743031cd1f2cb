/* Stand-in for Tencent's IM SDK (not served by any registry): only the members this app calls. */
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
