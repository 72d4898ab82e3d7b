package com.common.string;

import android.util.Log;

/**
 * Logcat output under one tag for the whole app.
 */
public class LogUtils {

    private static final String TAG = "DLG";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
