/*
 * Followed-list entry; AttenListTask parses arrays of it from the response data.
 */
package com.welnetro.zhibo.model.main;

public class AttGirlFriendModel {
    private long userId;
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
