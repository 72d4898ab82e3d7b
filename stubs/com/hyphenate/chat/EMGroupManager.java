// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroupManager): the groups known to the
// client. Groups are made and joined on the chat server, which can't be had, so none is known.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new HashMap<>();

    EMGroupManager() {
    }

    public EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }
}
