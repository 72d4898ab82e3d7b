package com.common.utils;

import android.os.Looper;

/**
 * Routes uncaught exceptions to the app's handler instead of letting them end the process. A
 * background thread that throws ends, but the app goes on. When the main thread throws, its
 * message loop is entered again after the handler ran, so the screens stay usable; every later
 * exception from the loop goes to the handler too.
 */
public class NeverCrash {

    public interface CrashHandler {
        void uncaughtException(Thread t, Throwable e);
    }

    private static CrashHandler mCrashHandler;

    public static void init(CrashHandler crashHandler) {
        mCrashHandler = crashHandler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                report(t, e);
                if (t == Looper.getMainLooper().getThread()) {
                    keepMainLoopRunning();
                }
            }
        });
    }

    private static void report(Thread t, Throwable e) {
        e.printStackTrace();
        if (mCrashHandler != null) {
            mCrashHandler.uncaughtException(t, e);
        }
    }

    /**
     * Runs on the main thread after its loop ended with an exception.
     */
    private static void keepMainLoopRunning() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                report(Looper.getMainLooper().getThread(), e);
            }
        }
    }
}
