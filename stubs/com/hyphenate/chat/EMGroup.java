// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroup): a chat group.
package com.hyphenate.chat;

public class EMGroup {
    private final String groupName;

    EMGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
