/*
 * Refreshes the user's location on a repeating timer while a user id is cached. Handler message 0
 * is first sent from onCreate and re-posted every ten minutes; each time it starts a one-shot
 * location fix. Each successful fix is copied into a MyMapLocation and stored on MApp and in
 * ACache under map_location_latlng. initNet then reports MApp's coordinates through
 * UpdateUserLocationPyViewModel, and an asynchronous reverse-geocode adds township data and stores
 * the object again. Message 1 stops the cycle by dropping the pending message 0.
 */
package com.lanvovia.appdlg.home.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.cache.ACache;
import com.common.map.MapManager;
import com.common.string.LogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.UpdateUserLocationPyViewModel;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;

public class UpdateUserLocationService extends Service implements BasePresenter, AddUserLoginPresenter {
    private Context mContext;
    private UpdateUserLocationPyViewModel mUpdateUserLocationViewModel;

    /**
     * Drives the refresh loop on the thread that created the service. For message 0 it first
     * removes any queued 0, so only one timer stays pending. It runs initMap only when logged in,
     * then re-posts itself after 10*60*1000 = 600000 ms. The re-post also happens when logged out,
     * so polling continues until message 1 or onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    handler.removeMessages(0);
                    if (isLogIn()) {
                        initMap();
                    }
                    handler.sendEmptyMessageDelayed(0, 10 * 60 * 1000);
                    break;
                case 1:
                    // Clears the pending 0 without re-posting, so the loop stays stopped until
                    // message 0 is sent again.
                    handler.removeMessages(0);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the loop runs only while the service is
        // started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // On API 26 and above the service moves itself to the foreground, using a low-importance
        // channel whose id is the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(MApp.getInstance().getPackageName(), "打零工企业", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // If the notification manager is missing, onCreate returns here, so mContext stays
            // null and the timer is never started.
            if (manager == null) {
                return;
            }
            manager.createNotificationChannel(chan);
            Notification notification = new NotificationCompat.Builder(this, MApp.getInstance().getPackageName()).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).setCategory(Notification.CATEGORY_SERVICE).setOngoing(true).setPriority(NotificationCompat.PRIORITY_MAX).build();
            // 101 is the foreground notification id; below API 26 no notification is posted and
            // the service stays a plain background service.
            startForeground(101, notification);
        }

        // mContext must be set before the first message, because isLogIn and the ACache lookups
        // read it.
        mContext = this;
        handler.sendEmptyMessage(0);
    }


    /**
     * Request lifecycle callbacks required by BasePresenter are no-ops here.
     */
    @Override
    public void requestStart() {

    }

    @Override
    public void requestNext(String s) {

    }

    @Override
    public void requestError(String e) {

    }

