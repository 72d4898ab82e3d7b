/*
 * Singleton wrapping chat actions around the current app user. getMyHXId derives the chat id from
 * the cached user id, and hxLogin logs in with it and posts an RxBus event on success. The chat
 * entry points and setMessage first write the peer's name and avatar into UserCacheManager so
 * conversation lists can show them. putSenderInfo attaches the sender's own name and avatar to
 * outgoing messages.
 */
package com.lanvovia.appdlg.hxim;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.hxim.cache.UserCacheManager;
import com.lanvovia.appdlg.hxim.ui.activity.ChatActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * 环信操作：登录、退出、进入聊天、直接发一条消息
 */
public class HXOperationHelper {
    /** 客服会话的环信id，消息列表里不显示 */
    public static final String KEFU_ID = "kefuchannelimid_496920";

    private static HXOperationHelper instance;
    private Context mContext;

    private HXOperationHelper() {
    }

    /**
     * 只保存Application的Context，不持有调用的页面
     */
    public static synchronized HXOperationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HXOperationHelper();
        }
        // Replaced on every call with the caller's application context, so the singleton never
        // keeps an activity alive.
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    /**
     * 当前用户的环信id：企业版账号在用户id后加"_e"（与会话id的写法一致），未登录为null
     */
    public String getMyHXId() {
        String userId = ACache.get(mContext).getAsString("my_user_id");
        // An empty, "0" or "null" id counts as logged out; otherwise "123" becomes "123_e".
        if (TextUtils.isEmpty(userId) || "0".equals(userId) || "null".equalsIgnoreCase(userId)) {
            return null;
        }
        return userId + "_e";
    }

    /**
     * 用当前登录用户登录环信，成功后刷新消息列表
     */
    public void hxLogin() {
        final String hxId = getMyHXId();
        if (hxId == null) {
            return;
        }
        // The same id is passed as both username and password.
        EMClient.getInstance().login(hxId, hxId, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Listeners on the "HX_REFRESH" tag refresh the message list. Errors and progress
                // are ignored, so a failed login is silent.
                RxBus.get().post("HX_REFRESH", "login");
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public void logout() {
        // No callback is passed, so the outcome of logout is not observed.
        EMClient.getInstance().logout(true, null);
    }

    public void goToChatActivity(String userId, String userName, String userLogo) {
        goToChatActivity(userId, userName, userLogo, null);
    }

    /**
     * 进入和userId的单聊；对方的名字、头像、性别先存入用户缓存，会话列表据此显示
     */
    public void goToChatActivity(String userId, String userName, String userLogo, String gender) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Saving the peer before opening the chat lets the profile provider show the name and
        // avatar; a null gender is stored as null.
        UserCacheManager.save(userId, userName, userLogo, gender);
        Intent intent = new Intent(mContext, ChatActivity.class);
        // Needed because mContext is an application context, which cannot start an activity
        // outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", userId);
        intent.putExtra("chatType", 1);
        intent.putExtra("userName", userName);
        intent.putExtra("userLogo", userLogo);
        mContext.startActivity(intent);
    }

    /**
     * 联系客服
     */
    public void goToKeFuChatActivity() {
        // Uses the service channel id with a fixed name and an empty logo.
        goToChatActivity(KEFU_ID, "客服", "");
    }

    /**
     * 不进入聊天页，直接给userId发一条文字消息（如雇佣、邀请接单的通知）
     */
    public void setMessage(String userId, String userName, String userLogo, String content) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The three-argument save keeps any gender already cached for this id.
        UserCacheManager.save(userId, userName, userLogo);
        EMMessage message = EMMessage.createTxtSendMessage(content, userId);
        // Sender details are added before sending, so the receiver can show who wrote the message.
        putSenderInfo(message);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 消息带上发送者自己的名字和头像，对方的会话列表用它们显示（toName/toImage）
     */
    public void putSenderInfo(EMMessage message) {
        ACache cache = ACache.get(mContext);
        // The nickname is preferred, then the real name. If both are missing, the attribute is an
        // empty string rather than null; the logo follows the same rule.
        String name = cache.getAsString("nick_name");
        if (TextUtils.isEmpty(name)) {
            name = cache.getAsString("name");
        }
        message.setAttribute("toName", name == null ? "" : name);
        String logo = cache.getAsString("user_logo");
        message.setAttribute("toImage", logo == null ? "" : logo);
    }
}
