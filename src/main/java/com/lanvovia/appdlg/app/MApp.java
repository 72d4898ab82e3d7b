/*
 * Sets up the application process. In the main process only, onCreate installs a crash handler,
 * restores a cached test base URL in debug builds, starts counting started activities, configures
 * the shared OkGo client with device, location and user headers, and starts IM, push and speech
 * services. A LOGIN_SUCCESS bus event later re-sends those headers, now carrying the stored token
 * and user id, and logs into IM. The mMapLocation field is shared by header building and the
 * location getters, and the OCR token setup at the end of onCreate runs in every process.
 */
package com.lanvovia.appdlg.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.sys.SystemUtil;
import com.common.utils.DeviceIdUtil;
import com.common.utils.NeverCrash;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.hxim.DemokefuHelper;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.ocr.ORCManger;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.UrlNet;
import com.lanvovia.data.model.MyMapLocation;
import com.http.okgo.OkGo;
import com.http.okgo.cache.CacheMode;
import com.http.okgo.cookie.store.PersistentCookieStore;
import com.http.okgo.model.HttpHeaders;
import com.hyphenate.util.EMLog;
import com.iflytek.cloud.SpeechUtility;
import com.meituan.android.walle.WalleChannelReader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.logging.Level;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MApp extends MultiDexApplication {
    public static float dataValueDistance = 1200;
    /**
     * Set only by the main-process branch of onCreate, so getInstance returns null in any other
     * process and before that point.
     */
    private static MApp instance;
    /**
     * Replaced by a new store each time initOkHttpRequest runs; setCookieStore only reassigns this
     * field and does not call OkGo.
     */
    protected static PersistentCookieStore cookieStore;
    /**
     * Obtained only in the main-process branch of onCreate; isBackground depends on it.
     */
    private ActivityManager activityManager;
    private MyMapLocation mMapLocation;
    /**
     * Number of activities started but not yet stopped; a change from 0 to 1 marks the app coming
     * to the foreground.
     */
    private int mFinalCount;

    public MApp() {
        // Sharing credentials are registered in the constructor, before onCreate, so they are set
        // in every process.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://mobile.umeng.com/social");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once per process; only the process whose name equals the
        // package name runs this block, so the SDKs below are not started again in secondary
        // processes.
        if (getApplicationInfo().packageName.equals(SystemUtil.getCurProcessName(this))) {
            instance = this;
            // uncaughtException may arrive on any thread, so the toast and error report are posted
            // to the main looper. Debug builds show the raw exception message, other builds a
            // fixed message.
            NeverCrash.init(new NeverCrash.CrashHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (isApkDebugable()) {
                                ToastUtils.showShort(getApplicationContext(), e.getMessage());
                            } else {
                                ToastUtils.showShort(MApp.this.getApplicationContext(), "哎呦~ 数据跑丢了，请重启软件试试");
                            }
                            TCAgent.onError(MApp.this.getApplicationContext(), e);
                        }
                    });
                }
            });

            // On the first debug run the compiled test URL is cached; on later runs the cached
            // value overrides UrlNet.BASE_TEST_URL, so a changed test URL survives restarts.
            if (isApkDebugable()) {
               if (TextUtils.isEmpty(ACache.get(this).getAsString("base_test_url"))) {
                    ACache.get(this).put("base_test_url", UrlNet.BASE_TEST_URL);
                } else {
                    UrlNet.BASE_TEST_URL = ACache.get(this).getAsString("base_test_url");
                }
            }

            activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            activityLifecycleCallback();
            UMShareAPI.get(this);
            // Must run before any request is sent, since it calls OkGo.init and installs the
            // timeouts, cookie store and common headers.
            initOkHttpRequest();

            // 环信
            EMLog.debugMode = false;
            // Passes instance, which was assigned at the top of this block.
            DemokefuHelper.getInstance().init(instance);

            // 极光推送
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
            //语音识别
            SpeechUtility.createUtility(MApp.this, "appid=" + "YOUR_IFLYTEK_APP_ID");

            //监听登陆成功
            RxBus.get().register2("LOGIN_SUCCESS", String.class).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<String>() {
                        @Override
                        public void call(String message) {
                            // initOkHttp re-adds the common headers, so the access token and user
                            // id saved at login are sent. Errors from it or from the IM login are
                            // caught and printed here instead of leaving the subscriber.
                            try {
                                MApp.getInstance().initOkHttp();
                                HXOperationHelper.getInstance(MApp.this.getApplicationContext()).hxLogin();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        //初始化orc　序列号

        ORCManger.getInstance().initAccessTokenWithAkSk(getApplicationContext(),
                "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    /**
     * Returns null until the main process has run onCreate.
     */
    public static synchronized MApp getInstance() {
        return instance;
    }

    public void setCookieStore(PersistentCookieStore persistentCookieStore) {
        cookieStore = persistentCookieStore;
    }

    /**
     * Builds the same header set as initOkHttpRequest, but only adds it to the already initialised
     * client, without recreating the cookie store or timeouts. Each value falls back to an empty
     * string when its source is empty.
     */
    public void initOkHttp() {
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        HttpHeaders headers = new HttpHeaders();
        headers.put("Accept-Encoding", "identity");
        headers.put("Version", TextUtils.isEmpty(SystemUtil.getVersionName(this)) ? "" : SystemUtil.getVersionName(this));
        headers.put("Version-Code", TextUtils.isEmpty(SystemUtil.getVersionCode(this)) ? "" : SystemUtil.getVersionCode(this));
        headers.put("App-Market", TextUtils.isEmpty(channel) ? "" : channel);
        headers.put("System-Name", "Android");
        headers.put("App-Type", "Enterprise");
        headers.put("Client-Type", "1");
        headers.put("IMEI", TextUtils.isEmpty(DeviceIdUtil.getIMEI(this)) ? "" : DeviceIdUtil.getIMEI(this));
        headers.put("Phone-Model", TextUtils.isEmpty(SystemUtil.getDeviceModel()) ? "" : SystemUtil.getDeviceModel());
        headers.put("Phone-Brand", TextUtils.isEmpty(SystemUtil.getDeviceBrand()) ? "" : SystemUtil.getDeviceBrand());

        // Reloads the last cached location into mMapLocation before it is read below; with nothing
        // cached, the current field value is kept.
        if (ACache.get(this).getAsObject("map_location_latlng") != null) {
            setMapLocation((MyMapLocation) ACache.get(this).getAsObject("map_location_latlng"));
        }

        // Coordinates are turned into text by string concatenation, for example 116.4 becomes
        // "116.4". Both headers are empty when no location is known.
        headers.put("Longitude", getMyLatLng() == null ? "" : getMyLatLng().longitude + "");
        headers.put("Latitude", getMyLatLng() == null ? "" : getMyLatLng().latitude + "");
        headers.put("Access-Token", TextUtils.isEmpty(ACache.get(this).getAsString("access_token")) ? "" : ACache.get(this).getAsString("access_token"));

        // A missing id and the value "0" both mean no user, so "42" is sent as "42", while "0" or
        // nothing is sent as "".
        if (!TextUtils.isEmpty(ACache.get(this).getAsString("my_user_id")) && !ACache.get(this).getAsString("my_user_id").equals("0")) {
            headers.put("User-Id", ACache.get(this).getAsString("my_user_id"));
        } else {
            headers.put("User-Id", "");
        }

        try {
            OkGo.getInstance().addCommonHeaders(headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the common headers, then initialises OkGo with a fresh cookie store, 20000 ms
     * connect, read and write timeouts, two retries and network-first caching that reads the cache
     * when a request fails.
     */
    public void initOkHttpRequest() {
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        HttpHeaders headers = new HttpHeaders();
        headers.put("Accept-Encoding", "identity");
        headers.put("Version", TextUtils.isEmpty(SystemUtil.getVersionName(this)) ? "" : SystemUtil.getVersionName(this));
        headers.put("Version-Code", TextUtils.isEmpty(SystemUtil.getVersionCode(this)) ? "" : SystemUtil.getVersionCode(this));
        headers.put("App-Market", TextUtils.isEmpty(channel) ? "" : channel);
        headers.put("System-Name", "Android");
        headers.put("App-Type", "Enterprise");
        headers.put("Client-Type", "1");
        headers.put("IMEI", TextUtils.isEmpty(DeviceIdUtil.getIMEI(this)) ? "" : DeviceIdUtil.getIMEI(this));
        headers.put("Phone-Model", TextUtils.isEmpty(SystemUtil.getDeviceModel()) ? "" : SystemUtil.getDeviceModel());
        headers.put("Phone-Brand", TextUtils.isEmpty(SystemUtil.getDeviceBrand()) ? "" : SystemUtil.getDeviceBrand());

        if (ACache.get(this).getAsObject("map_location_latlng") != null) {
            setMapLocation((MyMapLocation) ACache.get(this).getAsObject("map_location_latlng"));
        }

        headers.put("Longitude", getMyLatLng() == null ? "" : getMyLatLng().longitude + "");
        headers.put("Latitude", getMyLatLng() == null ? "" : getMyLatLng().latitude + "");
        headers.put("Access-Token", TextUtils.isEmpty(ACache.get(this).getAsString("access_token")) ? "" : ACache.get(this).getAsString("access_token"));

        if (!TextUtils.isEmpty(ACache.get(this).getAsString("my_user_id")) && !ACache.get(this).getAsString("my_user_id").equals("0")) {
            headers.put("User-Id", ACache.get(this).getAsString("my_user_id"));
        } else {
            headers.put("User-Id", "");
        }

        // OkGo.init must come before OkGo.getInstance is configured below.
        OkGo.init(this);
        cookieStore = new PersistentCookieStore();
        try {

            OkGo.getInstance()
                    .setConnectTimeout(20000L)
                    .setReadTimeOut(20000L)
                    .setWriteTimeOut(20000L)
                    .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .setCacheTime(-1L)
                    .setRetryCount(2)
                    .setCookieStore(cookieStore)
                    .addCommonHeaders(headers)
                    .debug("DLG_Http", Level.INFO, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MyMapLocation getMapLocation() {
        return mMapLocation;
    }

    public void setMapLocation(MyMapLocation mapLocation) {
        mMapLocation = mapLocation;
    }

    //是否是Debug版本
    public boolean isApkDebugable() {
        // Tests the FLAG_DEBUGGABLE bit of the manifest flags; any exception is treated as a
        // release build.
        try {
            ApplicationInfo info = getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * LatLng takes latitude first, so the two fields are passed in reverse of the order they are
     * read. Returns null when no location is set.
     */
    public LatLng getMyLatLng() {
        if (mMapLocation != null) {
            double longitude = mMapLocation.getLongitude();
            double latitude = mMapLocation.getLatitude();
            return new LatLng(latitude, longitude);
        }
        return null;
    }

    /**
     * Returns false only when a process named like the package is VISIBLE or FOREGROUND. A null
     * process list, or importance such as SERVICE, counts as background.
     */
    public boolean isBackground() {
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(getPackageName())
                    && (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                    || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 切换到后台
     */
    public boolean isApplicationBroughtToBackground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks only for the top task. The result is true when its top activity belongs to another
        // package, and false when the list is empty.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * The Glide memory cache is cleared at every trim level. An explicit GC is requested from
     * TRIM_MEMORY_RUNNING_LOW (10) upward, which includes UI_HIDDEN (20) and the background
     * levels, but not RUNNING_MODERATE (5).
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).clearMemory();
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            System.gc();
        }
    }


    /**
     * Returns an empty string, not null, when no location is set; getCity does the same.
     */
    public String getAddress() {
        if (mMapLocation != null) {
            return mMapLocation.getAddress();
        }
        return "";
    }

    public String getCity() {
        if (mMapLocation != null) {
            return mMapLocation.getCity();
        }
        return "";
    }

    /**
     * Null until initOkHttpRequest has run.
     */
    public static PersistentCookieStore getCookieStore() {
        return cookieStore;
    }

    /**
     * 　用于计算前台运行的Activity个数 判断应用程序是否位于前台的标识
     */
    private void activityLifecycleCallback() {
        // Lifecycle callbacks run on the main thread, so mFinalCount is changed from one thread
        // only.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When moving from activity A to B, B starts (count 2) before A stops (count 1),
                // so APP_SHOW is posted only on first launch or on return from the background (0
                // to 1).
                mFinalCount++;
                if (mFinalCount == 1) {
                    RxBus.get().post("APP_SHOW", "addUserActiveData");//从后台切换到前台时
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A count of zero means no activity is started, so the app has left the
                // foreground.
                mFinalCount--;
                if (mFinalCount == 0) {
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

}
