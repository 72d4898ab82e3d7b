// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMOptions): start options of the chat
// client. The stand-in needs none, so the class carries none.
package com.hyphenate.chat;

public class EMOptions {
    public EMOptions() {
    }
}
