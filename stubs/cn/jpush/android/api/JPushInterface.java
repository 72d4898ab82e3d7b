// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): the push server can't be had.
// The alias and tags are kept here and each change is answered to its TagAliasCallback with 0
// (success) on the main thread. push() is the push server's side, which the backend stand-in calls
// at an event: a push to an alias reaches this device when its alias is that user id (an app
// logged out has cleared it to ""). As the SDK does, it then sends the app's receiver
// (com.lanvovia.appdlg.jpush, category the app's package) ACTION_NOTIFICATION_RECEIVED with the
// alert and the extra JSON, and shows a notification whose opening sends ACTION_NOTIFICATION_OPENED
// with the same extras.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** The app's main thread, from init(); none when no app runs in this JVM (the backend alone). */
    private static Handler handler;
    private static Context context;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();
    private static int notificationId;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        JPushInterface.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    /** A null alias or null tags leave the kept value as it is. */
    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
                                       final TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
        }
        final String reportedAlias = alias;
        final Set<String> reportedTags = tags;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, reportedAlias, reportedTags);
                }
            }
        });
    }

    /**
     * The push server's side: a notification to the device whose alias is the user id, with its
     * alert text and extra JSON, delivered on the main thread (from any thread).
     */
    public static void push(final String toAlias, final String alert, final String extra) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!toAlias.equals(alias)) {
                    return;
                }
                Intent received = new Intent(ACTION_NOTIFICATION_RECEIVED).addCategory(context.getPackageName())
                        .setPackage(context.getPackageName()).putExtra(EXTRA_ALERT, alert).putExtra(EXTRA_EXTRA, extra);
                context.sendBroadcast(received);
                int id = ++notificationId;
                PendingIntent open = PendingIntent.getBroadcast(context, id,
                        new Intent(received).setAction(ACTION_NOTIFICATION_OPENED), PendingIntent.FLAG_IMMUTABLE);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The SDK's default look: the app's launcher image and name, the alert as text.
                Notification.Builder builder = new Notification.Builder(context)
                        .setSmallIcon(context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName()))
                        .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                        .setContentText(alert).setContentIntent(open).setAutoCancel(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(new NotificationChannel("jpush", "推送通知", NotificationManager.IMPORTANCE_DEFAULT));
                    builder.setChannelId("jpush");
                }
                manager.notify(id, builder.build());
            }
        });
    }
}
