/*
 * Presents a city picker: a scrollable, letter-indexed list of cities read from a bundled JSON
 * asset, topped by two header rows for the current located city and a set of hot cities. onCreate
 * must run initView before initData, because initDatas fills the adapters, IndexBar and
 * SuspensionDecoration that initView creates. mSourceDatas feeds the index bar and the sticky
 * group titles, so it holds the two header beans first and the sorted city beans after them.
 * Tapping a city either returns its name straight to the caller or first geocodes it and caches
 * the result before returning.
 */
package com.lanvovia.appdlg.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.map.MapManager;
import com.common.recyclerViewUtils.CommonAdapter;
import com.common.recyclerViewUtils.HeaderRecyclerAndFooterWrapperAdapter;
import com.common.recyclerViewUtils.OnItemClickListener;
import com.common.recyclerViewUtils.RightLineItemDecoration;
import com.common.recyclerViewUtils.SimpleDividerDecoration;
import com.common.recyclerViewUtils.ViewHolder;
import com.common.string.LogUtils;
import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.adapter.SelectCityAdapter;
import com.lanvovia.appdlg.view.IndexBar.bean.BaseIndexPinyinBean;
import com.lanvovia.appdlg.view.IndexBar.bean.CityBean;
import com.lanvovia.appdlg.view.IndexBar.bean.CityHeaderBean;
import com.lanvovia.appdlg.view.IndexBar.widget.IndexBar;
import com.lanvovia.appdlg.view.suspension.SuspensionDecoration;
import com.lanvovia.data.home.model.HotAreaBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.lanvovia.viewmodel.home.presenter.HotAreaPresenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市页面
 */
public class SelectCityActivity extends BaseActivity implements HotAreaPresenter {

    private RecyclerView mRv;
    /**
     * Sorted city rows shown below the headers; it is rebuilt in initDatas and also read by the
     * item click listener to map a position to a city name.
     */
    private List<CityBean> mBodyDatas;
    /**
     * Header beans followed by city beans, in display order, so the index bar and the group
     * decoration can match list positions to index letters.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    /**
     * Always two entries: index 0 is the current-location row and index 1 is the hot-city row;
     * callbacks swap their city lists and then notify only those header positions.
     */
    private List<CityHeaderBean> mHeaderDatas;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private SelectCityAdapter mAdapter;
    private JSONObject mJsonObj;//城市数据
    /**
     * Read from the launching intent; the value "zoneLocation" makes a tap return the name at
     * once, with no geocoding and no cache write.
     */
    private String comeFrom;
    /**
     * Snapshot of the app-wide location taken in initView; it is later used once to fill the
     * current-location header.
     */
    private MyMapLocation location;


