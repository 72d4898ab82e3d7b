/*
 * Receives JPush broadcasts and handles two actions. When a notification arrives, it passes the
 * alert text to IflyTekUtils.playIfly and posts a "control_red_dot" RxBus event. When the user
 * taps a notification, parseExtraData turns the extra JSON into a JPushBean and dispenseEvent
 * hands it to PushAndSystemMsgSkip. onReceive keeps the context in mContext so that dispenseEvent
 * can use it later in the same call.
 */
package com.lanvovia.appdlg.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.iflytalk.IflyTekUtils;
import com.lanvovia.appdlg.jpush.bean.JPushBean;
import com.lanvovia.appdlg.utils.PushAndSystemMsgSkip;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

public class DlgJPushReceiver extends BroadcastReceiver {
    private static final String TAG = "DlgJPushReceiver";
    private Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // This is set before the null-bundle check, so the field always holds the context of the
        // latest broadcast, even one that is ignored.
        mContext = context;
        // A broadcast without extras is dropped for both actions.
        if (null == bundle) {
            return;
        }
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Set<String> set = bundle.keySet();
            for (String key : set) {
                if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                    // An empty extra string returns from onReceive at once, so nothing is played
                    // and no red-dot event is posted, even though the alert itself is not checked.
                    if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                        Log.i(TAG, "This message has no Extra data");
                        return;
                    }

                    IflyTekUtils.playIfly(bundle.getString(JPushInterface.EXTRA_ALERT), context);
                    // Subscribers registered on the "control_red_dot" tag get this event once per
                    // received notification that has non-empty extra data.
                    RxBus.get().post("control_red_dot","新推送消息");
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            parseExtraData(bundle);
        }
    }

    /**
     * Bundle keys are unique, so at most one JPushBean is built per broadcast. An empty extra is
     * logged and skipped rather than returning. A JSON parse failure is not caught here.
     */
    private void parseExtraData(Bundle bundle) {
        Set<String> set = bundle.keySet();
        for (String key : set) {
            if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                String str = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (TextUtils.isEmpty(str)) {
                    Log.e(TAG, "This message has no Extra data");
                    continue;
                }
                JPushBean bean = JSON.parseObject(str, JPushBean.class);
                dispenseEvent(bean);
            }
        }
    }

    /**
     * Any exception from the hand-off is logged. If the app is in the background, HomeActivity is
     * opened with FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
     * receiver's context. In the foreground the exception is only logged.
     */
    private void dispenseEvent(JPushBean bean) {
        try {
            PushAndSystemMsgSkip.judgeAndSkip(mContext, bean);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            if(MApp.getInstance().isBackground()){
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityNavigator.navigator().navigateTo(HomeActivity.class,intent);
            }
        }
    }
}
