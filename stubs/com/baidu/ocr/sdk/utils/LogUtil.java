// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.utils.LogUtil): the SDK's log helper.
package com.baidu.ocr.sdk.utils;

import android.util.Log;

public class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
