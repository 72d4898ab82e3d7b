// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): sign-in with WeChat, QQ or
// Weibo goes through those apps and services, which can't be had. A sign-in request therefore
// reports onStart and then onCancel to its listener, on the main thread, so the code's own path
// for a cancelled sign-in runs.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action code the SDK passes for fetching the platform's user info. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onCancel(platform, ACTION_GET_PROFILE);
            }
        });
    }

    /** Results of the platform apps' screens; no such screen is opened, so there is none to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
