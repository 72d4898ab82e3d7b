/*
 * Reports a user activity record to the server through CommonServer.addUserActiveData: user id,
 * phone, app version, device, distribution channel and location. addUserActiveData assembles the
 * request map from its arguments, the ACache, SystemUtil and the Walle channel reader. It then
 * stores a new subscriber in the inherited mSubscriber before sending. The server's String reply
 * is passed to the StatisticsPresenter.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.common.cache.ACache;
import com.common.sys.SystemUtil;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.StatisticsPresenter;
import com.lanvovia.viewmodel.server.CommonServer;
import com.meituan.android.walle.WalleChannelReader;

import java.util.HashMap;

import rx.Subscriber;

public class StatisticsViewModel extends BaseViewModel<String> {

    private CommonServer mCommonServer;
    private StatisticsPresenter presenter;
    private BasePresenter basePresenter;

    public StatisticsViewModel(Context mContext, BasePresenter basePresenter, StatisticsPresenter presenter) {
        this.presenter= presenter;
        this.basePresenter = basePresenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }

    public void addUserActiveData(String user_id, String x_coordinate, String y_coordinate, String province_name, String city_name, String area_name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", user_id);
        // user_type is fixed at "1" for every report sent from this class.
        map.put("user_type", "1");
        // A missing cached phone is sent as an empty string rather than null. The cache is read
        // twice, once for the check and once for the value.
        map.put("phone", ACache.get(mContext).getAsString("user_phone")==null ? "" : ACache.get(mContext).getAsString("user_phone"));
        map.put("version", SystemUtil.getVersionName(mContext));//版本号
        map.put("phon_type", "android");// 移动终端类型
        map.put("phon_model", SystemUtil.getDeviceModel());// 手机型号
        // Walle reads the distribution channel stored in the installed APK, here through the
        // application context.
        map.put("channel", WalleChannelReader.getChannel(mContext.getApplicationContext()));//渠道
        // Coordinates and area names are passed through as the caller's strings, with no parsing
        // or checks.
        map.put("x_coordinate", x_coordinate);//经度
        map.put("y_coordinate", y_coordinate);//维度
        map.put("province_name",province_name);
        map.put("city_name",city_name);
        map.put("area_name",area_name);
        mSubscriber = addUserActiveDataSubscriber();
        mCommonServer.addUserActiveData(mSubscriber, map);
    }

    private Subscriber<String> addUserActiveDataSubscriber() {
        return new RXSubscriber<String, String>(null) {
            @Override
            public void requestNext(String s) {
                // presenter is called without a null check, so the constructor must receive a
                // non-null StatisticsPresenter for replies to be handled.
                presenter.onSuccess(s);
            }
        };
    }

}
