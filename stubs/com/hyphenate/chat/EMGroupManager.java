// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroupManager): the groups known to the
// client. Groups are made and joined on the chat server, which can't be had, so none is known.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public EMGroup getGroup(String groupId) {
        return null;
    }
}
