/*
 * Singleton holding the chat login check and a Notifier for new-message alerts. The Notifier is
 * created in init, which only classes in this package can call, so getNotifier returns null until
 * that has happened. vibrateAndPlayTone vibrates once and plays the default notification sound for
 * messages that are not outgoing.
 */
package com.lanvovia.appdlg.hxim;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * 环信登录状态和新消息提醒
 */
public class DemoHelper {
    private static DemoHelper instance;
    private Notifier notifier;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Keeps only the application context, so the Notifier never holds an activity.
     */
    void init(Context context) {
        notifier = new Notifier(context.getApplicationContext());
    }

    /**
     * 是否登录过环信（未退出）
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /**
     * 新消息提醒：振动并播放系统通知音
     */
    public static class Notifier {
        private final Context appContext;

        Notifier(Context appContext) {
            this.appContext = appContext;
        }

        public void vibrateAndPlayTone(EMMessage message) {
            // 自己发出的消息不提醒
            if (message != null && message.direct() == EMMessage.Direct.SEND) {
                return;
            }
            // A null message is not filtered out and still triggers the alert.
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Pattern: start at once, vibrate 180 ms, pause 80 ms, vibrate 120 ms; -1 plays it
                // once without repeating.
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(appContext, uri);
            // A tone that is already playing is left alone rather than restarted.
            if (ringtone != null && !ringtone.isPlaying()) {
                ringtone.play();
            }
        }
    }
}
