// Stand-in for the Hyphenate chat SDK (com.hyphenate.EMConnectionListener): told when the chat
// client connects (logs in) and when its connection is lost (errorCode says why); a stand-in
// without a server never loses one.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
