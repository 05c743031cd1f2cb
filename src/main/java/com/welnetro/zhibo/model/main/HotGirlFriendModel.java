/*
 * Hot-list entry parsed by HotListTask, carrying a nickname, a video URL and an integer state.
 */
package com.welnetro.zhibo.model.main;

public class HotGirlFriendModel {
    private long userId;
    private String nickName;
    private int state;
    private String videoUrl;

    public String getNickName() {
        return nickName;
    }

    public int getState() {
        return state;
    }

    /**
     * state is the only field with a setter, so it is the one value that can change after parsing.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
