/*
 * Static cache of chat user profiles, stored as JSON in ACache under "hx_user_cache_" plus the
 * chat id. Every save writes a whole new entry with a lifetime of EXPIRED_SECONDS, and get parses
 * that entry back or returns null.
 */
package com.lanvovia.appdlg.hxim.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.cache.ACache;
import com.lanvovia.appdlg.app.MApp;

/**
 * 环信用户资料的本地缓存（按环信id存），一天后过期，过期后消息列表会重新向服务器查询
 */
public class UserCacheManager {
    private static final String KEY_PREFIX = "hx_user_cache_";
    /**
     * 86400 seconds, one day; each save starts a fresh lifetime.
     */
    private static final int EXPIRED_SECONDS = 24 * 60 * 60;

    /**
     * 缓存不存在或已过期
     */
    public static boolean notExistedOrExpired(String userId) {
        // True whenever get yields null, which includes an empty userId and an empty stored
        // string.
        return get(userId) == null;
    }

    public static UserCacheInfo get(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        String json = ACache.get(MApp.getInstance()).getAsString(KEY_PREFIX + userId);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, UserCacheInfo.class);
    }

    public static void save(String userId, String nickName, String avatarUrl) {
        // 不带性别时保留已缓存的性别
        UserCacheInfo old = get(userId);
        // Without a gender argument, the previously cached gender is carried over, or null if none
        // was cached.
        save(userId, nickName, avatarUrl, old == null ? null : old.getUserSex());
    }

    public static void save(String userId, String nickName, String avatarUrl, String userSex) {
        // Empty ids are ignored here and in get, so they never form a key.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        UserCacheInfo info = new UserCacheInfo();
        info.setUserId(userId);
        info.setNickName(nickName);
        info.setAvatarUrl(avatarUrl);
        info.setUserSex(userSex);
        ACache.get(MApp.getInstance()).put(KEY_PREFIX + userId, JSON.toJSONString(info), EXPIRED_SECONDS);
    }
}
