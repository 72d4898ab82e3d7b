// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechUtility): the SDK's setup with the
// app id. Speech runs on iFlytek's server and native libraries, which can't be had; the utility is
// made and kept but does nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
