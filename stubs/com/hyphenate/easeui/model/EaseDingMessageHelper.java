// Stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui.model.EaseDingMessageHelper): "ding"
// messages ask their readers for read receipts, which come through the chat server. That server
// can't be had, so no receipt is ever stored and deleting a conversation's receipts has nothing to
// remove.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMConversation;

public class EaseDingMessageHelper {
    private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();

    private EaseDingMessageHelper() {
    }

    public static EaseDingMessageHelper get() {
        return instance;
    }

    public void delete(EMConversation conversation) {
    }
}
