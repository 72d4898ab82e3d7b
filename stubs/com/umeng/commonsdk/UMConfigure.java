// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure): analytics setup. Analytics
// go to Umeng's server, which can't be had, so setting up does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
