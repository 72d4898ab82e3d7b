// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatRoomManager): the chat rooms known
// to the client. Rooms live on the chat server, which can't be had, so none is known.
package com.hyphenate.chat;

public class EMChatRoomManager {
    EMChatRoomManager() {
    }

    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }
}
