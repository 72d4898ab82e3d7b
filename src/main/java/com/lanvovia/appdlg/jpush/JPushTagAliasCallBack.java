/*
 * Logs the result of a JPush tag/alias request. Code 0 is logged as success and 6002 as a timeout
 * with advice to retry after 60 seconds. Any other code is logged as an error, and no retry is
 * made here.
 */
package com.lanvovia.appdlg.jpush;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class JPushTagAliasCallBack implements TagAliasCallback {
    @Override
    public void gotResult(int errorCode, String s1, Set<String> tags) {
        switch (errorCode) {
            case 0:
                Log.i("JPush-----", "Set tag and alias success");
                break;

            case 6002:
                Log.i("JPush-----", "Failed to set alias and tags due to timeout. Try again after 60s.");
                break;

            default:
                Log.e("JPush-----", "Failed with errorCode = " + errorCode);
                break;
        }
    }
}