    @Override
    public void requestComplete() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback and message ends the ten-minute loop; otherwise the handler
        // would keep re-posting after the service is gone.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * 开启定位服务
     */
    public void initMap() {

        // Location is stopped inside the first callback, so each timer tick asks for a single fix.
        MapManager.startLocation(this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.i("定时更新定位onLocationChanged==" + aMapLocation.toString());
                // 关闭定位
                MapManager.stopLocation();
                // A non-zero error code means the fix failed; the previously stored location is
                // kept until the next tick.
                if (aMapLocation.getErrorCode() != 0) {
                    return;
                }
                MyMapLocation mapLocation = new MyMapLocation();
                // 地址的Code
                mapLocation.setAdCode(aMapLocation.getAdCode());
                // 获取纬度
                mapLocation.setLatitude(aMapLocation.getLatitude());
                // 获取经度
                mapLocation.setLongitude(aMapLocation.getLongitude());
                mapLocation.setProvince(aMapLocation.getProvince());
                mapLocation.setCity(aMapLocation.getCity());
                // 区
                mapLocation.setDistrict(aMapLocation.getDistrict());
                // 城市编码
                mapLocation.setCityCode(aMapLocation.getCityCode());
                // 地址编码
                mapLocation.setAdCode(aMapLocation.getAdCode());
                mapLocation.setAddress(aMapLocation.getAddress());
                // 国家名称
                mapLocation.setCountry(aMapLocation.getCountry());
                mapLocation.setRoad(aMapLocation.getRoad());// 道路信息
                mapLocation.setPoiName(aMapLocation.getPoiName()); // POI信息
                mapLocation.setStreet(aMapLocation.getStreet());// 街道信息
                //保存经纬度信息到内存
                MApp.getInstance().setMapLocation(mapLocation);
                // 保存经纬度信息到ACache中
                ACache.get(mContext).put("map_location_latlng", mapLocation);

                // initOkHttp runs after the new location is stored and before initNet sends the
                // update.
                MApp.getInstance().initOkHttp();

                initNet();
                regeocodeSearched(mapLocation, new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            }
        });
    }

    /**
     * Issues an asynchronous reverse-geocode for the point with a 200 m radius in GPS coordinates.
     * Whatever the outcome, the listener saves the location again to MApp and ACache. Towncode and
     * township are added only on success with a non-null address; a failed search re-saves the
     * unchanged object.
     */
    public void regeocodeSearched(MyMapLocation mapLocation, LatLonPoint mRegeocodePoint) {

        GeocodeSearch mRegeocodeSearch = new GeocodeSearch(mContext);
        RegeocodeQuery query = new RegeocodeQuery(mRegeocodePoint, 200, "gps");
        mRegeocodeSearch.getFromLocationAsyn(query);
        mRegeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                //逆地理编码查询结果回调
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                        String towncode = regeocodeResult.getRegeocodeAddress().getTowncode();
                        String township = regeocodeResult.getRegeocodeAddress().getTownship();
                        mapLocation.setTowncode(towncode);
                        mapLocation.setTownship(township);

                    }
                }
                //保存经纬度信息到内存
                MApp.getInstance().setMapLocation(mapLocation);
                // 保存经纬度信息到ACache中
                ACache.get(mContext).put("map_location_latlng", mapLocation);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                //根据地址名字查询结果回调函数

            }
        });

    }

    /**
     * Counts the user as logged in only when the cached my_user_id is non-empty and is neither
     * "null" (any case) nor "0". For example, "42" gives true, while "0" or a missing id gives
     * false. The non-short-circuit | and & evaluate both sides, and equalsIgnoreCase returns false
     * for a null argument, so a missing id does not throw.
     */
    private boolean isLogIn() {
        String user_id = ACache.get(mContext).getAsString("my_user_id");
        // 判断是不是登录
        boolean isLogin = TextUtils.isEmpty(user_id) | "null".equalsIgnoreCase(user_id);
        isLogin = !("0".equalsIgnoreCase(user_id)) & !isLogin;
        return isLogin;
    }

    /**
     * Creates the view model on the first tick and reuses it later, with this service acting as
     * both presenters.
     */
    private void initNet() {
        if (mUpdateUserLocationViewModel == null) {
            mUpdateUserLocationViewModel = new UpdateUserLocationPyViewModel(mContext, this, this);
        }
        String userRole = ACache.get(mContext).getAsString("user_role");
        // A missing user_role counts as 0; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int role = TextUtils.isEmpty(userRole) ? 0 : Integer.parseInt(userRole);
        // is_create becomes "0" for the employee and hirer roles and stays "1" for every other
        // role, including 0.
        String is_create = "1";
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            is_create = "0";
        }

        // Coordinates come from MApp.getMyLatLng rather than from the fix just built; when that
        // returns null, no update is sent.
        if (MApp.getInstance().getMyLatLng() != null) {
            mUpdateUserLocationViewModel.updateUserLocation(MApp.getInstance().getMyLatLng().latitude,
                    MApp.getInstance().getMyLatLng().longitude, ACache.get(mContext)
                            .getAsString("my_user_id"), is_create);
        }

    }

    /**
     * The success callback of the location update only writes a log line.
     */
    @Override
    public void addUserLogin(String userIds) {
        LogUtils.e("定时更新位置成功");
    }

    @Override
    public void logInError() {

    }

}
