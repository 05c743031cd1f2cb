/* Stand-in for the TalkingData analytics SDK (not served by any registry): lets the app start, reports nothing. */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static void init(Context context) {
    }
}
