/*
 * Lets the user pick a city from a province list, a hot-city grid, a recent-choices grid or the
 * device's own location, then returns that city name as the activity result. onCreate runs
 * initView, initData and initNet in that order. Views must exist before initData builds the
 * adapters, and the adapters must exist before initNet fills their shared lists from the cache and
 * the view model. Every pick goes through one of two paths. When comeFrom is "zoneLocation" the
 * name is returned directly. Otherwise regeocodeSearched geocodes the name, caches the result,
 * records it in the recent list and then finishes. initMap independently refreshes the located
 * city shown at the top.
 */
package com.lanvovia.appdlg.home.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.map.MapManager;
import com.common.string.LogUtils;
import com.common.utils.DialogUtils;
import com.common.utils.DimensUtils;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.adapter.SelectCityNewAdapter;
import com.lanvovia.appdlg.home.adapter.SelectHotCityAdapter;
import com.lanvovia.appdlg.home.adapter.SelectPovinceAdapter;
import com.lanvovia.appdlg.hxim.runtimepermissions.PermissionsManager;
import com.lanvovia.appdlg.hxim.runtimepermissions.PermissionsResultAction;
import com.lanvovia.appdlg.utils.CitySaveUtil;
import com.lanvovia.appdlg.utils.MyTextUtils;
import com.lanvovia.data.home.model.SelectCityBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.lanvovia.viewmodel.home.SelcetCityViewModel;
import com.lanvovia.viewmodel.home.presenter.SelectCityPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

