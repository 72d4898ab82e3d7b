// Stand-in for the Hyphenate chat SDK (com.hyphenate.EMConnectionListener): told when the chat
// client connects (logs in) and disconnects (logs out).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