    private LinearLayout ll_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_select_city);

        initView();
        initData();
        initNet();
    }

    /**
     * Flattens the parsed asset into one list of names: the first top-level district's children
     * are walked, an entry whose citycode is a string adds its own name, and any other entry adds
     * the names of its own child districts instead. For example, a child with citycode "010" adds
     * one name, while a child whose citycode is an array with three sub-districts adds those three
     * names. A JSONException stops the walk, but the names gathered so far are still shown.
     */
    private void initData() {
        initJsonData();
        ArrayList<String> districts = new ArrayList<>();
        try {
            JSONArray array = mJsonObj.getJSONArray("districts");
            if (array.length() > 0) {
                Object objData = array.getJSONObject(0);
                JSONArray array2 = ((JSONObject) objData).getJSONArray("districts");
                for (int i = 0; i < array2.length(); i++) {
                    JSONObject obj = array2.getJSONObject(i);
                    String name = obj.getString("name");
                    Object citycode = obj.get("citycode");
                    if (citycode == null) {
                        continue;
                    }
                    if (citycode instanceof String) {//String,则代为城市
                        districts.add(name);
                    } else {//JSONArray区
                        JSONArray subArray = obj.getJSONArray("districts");
                        for (int k = 0; k < subArray.length(); k++) {
                            String subName = subArray.getJSONObject(k).getString("name");
                            districts.add(subName);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Releases the parsed tree, which is not needed after the names are extracted.
        mJsonObj = null;

        initDatas(districts.toArray(new String[districts.size()]));
    }

    /**
     * Loads the whole city.json asset into one buffer sized by available() and decodes it as
     * GB2312 before parsing; on an IO or parse error mJsonObj is left unset.
     */
    private void initJsonData() {
        try {
            //获取assets目录下的json文件数据
            InputStream is = getResources().getAssets().open("city.json");
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            String result = new String(buffer, "GB2312");
            mJsonObj = new JSONObject(result.toString());
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the toolbar, the list, both header rows, the sticky group decoration and the index
     * bar; the body adapter and decoration get their real data later in initDatas.
     */
    private void initView() {
        comeFrom = getIntent().getStringExtra("comefrom");
        getToolBarHelper().getToolbarTitle().setText("选择城市");
        getToolBarHelper().getToolbarBack().setImageResource(R.mipmap.close_activity);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getToolBarHelper().getToolbarBack().getLayoutParams();
        params.setMargins(DimensUtils.dip2px(mContext, 8), 0, 0, 0);
        getToolBarHelper().getToolbarBack().setLayoutParams(params);

        location = MApp.getInstance().getMapLocation();

        mRv = (RecyclerView) findViewById(R.id.rv_city_list);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));

        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        List<String> list = new ArrayList<>();
        // Placeholder text shown until a location is known; the header item click handler ignores
        // taps on this exact string.
        list.add("定位中");
        mHeaderDatas.add(new CityHeaderBean(list, "当前定位", "定"));
        ArrayList<String> hotCities = new ArrayList<>();
        mHeaderDatas.add(new CityHeaderBean(hotCities, "热门城市", "热"));
        mSourceDatas.addAll(mHeaderDatas);

        //构建适配器
        mAdapter = new SelectCityAdapter(this, R.layout.item_select_city, mBodyDatas);
        // Body row taps either hand the chosen name back to the caller or geocode it first,
        // depending on comeFrom.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (!TextUtils.isEmpty(comeFrom) && "zoneLocation".equals(comeFrom)) {
                    Intent intent = new Intent();
                    intent.putExtra("selectcity", mBodyDatas.get(position).getCity());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    regeocodeSearched(mBodyDatas.get(position).getCity());
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        //包裹一层头部
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, final int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    case R.layout.item_select_city_header:
                        final CityHeaderBean bean = (CityHeaderBean) o;
                        RecyclerView rvCity = holder.getView(R.id.rvCity);
                        final LinearLayout ll_city_refresh = holder.getView(R.id.ll_city_refresh);
                        if (headerPos == 0) {
                            ll_city_refresh.setVisibility(View.VISIBLE);
                            rvCity.setLayoutManager(new LinearLayoutManager(mContext));
                        } else {
                            ll_city_refresh.setVisibility(View.GONE);
                            if (rvCity.getTag(R.id.rvCity) == null) {
                                RightLineItemDecoration mItemDecoration = new RightLineItemDecoration(mContext, DimensUtils.dip2px(mContext, 1));
                                rvCity.addItemDecoration(mItemDecoration);
                                rvCity.setTag(R.id.rvCity, mItemDecoration);
                            }
                            rvCity.setLayoutManager(new GridLayoutManager(mContext, 5));
                        }
                        // Relocating first shows the placeholder and refreshes header 0, then
                        // waits one second before starting a new location request.
                        ll_city_refresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CityHeaderBean bean = mHeaderDatas.get(0);
                                bean.getCityList().clear();
                                bean.getCityList().add("定位中");
                                mHeaderAdapter.notifyItemRangeChanged(0, 1);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //重新开始定位
                                        initMap();
                                    }
                                }, 1000);
                            }
                        });

                        // The nested adapter reads the bean's city list directly, which is why
                        // callers clear and refill that list and then notify the header position.
                        rvCity.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_select_header_item, bean.getCityList()) {
                            @Override
                            public void convert(ViewHolder holder, final String cityName) {
                                TextView tvName = holder.getView(R.id.tvName);
                                holder.setText(R.id.tvName, cityName);
                                // The located city is drawn in the accent colour; hot cities use
                                // the dark text colour.
                                if (headerPos == 0)
                                    tvName.setTextColor(Color.parseColor("#f3b764"));
                                else
                                    tvName.setTextColor(Color.parseColor("#333333"));

                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!"定位中".equals(cityName)) {
                                            if (!TextUtils.isEmpty(comeFrom) && "zoneLocation".equals(comeFrom)) {
                                                Intent intent = new Intent();
                                                intent.putExtra("selectcity", cityName);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            } else {
                                                regeocodeSearched(cityName);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        break;
                }
            }
        };
        //添加头部
        mHeaderAdapter.setHeaderView(0, R.layout.item_select_city_header, mHeaderDatas.get(0));
        mHeaderAdapter.setHeaderView(1, R.layout.item_select_city_header, mHeaderDatas.get(1));
        mRv.setAdapter(mHeaderAdapter);

        // 添加分组栏
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas).setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics())).setColorTitleBg(0xffefefef).setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())).setColorTitleFont(mContext.getResources().getColor(R.color.gray_text)).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));

        mRv.addItemDecoration(new SimpleDividerDecoration(mContext));

        //        mIndexBar 初始化
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);    //IndexBar
        // The index bar uses the same offset as the decoration so a tapped letter scrolls the
        // shared layout manager to the matching row.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

    }

    /**
     * Requests one location fix: the listener stops location on its first callback, so each call
     * yields a single update.
     */
    private void initMap() {

        MapManager.startLocation(mContext, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                LogUtils.i("选择城市页定位onLocationChanged==" + amapLocation.toString());
                //停止定位
                MapManager.stopLocation();
                if (amapLocation.getErrorCode() != 0) {
                    return;
                }
                MyMapLocation mapLocation = new MyMapLocation();
                mapLocation.setAdCode(amapLocation.getAdCode());
                mapLocation.setLatitude(amapLocation.getLatitude());
                mapLocation.setLongitude(amapLocation.getLongitude());
                mapLocation.setProvince(amapLocation.getProvince());
                mapLocation.setCity(amapLocation.getCity());
                mapLocation.setDistrict(amapLocation.getDistrict());
                mapLocation.setCityCode(amapLocation.getCityCode());
                mapLocation.setAdCode(amapLocation.getAdCode());
                mapLocation.setAddress(amapLocation.getAddress());
                mapLocation.setCountry(amapLocation.getCountry());
                mapLocation.setRoad(amapLocation.getRoad());
                mapLocation.setPoiName(amapLocation.getPoiName());
                mapLocation.setStreet(amapLocation.getStreet());
                // The fresh fix becomes the app-wide location and is cached, and any city picked
                // by hand earlier is dropped so the located city takes its place.
                MApp.getInstance().setMapLocation(mapLocation);
                mACache.put("map_location_latlng", mapLocation);
                mACache.remove("select_city_map_location");
                // Shows the located city name in header 0.
                CityHeaderBean bean = mHeaderDatas.get(0);
                bean.getCityList().clear();
                bean.getCityList().add(amapLocation.getCity());
                mHeaderAdapter.notifyItemRangeChanged(0, 1);
            }
        });
    }

    private void initNet() {
    }

    /**
     * Wraps each name in a CityBean, sorts them with the index bar's helper, and pushes the sorted
     * list to the adapter, the index bar and the decoration in turn.
     */
    private void initDatas(String[] stringArray) {
        mBodyDatas = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            CityBean cityBean = new CityBean();
            cityBean.setCity(stringArray[i]);//设置城市名称
            mBodyDatas.add(cityBean);
        }
        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas, mContext);
        // 数据完成后通知Adapter刷新
        mAdapter.setDatas(mBodyDatas);
        mHeaderAdapter.notifyDataSetChanged();
        //设置原数据
        mSourceDatas.addAll(mBodyDatas);
        mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSourceDatas);

        // The header contents are filled 50 ms later, after this layout pass, and then both header
        // positions are notified.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                CityHeaderBean bean = mHeaderDatas.get(0);
                bean.getCityList().clear();
                // Uses the location known when the page opened; without one, the fixed fallback
                // city is shown.
                if (location != null) {
                    bean.getCityList().add(location.getCity());
                } else {
                    bean.getCityList().add("北京市");
                }
                // The hot-city row starts from a fixed list of eight cities; getHotAreaList can
                // replace it.
                CityHeaderBean header = mHeaderDatas.get(1);
                List<String> list = new ArrayList<>();
                list.add("深圳市");
                list.add("广州市");
                list.add("厦门市");
                list.add("杭州市");
                list.add("南京市");
                list.add("上海市");
                list.add("天津市");
                list.add("北京市");
                header.setCityList(list);
                mHeaderAdapter.notifyItemRangeChanged(0, 2);

            }
        }, 50);
    }

    /**
     * Replaces the hot-city row with only the areas whose isHot equals 1; a null or empty input
     * leaves the current row as it is.
     */
    @Override
    public void getHotAreaList(List<HotAreaBean> hotAreaBean) {
        if (null != hotAreaBean && hotAreaBean.size() > 0) {
            List<String> list = new ArrayList<>();
            CityHeaderBean bean = mHeaderDatas.get(1);
            for (HotAreaBean hotAreaBean1 : hotAreaBean) {
                if (1 == hotAreaBean1.getIsHot())
                    list.add(hotAreaBean1.getAreaName());
            }
            bean.setCityList(list);
            mHeaderAdapter.notifyItemRangeChanged(1, 2);
        }
    }


    /**
     * Geocodes the tapped name, passing it both as the address and as the city to search in, then
     * always returns that name to the caller and closes the page, whatever the search outcome.
     */
    public void regeocodeSearched(final String city) {
        GeocodeSearch search = new GeocodeSearch(this);
        GeocodeQuery geocodeQuery = new GeocodeQuery(city, city);
        search.getFromLocationNameAsyn(geocodeQuery);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // A location is cached only on a success rCode with at least one address back;
                // the first address is used.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        SelectCityMapLocation mapLocation = new SelectCityMapLocation();
                        mapLocation.setAdCode(address.getAdcode());
                        // Falls back to the tapped name when the result carries no city, and the
                        // same fallback is used in the comparison below.
                        mapLocation.setCity(TextUtils.isEmpty(address.getCity()) ? city : address.getCity());
                        mapLocation.setDistrict(address.getDistrict());
                        mapLocation.setLatitude(address.getLatLonPoint().getLatitude());
                        mapLocation.setLongitude(address.getLatLonPoint().getLongitude());
                        mapLocation.setProvince(address.getProvince());
                        mapLocation.setTownship(address.getTownship());
                        //自己选择的城市，保存至本地
                        mACache.put("select_city_map_location", mapLocation);

                        //当前选择的城市等同于定位城市，则清空存的自定义城市
                        MyMapLocation myMapLocation = MApp.getInstance().getMapLocation();
                        // When the chosen city equals the located city, the hand-picked entry is
                        // removed again so later reads fall back to the located location.
                        if (myMapLocation != null && (TextUtils.isEmpty(address.getCity()) ? city : address.getCity()).equals(myMapLocation.getCity())) {
                            mACache.remove("select_city_map_location");
                        }

                    }
                }
                // Runs for every search result, so the caller gets the tapped name even when
                // geocoding failed or nothing was cached.
                Intent intent = new Intent();
                intent.putExtra("selectcity", city);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
