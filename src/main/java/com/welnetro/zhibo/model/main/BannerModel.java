/*
 * Banner item with a title; HotListTask parses these from the first page.
 */
package com.welnetro.zhibo.model.main;

public class BannerModel {
    private String title;

    public String getTitle() {
        return title;
    }
}
