// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent): analytics go to
// TalkingData's server, which can't be had. Settings change nothing; a reported error is written
// to the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static boolean LOG_ON = true;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channelId) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void setAntiCheatingEnabled(Context context, boolean enabled) {
    }

    public static void onError(Context context, Throwable throwable) {
        if (LOG_ON) {
            Log.e("TCAgent", "onError", throwable);
        }
    }
}
