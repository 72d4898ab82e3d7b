// Stand-in for Walle (com.meituan.android.walle.WalleChannelReader): Walle reads the channel that
// its build step writes into the APK's signing block. The stand-in reads it from the system
// property "walle.channel" instead; without it the channel is empty, so the code's own default
// applies.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return System.getProperty("walle.channel", "");
    }
}
