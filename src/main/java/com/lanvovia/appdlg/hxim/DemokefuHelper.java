/*
 * Singleton that sets up the chat UI library once with default EMOptions. Only when EaseUI.init
 * returns true does it install a profile provider, which builds names, avatars and gender from
 * UserCacheManager, and initialise DemoHelper; otherwise DemoHelper keeps no Notifier.
 */
package com.lanvovia.appdlg.hxim;

import android.content.Context;

import com.lanvovia.appdlg.hxim.cache.UserCacheInfo;
import com.lanvovia.appdlg.hxim.cache.UserCacheManager;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * 环信初始化：由Application调用一次，设置聊天SDK和用户资料提供者
 */
public class DemokefuHelper {
    private static DemokefuHelper instance;
    private Context appContext;

    private DemokefuHelper() {
    }

    public static synchronized DemokefuHelper getInstance() {
        if (instance == null) {
            instance = new DemokefuHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMOptions options = new EMOptions();
        if (EaseUI.getInstance().init(appContext, options)) {
            // 会话列表和聊天页显示的名字、头像取自本地用户缓存
            EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
                @Override
                public EaseUser getUser(String username) {
                    // With no cache entry the provider returns null, leaving EaseUI without
                    // profile data for that user.
                    UserCacheInfo info = UserCacheManager.get(username);
                    if (info == null) {
                        return null;
                    }
                    EaseUser user = new EaseUser(username);
                    user.setNickname(info.getNickName());
                    user.setAvatar(info.getAvatarUrl());
                    user.setUsersex(info.getUserSex());
                    return user;
                }
            });
            // Runs only after a successful init, so DemoHelper.getNotifier depends on this path.
            DemoHelper.getInstance().init(appContext);
        }
    }
}
