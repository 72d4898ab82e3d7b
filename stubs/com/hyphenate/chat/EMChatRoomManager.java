// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatRoomManager): the chat rooms known
// to the client. Rooms live on the chat server, which can't be had, so none is known.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new HashMap<>();

    EMChatRoomManager() {
    }

    public EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }
}
