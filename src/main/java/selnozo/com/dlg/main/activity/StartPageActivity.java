/*
 * Runs the launch splash screen: a looping frame animation shows while a 3-second DownTimer runs,
 * a system-controller request is sent, and the location service and permission are checked. When
 * the controller response arrives, the pending DownTimer is cancelled and the response's values
 * are cached. First-run users go to GuidePageActivity; otherwise an ad image is shown from cache
 * or network, with BitmapTimer as a fallback, and MyCountDownTimer counts down to jumpHome. The
 * shared field time carries the remaining splash milliseconds between the timers and the
 * callbacks. A one-shot AMap location fix, refined by reverse geocoding, is written to the cache
 * and to MApp independently of the navigation flow.
 */
package selnozo.com.dlg.main.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.ServiceDetailActivity;
import com.lanvovia.appdlg.utils.BitmapUtils;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.model.SysControllerBean;
import com.lanvovia.data.common.model.SysLoadingBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.viewmodel.common.GetSystemControllerViewModel;
import com.lanvovia.viewmodel.common.GetSystemLoadingViewModel;
import com.lanvovia.viewmodel.common.presenter.GetSystemControllerPresenter;
import com.lanvovia.viewmodel.common.presenter.GetSystemLoadingPresenter;
import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.lang.reflect.Method;

import selnozo.com.dlg.R;

public class StartPageActivity extends BaseActivity implements GetSystemLoadingPresenter, GetSystemControllerPresenter, View.OnClickListener {
    /**
     * Remaining splash milliseconds, starting at 3000. DownTimer and BitmapTimer overwrite it on
     * every tick. getSystemController, setNetImg and unShowAdv read it to decide whether the
     * splash window is still open before acting.
     */
    private long time = 3000;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    String filePath = null;
    private GetSystemLoadingViewModel mGetSystemLoadingViewModel;
    private GetSystemControllerViewModel mGetSystemControllerViewModel;
    private RequestManager mGlide;
    private ImageView mImageView;
    private LinearLayout mLlSkip;
    private LinearLayout mLlTopSkip;
    private ViewPager mViewPager;
    private LinearLayout mLlCircle;
    private EdgeEffectCompat leftEdge;
    private EdgeEffectCompat rightEdge;
    private Bitmap netbitmap = null;
    /**
     * Records where the ad image is being taken from: "n" when it must come from the network, "c"
     * when the cached "adv" bitmap should be used. setCacheImg and BitmapTimer.onFinish branch on
     * it.
     */
    private String firstJoin = "n";
    /**
     * Fallback timer: if no controller response cancels it first, its onFinish ends the splash on
     * its own.
     */
    private DownTimer dt;//3秒定时器
    private ImageView iv_adiv;
    private String netImgUrl;
    private LruCache<String, Bitmap> mMemoryCache;
    private boolean noFirstEnter;
    private ACache firstEnterCache;
    private TextView tv_one;
    private TextView tv_two;
    private SysLoadingBean loadingBean;
    /**
     * Started only when an ad should be shown. It bounds the wait for the network ad image, and it
     * is cancelled as soon as an image is displayed.
     */
    private BitmapTimer bitmapTimer;
    private AnimationDrawable animationDrawable;
    private String businessNumber;
    private String serviceId;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * Visible skip countdown. It is created only once an ad or placeholder is on screen, and its
     * onFinish always calls jumpHome.
     */
    private MyCountDownTimer mc;
    /**
     * Countdown length in milliseconds. initView overrides it with the cached "count_down_sec"
     * value times 1000, so a cached "5" gives 5000. On a parse error it keeps 3000.
     */
    private int countDownSec = 3000;

