/* Stand-in for Tencent's IM SDK (not served by any registry): only the members this app calls. */
package com.tencent;

public enum TIMConversationType {
    C2C, Group, System
}
