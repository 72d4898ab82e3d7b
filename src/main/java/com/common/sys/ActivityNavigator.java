package com.common.sys;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Opens screens from whatever activity is on top and closes groups of screens. It keeps the app's
 * live activities in the order they were created, through ActivityLifecycleCallbacks registered
 * on the Application the first time the class is used (the Application is the one the framework
 * reports as current). Activities created before that first use are not known to it.
 *
 * Without a live activity a screen is started from the Application with FLAG_ACTIVITY_NEW_TASK,
 * and a request code is then lost.
 */
public class ActivityNavigator {

    private static final ActivityNavigator sNavigator = new ActivityNavigator();

    private static final List<Activity> sActivities = new ArrayList<>();

    private static Application sApplication;

    private static final Application.ActivityLifecycleCallbacks sCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (sActivities) {
                sActivities.remove(activity);
                sActivities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (sActivities) {
                sActivities.remove(activity);
            }
        }
    };

    static {
        attach();
    }

    private ActivityNavigator() {
    }

    public static ActivityNavigator navigator() {
        attach();
        return sNavigator;
    }

    /**
     * Registers the callbacks on the current Application; when the Application has changed since
     * the last registration, the old list no longer applies and is dropped.
     */
    private static synchronized void attach() {
        Application application = currentApplication();
        if (application == null || application == sApplication) {
            return;
        }
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(sCallbacks);
        }
        synchronized (sActivities) {
            sActivities.clear();
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(sCallbacks);
    }

    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------- opening screens ----------------

    public void navigateTo(Class<?> cls) {
        navigateTo(cls, new Intent());
    }

    public void navigateTo(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        navigateTo(cls, intent);
    }

    public void navigateTo(Class<?> cls, Intent intent) {
        Activity top = topActivity();
        if (top != null) {
            intent.setClass(top, cls);
            top.startActivity(intent);
        } else if (sApplication != null) {
            intent.setClass(sApplication, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sApplication.startActivity(intent);
        }
    }

    /**
     * Starts cls for a result; the result goes to the activity on top.
     */
    public void navigateTo(Class<?> cls, int requestCode) {
        navigateTo(cls, new Intent(), requestCode);
    }

    public void navigateTo(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        navigateTo(cls, intent, requestCode);
    }

    public void navigateTo(Class<?> cls, Intent intent, int requestCode) {
        Activity top = topActivity();
        if (top != null) {
            navigateTo(top, cls, intent, requestCode);
        } else {
            navigateTo(cls, intent);
        }
    }

    /**
     * Starts cls for a result from the given activity.
     */
    public void navigateTo(Activity from, Class<?> cls, Intent intent, int requestCode) {
        intent.setClass(from, cls);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes a back press to the activity on top.
     */
    public void onBackPressed() {
        Activity top = topActivity();
        if (top != null) {
            top.onBackPressed();
        }
    }

    // ---------------- closing screens ----------------

    /**
     * Finishes every live activity whose class is in classes.
     */
    public void removerActivity(Stack<Class> classes) {
        for (Activity activity : snapshot()) {
            if (classes.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every live activity whose class is not in classes, so only those stay.
     */
    public void keepRemoverActivity(Stack<Class> classes) {
        for (Activity activity : snapshot()) {
            if (!classes.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the two activities on top.
     */
    public static void finishLastTwo() {
        attach();
        List<Activity> live = liveActivities();
        for (int i = live.size() - 1; i >= 0 && i >= live.size() - 2; i--) {
            live.get(i).finish();
        }
    }

    // ---------------- looking up screens ----------------

    /**
     * The activity on top, or null when none is known.
     */
    public static Activity getLastActivity() {
        attach();
        return sNavigator.topActivity();
    }

    /**
     * The index-th live activity counted from the top, the top one being 1; null when there are
     * fewer, or when that one is not an AppCompatActivity.
     */
    public static AppCompatActivity getLastActivity(int index) {
        attach();
        List<Activity> live = liveActivities();
        int position = live.size() - index;
        if (index < 1 || position < 0) {
            return null;
        }
        Activity activity = live.get(position);
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    private Activity topActivity() {
        List<Activity> live = liveActivities();
        return live.isEmpty() ? null : live.get(live.size() - 1);
    }

    /**
     * Known activities that are not finishing, oldest first.
     */
    private static List<Activity> liveActivities() {
        List<Activity> live = new ArrayList<>();
        for (Activity activity : snapshot()) {
            if (!activity.isFinishing()) {
                live.add(activity);
            }
        }
        return live;
    }

    private static List<Activity> snapshot() {
        synchronized (sActivities) {
            return new ArrayList<>(sActivities);
        }
    }
}