    /**
     * Statements here run in order: the layout is set, the duplicate launch is filtered out, the
     * views are bound, the controller request is sent, the animation and DownTimer start, and the
     * location and permission checks follow.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_start_page, ToolBarType.NO);
        setSwipeBackEnable(false);//设置不支持右滑
        try {
            filePath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/MyImg";
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the task already holds other activities and this is a plain launcher MAIN intent, the
        // splash finishes at once so the existing task is brought forward instead of restarting
        // the splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // noFirstEnter is read from the cache named "dlg_data" before any timers start. When it is
        // false, every exit path below goes to GuidePageActivity instead of the home screen.
        firstEnterCache = ACache.get(this, "dlg_data");
        noFirstEnter = firstEnterCache.getAsBoolean("noFirstEnter");
        mACache.put("noFirstEnter", true);
        initView();
        initDivPage();

        mLlSkip.setVisibility(View.GONE);
        mLlTopSkip.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mImageView.setScaleType(ImageView.ScaleType.CENTER);
        // getHasVirtualKey returns the real display height and getNoHasVirtualKey the usable
        // height. For example, 1920 − 1794 = 126 px of top padding, which shifts the centered
        // animation by the height taken by the navigation bar. If reflection fails, the difference
        // is negative and no padding is applied.
        if ((getHasVirtualKey() - getNoHasVirtualKey()) > 0) {
            mImageView.setPadding(0, (getHasVirtualKey() - getNoHasVirtualKey()), 0, 0);
        }
        mImageView.setImageResource(R.drawable.spl_ani);//启动画面的动画
        // The cast requires spl_ani to be an animation-list drawable. setOneShot(false) makes it
        // loop until jumpHome or an image-loading path stops it.
        animationDrawable = (AnimationDrawable) mImageView.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        mImageView.setVisibility(View.VISIBLE);
        dt = new DownTimer(time, 1000);//3秒的定时器
        dt.start();
        initMapLocation();
        setBundle();
        // Permission is only requested once the location service itself is on. Otherwise the
        // service dialog is shown, and its result comes back through onActivityResult with request
        // code 0.
        if (SystemUtil.isLocServiceEnable(this)) {
            checkPemmsion();
        } else {
            showLocServiceDialog();
        }
        mACache.put("IS_LICENSE", false);
    }


    /**
     * 启动页
     */
    private void initDivPage() {
        // The view model is created lazily, so repeated calls reuse one instance. Its result
        // arrives in getSystemController, or in requestError on failure.
        if (mGetSystemControllerViewModel == null) {
            mGetSystemControllerViewModel = new GetSystemControllerViewModel(mContext, this, this);
        }
        String versionName = SystemUtil.getVersionName(this);
        if (!TextUtils.isEmpty(versionName)) {
            // Everything from the first underscore onward is dropped, so "2.3.1_beta" is sent as
            // "2.3.1".
            if (versionName.contains("_")) {
                versionName = versionName.substring(0, versionName.indexOf("_"));
            }
        }
        // The channel is read from the APK via Walle. A build without a channel falls back to
        // "dalinggong".
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        if (TextUtils.isEmpty(channel)) {
            channel = "dalinggong";
        }
        mGetSystemControllerViewModel.getSystemController("Android", channel, versionName, "dlgqy");
    }

    /**
     * 初始化地图定位信息
     */
    private void initMapLocation() {
        // The last cached location is restored into MApp so a location is available before the new
        // one-shot fix arrives.
        if (mACache.getAsObject("map_location_latlng") != null) {
            MApp.getInstance().setMapLocation((MyMapLocation) mACache.getAsObject("map_location_latlng"));
        }
    }


    /**
     * 启动页
     */
    private void initOpenPage() {
        if (mGetSystemLoadingViewModel == null) {
            mGetSystemLoadingViewModel = new GetSystemLoadingViewModel(mContext, this, this);
        }
        mGetSystemLoadingViewModel.getSystemBanner();

    }


    public void regeocodeSearched(final MyMapLocation mapLocation, LatLonPoint latLonPoint) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
        // Reverse geocode query with a 200-meter search radius and the map provider's coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);

        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

