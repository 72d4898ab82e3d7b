/*
 * Plain data holder for one cached chat user: id, display name, avatar URL and sex.
 * UserCacheManager serialises it with fastjson to a JSON string and parses it back, which relies
 * on these public getters and setters.
 */
package com.lanvovia.appdlg.hxim.cache;

/**
 * 本地缓存的环信用户资料：名字、头像、性别
 */
public class UserCacheInfo {
    private String userId;
    private String nickName;
    private String avatarUrl;
    private String userSex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
