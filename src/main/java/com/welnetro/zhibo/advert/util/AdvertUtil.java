/*
 * Process-wide singleton holding the exit advert list that ConfigTask stores from the config
 * response; it is null until that response has been parsed.
 */
package com.welnetro.zhibo.advert.util;

import com.welnetro.zhibo.advert.model.AdvertDo;

import java.util.List;

public class AdvertUtil {
    private static final AdvertUtil instance = new AdvertUtil();
    private List<AdvertDo> logoutAD;

    public static AdvertUtil getInstance() {
        return instance;
    }

    public List<AdvertDo> getLogoutAD() {
        return logoutAD;
    }

    public void setLogoutAD(List<AdvertDo> logoutAD) {
        this.logoutAD = logoutAD;
    }
}