                // rCode是返回码，1000代表解析成功，具体的返回码代表的信息可以参考API文档。
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // regeocodeResult.getRegeocodeAddress()是逆地理编码结果信息类。里面有获取行政区划信息的方法。
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        String towncode = regeocodeResult.getRegeocodeAddress().getTowncode();
                        String township = regeocodeResult.getRegeocodeAddress().getTownship();
                        mapLocation.setTowncode(towncode);
                        mapLocation.setTownship(township);

                    }
                }
                // Runs whether or not geocoding succeeded, so the cache and MApp always end up
                // holding this location object, with or without township data.
                mACache.put("map_location_latlng", mapLocation);
                MApp.getInstance().setMapLocation(mapLocation);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
    }

    /**
     * 获取
     */
    public void setBundle() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        // A deep-link launch carries a data Uri. Its query parameters select which detail screen
        // jumpHome opens above HomeActivity. If both are missing, the fields stay null.
        if (action != null && data != null) {//就是协议了
            businessNumber = data.getQueryParameter("businessNumber");//接单号
            serviceId = data.getQueryParameter("serviceId");//服务id
        }
    }

    private void showDialog() {
        // Shown after the location permission is denied. The dialog is not cancelable, so the user
        // must either leave the app or open its settings page.
        builder = new AlertDialog.Builder(this);
        builder.setCancelable(false)
                .setMessage("关闭定位功能，应用将无法使用，建议您在设置中开启定位功能")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app's settings with request code 0, so returning triggers
                        // onActivityResult and the service and permission checks run again.
                        getAppDetailSettingIntent();
                    }
                });
        if (builder != null) {
            dialog = builder.show();
        }
    }

    private void showLocServiceDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setCancelable(false)
                .setTitle("手机未开启位置服务")
                .setMessage("请在 设置-位置信息 (将位置服务打开)")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tries the location-source settings screen first. If no activity handles
                        // it, the general settings screen is tried, and a second failure is only
                        // logged.
                        Intent intent = new Intent();
                        //首先启动到定位服务的设置页面
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        try {
                            startActivityForResult(intent, 0);

                        } catch (Exception e) {
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                startActivityForResult(intent, 0);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                });
        if (builder != null) {
            dialog = builder.show();
        }
    }

    private void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        // On API 9 and above, the app-details screen is addressed by a package: Uri. Older levels
        // use the legacy InstalledAppDetails component with the package name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivityForResult(localIntent, 0);

    }

    /**
     * Called only after the fine-location permission is granted. setOnceLocation(true) yields a
     * single fix, handled by mLocationListener.
     */
    private void startLocation() {

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Copies the AMap fix into a MyMapLocation, publishes it to the cache and to MApp, and then
     * starts reverse geocoding, which publishes the object again with township data.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                MApp.getInstance().initOkHttp();
                mLocationClient.stopLocation();
                return;
            }
            LogUtils.i("启动页定位onLocationChanged==" + aMapLocation.toString());
            final MyMapLocation location = new MyMapLocation();
            location.setAdCode(aMapLocation.getAdCode());
            location.setLatitude(aMapLocation.getLatitude());
            location.setLongitude(aMapLocation.getLongitude());
            location.setProvince(aMapLocation.getProvince());
            location.setCity(aMapLocation.getCity());
            location.setDistrict(aMapLocation.getDistrict());
            location.setCityCode(aMapLocation.getCityCode());
            location.setAdCode(aMapLocation.getAdCode());
            location.setAddress(aMapLocation.getAddress());
            location.setCountry(aMapLocation.getCountry());
            location.setRoad(aMapLocation.getRoad());
            location.setPoiName(aMapLocation.getPoiName());
            location.setStreet(aMapLocation.getStreet());
            location.setStreetNum(aMapLocation.getStreetNum());
            mACache.put("map_location_latlng", location);
            MApp.getInstance().setMapLocation(location);//设置地图的定位信息
            MApp.getInstance().initOkHttp();
            regeocodeSearched(location, new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            // The client is stopped after the first callback. onDestroy releases it.
            mLocationClient.stopLocation();
        }
    };

    private void initView() {
        mImageView = (ImageView) findViewById(R.id.iv_start_page);
        iv_adiv = (ImageView) findViewById(R.id.iv_start_page1);
        mViewPager = (ViewPager) findViewById(R.id.start_page_viewpager);
        mLlCircle = (LinearLayout) findViewById(R.id.ll_circle);
        mLlSkip = (LinearLayout) findViewById(R.id.ll_skip);
        mLlTopSkip = (LinearLayout) findViewById(R.id.ll_top_skip);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        mLlCircle.setOnClickListener(this);
        iv_adiv.setOnClickListener(this);
        iv_adiv.setScaleType(ImageView.ScaleType.FIT_XY);//使图片不保持原来的比例，而是要全屏。
        // The cached value is in whole seconds, and anything non-numeric leaves the 3000 default
        // in place.
        if (!TextUtils.isEmpty(mACache.getAsString("count_down_sec"))) {
            try {
                countDownSec = Integer.valueOf(mACache.getAsString("count_down_sec")) * 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        // The location client and loading view model are released here, and the skip countdown and
        // DownTimer are cancelled so their onFinish cannot call jumpHome after the activity is gone.
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (mGetSystemLoadingViewModel != null) {
            mGetSystemLoadingViewModel.onDestroy();
        }
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
        if (dt != null) {
            dt.cancel();
        }
    }


    /**
     * Target for an ad click. A deep-link order or service still takes priority over the ad URL.
     * Otherwise DefaultWebActivity opens the URL, with the cached user id, above HomeActivity.
     */
    private void jumpHome(final String url, String name) {
        if (!TextUtils.isEmpty(businessNumber)) {//派实
            Bundle bundle = new Bundle();
            bundle.putString("id", businessNumber);
            Intent intent = null;
            intent = new Intent(this, OddJobDetailActivity.class);
            intent.putExtras(bundle);

            // startActivities stacks HomeActivity below the target screen, so pressing back from
            // the detail or web page lands on the home screen rather than leaving the app.
            Intent[] intents = new Intent[]{new Intent(StartPageActivity.this, HomeActivity.class),
                    intent};
            startActivities(intents);
        } else if (!TextUtils.isEmpty(serviceId)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", serviceId);

            Intent intent = new Intent(this, ServiceDetailActivity.class);
            intent.putExtras(bundle);
            Intent[] intents = new Intent[]{new Intent(StartPageActivity.this, HomeActivity.class),
                    intent};
            startActivities(intents);
        } else {
            //点击图片跳转
            Bundle bundle = new Bundle();
            bundle.putString("H5_URL", url);
            bundle.putString("TITLE_NAME", TextUtils.isEmpty(name) ? "" : name);
            bundle.putString("USER_ID", mACache.getAsString("my_user_id"));
            Intent intent = new Intent(this, DefaultWebActivity.class);
            intent.putExtras(bundle);
            Intent[] intents = new Intent[]{new Intent(StartPageActivity.this, HomeActivity.class),
                    intent};
            startActivities(intents);
        }
        finish();
    }


    /**
     * Normal exit of the splash: it stops the animation, opens the deep-link detail screen above
     * HomeActivity or just HomeActivity, and finishes the splash.
     */
    private void jumpHome() {//跳转首页
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (!TextUtils.isEmpty(businessNumber)) {//派实
            Bundle bundle = new Bundle();
            bundle.putString("id", businessNumber);
            Intent intent = null;
            intent = new Intent(this, OddJobDetailActivity.class);
            intent.putExtras(bundle);

            Intent[] intents = new Intent[]{new Intent(StartPageActivity.this, HomeActivity.class),
                    intent};
            startActivities(intents);

        } else if (!TextUtils.isEmpty(serviceId)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", serviceId);

            Intent intent = new Intent(this, ServiceDetailActivity.class);
            intent.putExtras(bundle);
            Intent[] intents = new Intent[]{new Intent(StartPageActivity.this, HomeActivity.class),
                    intent};
            startActivities(intents);
        } else {
            Intent intent = new Intent(StartPageActivity.this, HomeActivity.class);
            startActivity(intent);
        }
        finish();
    }


    /**
     * 检查定位权限
     */
    private void checkPemmsion() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {//已授权
            startLocation();
            if (!noFirstEnter) {

            }
        } else {
            // Request code 0x11 asks for fine location and external-storage read together.
            // onRequestPermissionsResult only inspects the first entry.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE}, 0x11);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x11) {
            // grantResults[0] corresponds to ACCESS_FINE_LOCATION, the first requested permission,
            // so storage denial alone does not trigger the dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户允许改权限
                startLocation();
                if (!noFirstEnter) {

                }
            } else {//用户不允许改权限，弹出dialog框
                // This guard keeps a second copy of the dialog from stacking on top of one that is
                // already visible.
                if (dialog == null || !dialog.isShowing()) {
                    showDialog();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is shared by both settings dialogs. After either returns, the service
        // check and permission check run again from the start.
        if (requestCode == 0) {
            if (SystemUtil.isLocServiceEnable(this)) {
                checkPemmsion();
            } else {
                showLocServiceDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_circle://跳过
                jumpHome();
                break;
            case R.id.iv_start_page1://跳广告
                // The ad click does nothing unless the controller response cached a non-empty ad
                // URL.
                if (!TextUtils.isEmpty(mACache.getControllerString("activity_adv_url"))) {
                    jumpHome(mACache.getControllerString("activity_adv_url"), "");
                }
                break;
        }
    }


    @Override
    public void getSystemLoading(SysLoadingBean sysLoadingBean) {

        RequestManager glide = Glide.with(mContext);
        iv_adiv.setScaleType(ImageView.ScaleType.FIT_XY);//使图片不保持原来的比例，而是要全屏。
        if (sysLoadingBean == null) {//没有数据时
            String activity_rest = mACache.getControllerString("activity_rest");
            if (TextUtils.isEmpty(activity_rest) || "null".equals(activity_rest) || activity_rest == null) {//缓存中图片为null
                mImageView.setVisibility(View.VISIBLE);//先显示图片
                iv_adiv.setVisibility(View.GONE);
            } else {//有缓存图片
                glide.load(activity_rest).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        try {
                            Bitmap bitmap = BitmapUtils.Bytes2Bitmap(resource);
                            iv_adiv.setImageBitmap(bitmap);
                            iv_adiv.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
            mLlCircle.setVisibility(View.VISIBLE);

            // The extra 500 ms makes integer division show whole seconds. With 3000, ticks arrive
            // at about 3500, 2500 and 1500, which show 3s, 2s and 1s, and the last 500 ms passes
            // with no tick before onFinish.
            mc = new MyCountDownTimer(countDownSec + 500, 1000);
            mc.start();

        } else {
            loadingBean = sysLoadingBean;
            String activity_rest = mACache.getControllerString("activity_rest");
            netImgUrl = sysLoadingBean.getPageurl();
            if (TextUtils.isEmpty(netImgUrl)) {//网络没有图片地址，显示缓存图片
                if (TextUtils.isEmpty(activity_rest) || "null".equals(activity_rest) || activity_rest == null) {//缓存中图片为null
                    mImageView.setVisibility(View.VISIBLE);//先显示图片
                    iv_adiv.setVisibility(View.GONE);
                    mLlCircle.setVisibility(View.VISIBLE);
                    mc = new MyCountDownTimer(countDownSec + 500, 1000);
                    mc.start();
                } else {//有缓存图片
                    glide.load(activity_rest).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            try {
                                Bitmap bitmap = BitmapUtils.Bytes2Bitmap(resource);
                                iv_adiv.setImageBitmap(bitmap);
                                iv_adiv.setVisibility(View.VISIBLE);
                                mLlCircle.setVisibility(View.VISIBLE);
                                mc = new MyCountDownTimer(countDownSec + 500, 1000);
                                mc.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                                mLlCircle.setVisibility(View.VISIBLE);
                                mc = new MyCountDownTimer(countDownSec + 500, 1000);
                                mc.start();
                            }
                        }
                    });

                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }


                }
            } else if (!TextUtils.isEmpty(activity_rest) && !"null".equals(activity_rest) && activity_rest != null) {//有缓存图片
                // Both branches load the previously cached URL. The new page URL only replaces it
                // in the cache at the end of this method, so it appears on the next launch.
                if (netImgUrl.equals(activity_rest)) {//如果缓存的图片和网络图片一致
                    glide.load(activity_rest).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            try {
                                Bitmap bitmap = BitmapUtils.Bytes2Bitmap(resource);
                                iv_adiv.setImageBitmap(bitmap);
                                iv_adiv.setVisibility(View.VISIBLE);
                                mLlCircle.setVisibility(View.VISIBLE);
                                mc = new MyCountDownTimer(countDownSec + 500, 1000);
                                mc.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                                mLlCircle.setVisibility(View.VISIBLE);
                                mc = new MyCountDownTimer(countDownSec + 500, 1000);
                                mc.start();
                            }
                        }
                    });
                } else {
                    glide.load(activity_rest).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            try {
                                Bitmap bitmap = BitmapUtils.Bytes2Bitmap(resource);
                                iv_adiv.setImageBitmap(bitmap);
                                iv_adiv.setVisibility(View.VISIBLE);
                                mLlCircle.setVisibility(View.VISIBLE);
                                mc = new MyCountDownTimer(countDownSec + 500, 1000);
                                mc.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                                mLlCircle.setVisibility(View.VISIBLE);
                                mc = new MyCountDownTimer(countDownSec + 500, 1000);
                                mc.start();
                            }
                        }
                    });
                }
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            } else {//缓存中图片为null
                mImageView.setVisibility(View.VISIBLE);//先显示图片
                iv_adiv.setVisibility(View.GONE);
                mLlCircle.setVisibility(View.VISIBLE);
                mc = new MyCountDownTimer(countDownSec + 500, 1000);
                mc.start();
            }
            iv_adiv.setOnClickListener(this);
            // Stores the response's page URL for the next launch, even when it is empty.
            mACache.put("activity_rest", sysLoadingBean.getPageurl());
        }
    }

    @Override
    public void getSystemController(SysControllerBean sysControllerBean) {

        mGlide = Glide.with(mContext);
        if (time > 0) {
            dt.cancel();
            // The previously cached ad URL is read before it is overwritten below. Comparing it
            // with the new URL shows whether the bitmap stored under "adv" still matches.
            String cachedAdvImgUrl = mACache.getControllerString("activity_adv_img");
            if (sysControllerBean != null) {
                // Ad image and link are cached only when the show flag is "1". The other
                // controller values are cached unconditionally.
                if ("1".equals(sysControllerBean.getLau_adv_show_a())) {//等于1时则显示
                    mACache.put("activity_adv_img", sysControllerBean.getLau_adv_img());
                    mACache.put("activity_adv_url", sysControllerBean.getLau_adv_url());
                }
                mACache.put("app_ac_flag_ent_a", sysControllerBean.getApp_ac_flag_ent_a());
                mACache.put("app_mini_img_ent", sysControllerBean.getApp_mini_img_ent());
                mACache.put("app_big_img_ent", sysControllerBean.getApp_big_img_ent());
                mACache.put("app_ac_url_ent", sysControllerBean.getApp_ac_url_ent());
                mACache.put("app_call_phone", sysControllerBean.getApp_tel_show_flag_ent());
                netImgUrl = sysControllerBean.getLau_adv_img();
                // A first run goes to the guide page without showing any ad.
                if (!noFirstEnter) {
                    ActivityNavigator.navigator().navigateTo(GuidePageActivity.class);
                } else {
                    if ("1".equals(sysControllerBean.getLau_adv_show_a())) {//等于1时则显示
                        iv_adiv.setScaleType(ImageView.ScaleType.FIT_XY);//使图片不保持原来的比例，而是要全屏。
                        // BitmapTimer runs for whatever splash time remains. For example, if time
                        // is 2000 when the response arrives, it finishes about 2 s later unless an
                        // image is shown first.
                        bitmapTimer = new BitmapTimer(time, 1000);
                        bitmapTimer.start();
                        if (!TextUtils.isEmpty(netImgUrl)) {//使用网络图片
                            // An unchanged URL means the stored "adv" bitmap can be reused. A new
                            // URL needs a download, which setNetImg also stores under "adv".
                            if (netImgUrl.equals(cachedAdvImgUrl)) {//如果是一样的从缓存中取
                                firstJoin = "c";
                                setCacheImg();
                            } else {//如果是不一样的从网络中取
                                firstJoin = "n";
                                setNetImg();
                            }
                        } else {//网络链接地址没有值时
                            if (!TextUtils.isEmpty(cachedAdvImgUrl)) {//使用本地缓存
                                firstJoin = "c";
                                setCacheImg();
                            } else {
                                unShowAdv();//无缓存也无网络
                            }
                        }
                    } else {
                        unShowAdv();
                    }
                }
            } else {
                unShowAdv();
            }
        }
    }

    /**
     * 设置网络图片内容
     */
    private void setNetImg() {
        // Loads netImgUrl through Glide as raw bytes. The bytes are both decoded for display and
        // stored in the cache, so the next launch with the same URL can use setCacheImg.
        mGlide.load(netImgUrl).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                // A download that completes after the splash time ran out is ignored.
                if (time <= 0) {
                    return;
                }
                try {
                    netbitmap = BitmapUtils.Bytes2Bitmap(resource);
                    iv_adiv.setImageBitmap(netbitmap);
                    mACache.put("adv", resource);
                    iv_adiv.setVisibility(View.VISIBLE);
                    mLlCircle.setVisibility(View.VISIBLE);

                    mc = new MyCountDownTimer(countDownSec + 500, 1000);
                    mc.start();

                    // The image is now on screen, so the BitmapTimer fallback is no longer needed.
                    bitmapTimer.cancel();
                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                } catch (Exception e) {
                    if (time <= 0) {
                        jumpHome();
                    } else {
                        unShowAdv();
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置本地缓存图片内容
     */
    private void setCacheImg() {

        // Uses the bitmap that setNetImg cached under "adv". If it is present, it is shown
        // immediately with the skip countdown.
        Bitmap bitmap = mACache.getAsBitmap("adv");
        if (bitmap != null) {
            bitmapTimer.cancel();
            iv_adiv.setImageBitmap(bitmap);
            iv_adiv.setVisibility(View.VISIBLE);
            mLlCircle.setVisibility(View.VISIBLE);

            mc = new MyCountDownTimer(countDownSec + 500, 1000);
            mc.start();


            bitmapTimer.cancel();

            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }

        } else {//缓存中没有图片
            // With "n", the network image was already tried and nothing was cached, so the ad is
            // dropped. With "c", the expected cached bitmap is missing, so a download is attempted
            // instead.
            if (firstJoin.equals("n")) {//网络图片也没有缓存，不显示广告
                unShowAdv();
            } else {//重新从网络获取
                setNetImg();
            }
        }


    }

    /**
     * 无广告处理
     */
    private void unShowAdv() {
        // Used whenever no ad will be shown. The ad fallback timer is cancelled first so it cannot
        // fire later.
        if (bitmapTimer != null) {
            bitmapTimer.cancel();//取消定时器
        }
        if (time > 0) {
            // CountDownTimer.start restarts from the full 3000 ms given at construction, so the
            // splash waits another complete DownTimer period before it ends.
            dt.start();
        } else {
            if (!noFirstEnter) {
                ActivityNavigator.navigator().navigateTo(GuidePageActivity.class);
            } else {
                jumpHome();
            }
        }
    }

    @Override
    public void requestError(String message) {
        // Any request failure skips the ad and guide logic and goes straight home.
        super.requestError(message);
        jumpHome();
    }

    @Override
    protected int setStatusBarColor() {
        return android.R.color.white;
    }

    /**
     * 获取可用屏幕尺寸，不包含虚拟键尺寸
     */
    public int getNoHasVirtualKey() {
        // Returns the height from getMetrics, which excludes the navigation bar area. The width is
        // computed but not returned.
        WindowManager windowManager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        return heightPixels;
    }

    /**
     * Calls Display.getRealMetrics through reflection to get the full physical height including
     * the navigation bar. It returns 0 if the call fails.
     */
    private int getHasVirtualKey() {
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * Fallback timer for the network ad. It keeps time updated while it runs, and on finish it
     * shows a downloaded bitmap if one exists, or ends the splash without an ad.
     */
    class BitmapTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public BitmapTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On the network path, if the download decoded a bitmap, setCacheImg shows the copy
            // cached under "adv". Otherwise the splash ends without an ad.
            time = 0;
            if (firstJoin.equals("n")) {
                if (netbitmap != null) {//网络图片获取成功
                    setCacheImg();
                } else {
                    unShowAdv();
                }
            } else {
                unShowAdv();
            }
            bitmapTimer.cancel();//取消定时器
        }

        @Override
        public void onTick(long millisUntilFinished) {
            time = millisUntilFinished;
        }
    }

    /**
     * Fallback timer created in onCreate. Its ticks keep time current, and on finish it ends the
     * splash whether or not the controller response ever came.
     */
    class DownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The pending controller request is cancelled so a late response cannot start a second
            // navigation after this one.
            mGetSystemControllerViewModel.cancelSystemController();

            dt.cancel();
            if (!noFirstEnter) {
                ActivityNavigator.navigator().navigateTo(GuidePageActivity.class);
            } else {
                jumpHome();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            time = millisUntilFinished;
        }
    }

    /**
     * Skip countdown shown over the ad. tv_one displays the remaining seconds, and onFinish moves
     * to the home screen exactly as the skip button does.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_one.setText("0s");
            jumpHome();
            mc.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, so 2500 ms shows "2s". The 500 ms added at
            // construction keeps the first tick at the full second count.
            tv_one.setText((int) (millisUntilFinished / 1000) + "s");
            tv_two.setText("跳过");
        }
    }
}
