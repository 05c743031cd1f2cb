/*
 * Advert record: its id is sent for exposure reporting and its title heads the exit dialog.
 */
package com.welnetro.zhibo.advert.model;

public class AdvertDo {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
