/* Stand-in for Tencent's IM SDK (not served by any registry): only the members this app calls. */
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