public class SelectCityNewActivity extends BaseActivity implements SelectCityPresenter, View.OnClickListener {
    /**
     * Created lazily in initNet with this activity as its presenter, so results arrive through
     * getCity and requestError.
     */
    private SelcetCityViewModel selcetCityViewModel;
    private RecyclerView mRecyclerProvince; //省
    private RecyclerView mRecyclerCity; //市
    private RecyclerView mRecyclerRecently; //最近选择
    private NestedScrollView mScrollview; //常用、热门、最近选择
    private LinearLayout mLlLocation; //定位
    private LinearLayout mLlCity; //全省
    private TextView mTvCity;
    private ImageView mIvCityLocationRefresh;
    private SelectCityNewAdapter selectCityAdapter;
    private SelectPovinceAdapter selectPovinceAdapter;
    /**
     * Backing list of the city grid. It is cleared and refilled with the tapped province's
     * children, and the same instance stays bound to selectCityAdapter.
     */
    private List<SelectCityBean.ProvinceBean.ChildBean> childBeans = new ArrayList<>();
    /**
     * Index 0 is always the synthetic "常用" entry inserted by getCity, so adapter positions line up
     * with this list and position 0 means the common/hot/recent panel.
     */
    private List<SelectCityBean.ProvinceBean> provinceBeans = new ArrayList<>();
    private SelectHotCityAdapter selectHotCityAdapter;
    private List<SelectCityBean.HotCitysBean> hotCitysBeans = new ArrayList<>();
    private SelectHotCityAdapter commonCityAdapter;
    /**
     * Recent picks, newest first, capped at 9 by saveHistory and persisted through CitySaveUtil.
     */
    private List<SelectCityBean.HotCitysBean> commonCitysBeans = new ArrayList<>();
    /**
     * Located position read once in initView from the application object. It only drives the
     * initial text of mTvCity.
     */
    private MyMapLocation location;
    /**
     * Intent extra "comefrom". The value "zoneLocation" makes city taps return the name without
     * geocoding.
     */
    private String comeFrom;
    private RecyclerView mRecyclerHot;    //热门
    private JSONObject mJsonObj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        initView();
        initData();
        initNet();
    }

    private void initNet() {
        // The loading dialog is dismissed in getCity or requestError, whichever runs first.
        dialog = DialogUtils.showLoadingDialog(mContext);
        dialog.show();
        if (selcetCityViewModel == null) {
            selcetCityViewModel = new SelcetCityViewModel(mContext, this, this);
        }
        // Shows the cached city data immediately. getCity is called directly here before the
        // network request for the fresh list is made.
        SelectCityBean selectCityBean = CitySaveUtil.getSelectCityBean();
        getCity(selectCityBean);
        selcetCityViewModel.getCityList();
        // Appends to the list the recent adapter is already bound to, which is why the adapter is
        // notified rather than recreated.
        commonCitysBeans.addAll(CitySaveUtil.getcommonCitysBeans());
        LogUtils.e("+++++++++++++1111111+++++++++" + JSON.toJSONString(commonCitysBeans));
        commonCityAdapter.notifyDataSetChanged();
    }

    private void initView() {
        comeFrom = getIntent().getStringExtra("comefrom");
        getToolBarHelper().getToolbarTitle().setText("选择城市");
        //返回按钮
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getToolBarHelper().getToolbarBack().getLayoutParams();
        layoutParams.setMargins(DimensUtils.dip2px(mContext, 8), 0, 0, 0);
        getToolBarHelper().getToolbarBack().setLayoutParams(layoutParams);
        // Reads the last known location before initMap starts a new fix, so the text set in
        // initData reflects the older value.
        location = MApp.getInstance().getMapLocation();
        initMap();
        mRecyclerProvince = (RecyclerView) findViewById(R.id.recycler_province);
        mScrollview = (NestedScrollView) findViewById(R.id.scrollview);
        mLlLocation = (LinearLayout) findViewById(R.id.ll_location);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mIvCityLocationRefresh = (ImageView) findViewById(R.id.iv_city_location_refresh);
        mRecyclerRecently = (RecyclerView) findViewById(R.id.recycler_recently);
        mRecyclerHot = (RecyclerView) findViewById(R.id.recycler_hot);
        mLlCity = (LinearLayout) findViewById(R.id.ll_city);
        mRecyclerCity = (RecyclerView) findViewById(R.id.recycler_city);
        mTvCity.setOnClickListener(this);
        mIvCityLocationRefresh.setOnClickListener(this);
    }


    private void initData() {
        // Falls back to "定位失败" when no location has been stored yet.
        mTvCity.setText(location == null ? "定位失败" : MyTextUtils.setCityName(location.getCity()));
        //省
        selectPovinceAdapter = new SelectPovinceAdapter(this, provinceBeans, R.layout.item_select_province);
        LinearLayoutManager gridLayoutManager0 = new LinearLayoutManager(this);
        mRecyclerProvince.setLayoutManager(gridLayoutManager0);
        mRecyclerProvince.setAdapter(selectPovinceAdapter);
        selectPovinceAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the synthetic "常用" province, which shows the scroll panel of
                // common, hot and recent cities instead of a city grid.
                if (position == 0) {
                    mScrollview.setVisibility(View.VISIBLE);
                    mLlCity.setVisibility(View.GONE);
                    selectPovinceAdapter.notifyDataSetChanged();
                    selectHotCityAdapter.notifyDataSetChanged();
                    commonCityAdapter.notifyDataSetChanged();
                } else {
                    mScrollview.setVisibility(View.GONE);
                    mLlCity.setVisibility(View.VISIBLE);
                    childBeans.clear();
                    // Replaces the grid contents in place so selectCityAdapter keeps pointing at
                    // the same list.
                    childBeans.addAll(provinceBeans.get(position).getChild());
                    selectCityAdapter.notifyDataSetChanged();
                }
                // Marks the tapped province by name so the adapter can highlight it, in both
                // branches.
                selectPovinceAdapter.setClick(provinceBeans.get(position).getName());

            }
        });
        //市
        selectCityAdapter = new SelectCityNewAdapter(this, childBeans, R.layout.item_select_city_new);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerCity.setLayoutManager(gridLayoutManager);
        mRecyclerCity.setAdapter(selectCityAdapter);
        selectCityAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {
                // A "zoneLocation" caller only needs the name, so this returns immediately. The
                // geocode, cache and history steps of regeocodeSearched are skipped.
                if (!TextUtils.isEmpty(comeFrom) && "zoneLocation".equals(comeFrom)) {
                    Intent intent = new Intent();
                    intent.putExtra("selectcity", childBeans.get(position).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    regeocodeSearched(childBeans.get(position).getName());
                }
            }
        });
        //热门
        selectHotCityAdapter = new SelectHotCityAdapter(this, hotCitysBeans, R.layout.item_select_city_new);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
        mRecyclerHot.setLayoutManager(gridLayoutManager2);
        mRecyclerHot.setAdapter(selectHotCityAdapter);
        selectHotCityAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {
                if (!TextUtils.isEmpty(comeFrom) && "zoneLocation".equals(comeFrom)) {
                    Intent intent = new Intent();
                    intent.putExtra("selectcity", hotCitysBeans.get(position).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    regeocodeSearched(hotCitysBeans.get(position).getName());
                }
            }
        });

        //最近选择
        commonCityAdapter = new SelectHotCityAdapter(this, commonCitysBeans, R.layout.item_select_city_new);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 3);
        mRecyclerRecently.setLayoutManager(gridLayoutManager3);
        mRecyclerRecently.setAdapter(commonCityAdapter);
        commonCityAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {
                if (!TextUtils.isEmpty(comeFrom) && "zoneLocation".equals(comeFrom)) {
                    Intent intent = new Intent();
                    intent.putExtra("selectcity", commonCitysBeans.get(position).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    regeocodeSearched(commonCitysBeans.get(position).getName());
                }
            }
        });

    }

    @Override
    public void onClick(View view) {

        // Refreshing shows "定位中" first; requestPermissions or initMap later replaces it with the
        // located city or "定位失败".
        if (view.getId() == R.id.iv_city_location_refresh) { //刷新定位
            mTvCity.setText("定位中");
            requestPermissions();
        } else if (view.getId() == R.id.tv_city) { //定位的城市
            String city = mTvCity.getText().toString().trim();
            if ("定位中".equals(city) || "定位失败".equals(city)) {
                return;
            }
            if (!TextUtils.isEmpty(comeFrom) && "zoneLocation".equals(comeFrom)) {
                Intent intent = new Intent();
                intent.putExtra("selectcity", city);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                regeocodeSearched(city);
            }
        }
    }

    @TargetApi(23)
    private void requestPermissions() {
        PermissionsManager mPermissonManager = PermissionsManager.getInstance();
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

        // The location fix is started only once fine-location permission is held, either already
        // or after the user grants it.
        if (!mPermissonManager.hasAllPermissions(SelectCityNewActivity.this, permissions)) {
            mPermissonManager.requestPermissionsIfNecessaryForResult(SelectCityNewActivity.this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    initMap();
                }

                @Override
                public void onDenied(String permission) {
                    mTvCity.setText("定位失败");
                }
            });
        } else {
            initMap();
        }
    }

    /**
     * Starts a location request and stops it on the first callback, so each call yields one fix.
     */
    private void initMap() {
        MapManager.startLocation(mContext, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.i("选择城市页定位onLocationChanged==" + aMapLocation.toString());
                // Stopping here makes the listener fire once per startLocation call.
                MapManager.stopLocation();
                if (aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    mTvCity.setText("定位失败");
                    return;
                }
                MyMapLocation mapLocation = new MyMapLocation();
                mapLocation.setAdCode(aMapLocation.getAdCode());
                mapLocation.setLatitude(aMapLocation.getLatitude());
                mapLocation.setLongitude(aMapLocation.getLongitude());
                mapLocation.setProvince(aMapLocation.getProvince());
                mapLocation.setCity(aMapLocation.getCity());
                mapLocation.setDistrict(aMapLocation.getDistrict());
                mapLocation.setCityCode(aMapLocation.getCityCode());
                mapLocation.setAdCode(aMapLocation.getAdCode());
                mapLocation.setAddress(aMapLocation.getAddress());
                mapLocation.setCountry(aMapLocation.getCountry());
                mapLocation.setRoad(aMapLocation.getRoad());
                mapLocation.setPoiName(aMapLocation.getPoiName());
                mapLocation.setStreet(aMapLocation.getStreet());
                // Publishes the new fix both to the application object and to the cache under
                // "map_location_latlng".
                MApp.getInstance().setMapLocation(mapLocation);
                mACache.put("map_location_latlng", mapLocation);
                // A fresh device fix clears any manually selected city, so the located one takes
                // over.
                mACache.remove("select_city_map_location");
                mTvCity.setText(mapLocation.getCity());

            }
        });
    }

    /**
     * 按城市名地理编码，保存所选城市后返回结果
     */
    public void regeocodeSearched(final String city) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        // Uses the city name both as the address and as the city bound of the query.
        geocoderSearch.getFromLocationNameAsyn(new GeocodeQuery(city, city));
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Only a success result code with at least one address caches the choice and
                // records history. The activity still finishes with the city name in every case.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        final SelectCityMapLocation mapLocation = new SelectCityMapLocation();
                        mapLocation.setAdCode(geocodeAddress.getAdcode());
                        // When the geocoder returns no city, the user's original name is used
                        // instead.
                        mapLocation.setCity(TextUtils.isEmpty(geocodeAddress.getCity()) ? city : geocodeAddress.getCity());
                        mapLocation.setDistrict(geocodeAddress.getDistrict());
                        mapLocation.setLatitude(geocodeAddress.getLatLonPoint().getLatitude());
                        mapLocation.setLongitude(geocodeAddress.getLatLonPoint().getLongitude());
                        mapLocation.setProvince(geocodeAddress.getProvince());
                        mapLocation.setTownship(geocodeAddress.getTownship());
                        mACache.put("select_city_map_location", mapLocation);
                        MyMapLocation location1 = MApp.getInstance().getMapLocation();
                        if (location1 != null) {
                            // If the chosen city equals the device's located city, the selection
                            // cache entry just written is removed again, leaving the located city
                            // as the active one.
                            if ((TextUtils.isEmpty(geocodeAddress.getCity()) ? city : geocodeAddress.getCity()).equals(location1.getCity())) {
                                mACache.remove("select_city_map_location");
                            }
                        }
                        SelectCityBean.HotCitysBean bean = new SelectCityBean.HotCitysBean();
                        bean.setName(city);
                        // Records the raw name the user tapped, not the geocoded city.
                        saveHistory(bean);

                    }
                }
                // Other screens listening on "REFRESH_CITY" reload before this activity returns
                // its result.
                RxBus.get().post("REFRESH_CITY", true);
                Intent intent = new Intent();
                intent.putExtra("selectcity", city);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Moves a city to the front of the newest-first recent list, dropping duplicates and null
     * entries and keeping at most 9 items. Example: with [B, A] and a pick of A, reversing gives
     * [A, B], removing A gives [B], appending gives [B, A], and reversing again gives [A, B].
     */
    private void saveHistory(SelectCityBean.HotCitysBean hotCitysBean) {
        // Reversing makes the list oldest-first, so appending at the end and evicting at index 0
        // work on the right ends.
        Collections.reverse(commonCitysBeans);
        if (commonCitysBeans.size() == 0) {
            // On an empty list the new item is added here, removed by the duplicate loop below,
            // and then appended once more, leaving exactly [item].
            commonCitysBeans.add(hotCitysBean);
        }
        Iterator<SelectCityBean.HotCitysBean> it = commonCitysBeans.iterator();
        while (it.hasNext()) {
            SelectCityBean.HotCitysBean hotCitysBean1 = it.next();
            if (hotCitysBean1 == null || hotCitysBean1.getName() == null) {
                it.remove();
                continue;
            }
            if (hotCitysBean1.getName().equals(hotCitysBean.getName())) {
                it.remove();
            }
        }
        // After duplicates are removed there are at most 9 items. At 9 the oldest is dropped
        // before the append, so the size never goes above 9.
        if (commonCitysBeans.size() < 9) {
            commonCitysBeans.add(hotCitysBean);
        } else {
            commonCitysBeans.remove(0);
            commonCitysBeans.add(hotCitysBean);
        }
        // Restores newest-first order before the list is saved and shown.
        Collections.reverse(commonCitysBeans);
        CitySaveUtil.putData(commonCitysBeans);
        commonCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestError(String errMsg) {
        super.requestError(errMsg);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs both for the cached bean in initNet and for the view-model result. Each field replaces
     * its list only when that field is non-null.
     */
    @Override
    public void getCity(SelectCityBean cityBean) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (cityBean != null) {
            if (cityBean.getProvince() != null) {
                provinceBeans.clear();
                // Inserts the "常用" placeholder with an empty child list at index 0. This gives the
                // province list its first entry, which maps to the common/hot/recent panel.
                SelectCityBean.ProvinceBean provinceBean = new SelectCityBean.ProvinceBean();
                provinceBean.setChild(new Stack<SelectCityBean.ProvinceBean.ChildBean>());
                provinceBean.setName("常用");
                provinceBeans.add(provinceBean);
                provinceBeans.addAll(cityBean.getProvince());
                if (selectPovinceAdapter != null) {
                    // Selects the placeholder so the panel, not a city grid, is highlighted after
                    // each reload.
                    selectPovinceAdapter.setClick(provinceBeans.get(0).getName());
                    selectPovinceAdapter.notifyDataSetChanged();
                }
                if (selectCityAdapter != null) {
                    selectCityAdapter.notifyDataSetChanged();
                }
            }
            if (cityBean.getHot_citys() != null) {
                hotCitysBeans.clear();
                hotCitysBeans.addAll(cityBean.getHot_citys());
                if (selectHotCityAdapter != null) {
                    selectHotCityAdapter.notifyDataSetChanged();
                }
            }
        }
        // Persists whatever bean arrived, so the next visit's initNet can show it before the
        // network answers.
        CitySaveUtil.putData(cityBean);
    }

}
