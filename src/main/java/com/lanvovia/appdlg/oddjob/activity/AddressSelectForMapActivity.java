/*
 * Lets the user pick a work address, either by typing a keyword or by panning a map, and returns
 * the pick to the caller. The pick is an AddrlistBean stored under the "zone" extra with
 * RESULT_OK. Typed text goes to MapManager.searchServiceZoneNearPoi and its results come back in
 * nearPoi, which fills tip. Camera moves go to MapManager.searchNearForLatLonPointPoi and their
 * results come back in nearForLatLonPointPoi, which fills pois. Both lists are the same instances
 * the two adapters hold, so they are refilled in place, never replaced. The city and zone_code
 * fields act as filters shared by every keyword search, and the map view gets the activity's
 * lifecycle calls forwarded to it.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.common.map.MapManager;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.SelectCityNewActivity;
import com.lanvovia.appdlg.oddjob.adapter.AddressSelectMapAdapter;
import com.lanvovia.appdlg.oddjob.adapter.ServiceZoneNearHotPointAdapter;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.oddjob.model.AddrlistBean;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.UpdateUserLocationPyViewModel;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the MapManager search callbacks and the camera callback itself, so every search call
 * passes this activity as both the context and the listener that receives results.
 */
public class AddressSelectForMapActivity extends BaseActivity implements View.OnClickListener, MapManager.NearPoiCallBack, DlgMapView.OnCameraChangeFinish, MapManager.NearPoiForLatLonPointCallBack, AddUserLoginPresenter {

    @Override
    public void addUserLogin(String userId) {

    }

    private EditText searchText; //搜索输入框
    private RecyclerView recycler; //关键词匹配的列表
    private TextView tv_choose_city;//当前城市
    private LinearLayout layoutTitle;
    private RadioButton all_rbtn, office_building_rbtn, residence_building_rbtn, school_building_rbtn; //单选栏
    private TextView cancel;
    /**
     * The same list object is handed to pointAdapter in initData. nearPoi clears and refills it
     * and then notifies the adapter, so assigning a new list here would cut the adapter off from
     * later results.
     */
    private List<Tip> tip = new ArrayList<>(); //输入关键词后匹配出的集合

    private RecyclerView mRecycler;
    private DlgMapView mMapView;
    private RecyclerView mRecyclerMap;
    private CoordinatorLayout mLlAddressMapview;
    private ImageView mIvCloseAddress;
    private NestedScrollView mBottomSheet;
    /**
     * Shared with addressSelectMapAdapter in the same way as tip; nearForLatLonPointPoi clears and
     * refills it after each camera move or location fix.
     */
    private ArrayList<PoiItem> pois = new ArrayList<>(); //移动地图后查询附近位置

    private ServiceZoneNearHotPointAdapter pointAdapter;  //关键词匹配的适配器
    private AddressSelectMapAdapter addressSelectMapAdapter; //移动地图后地址列表适配器

    private String address;//当前详细地址
    /**
     * An empty string means no category filter. The category buttons overwrite it, and text
     * changes and city changes reuse its current value.
     */
    private String zone_code = ""; //类型 编码
    private String zone_detail;

    /**
     * Stays null until the delayed runnable in initData adds the pin; the null check there keeps a
     * second pin from being added.
     */
    private Marker mPinMarker;
    /**
     * Filled from the cached location, from a location fix, from a reverse geocode, or from the
     * city picker, and passed as the city of every keyword search.
     */
    private String city;
    private String workAddress;/* 工作地点 往返小区*/
    private String detail_address;/*详细地址*/
    private double xCoordinate;/*经度*/
    private double yCoordinate;/*纬度*/
    private String cityName;
    private String areaName;
    private String villageName;
    private String cityId;
    private String areaId;
    private String villageId;
    private String provinceId;
    private String provinceName;
    private LatLonPoint point;
    private UpdateUserLocationPyViewModel mUpdateUserLocationViewModel;

    /**
     * Created on the main thread during field setup, so runnables posted to it run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    BottomSheetBehavior behavior;
    private String tag = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView must find mMapView before mMapView.onCreate, and initData needs
        // the views and the created map.
        setContentView(R.layout.activity_address_select);
        initView();
        mMapView.onCreate(savedInstanceState);
        initData();
    }

    private void initView() {
        searchText = findViewById(R.id.search_text);
        tv_choose_city = findViewById(R.id.tv_choose_city);
        cancel = findViewById(R.id.cancel);
        all_rbtn = findViewById(R.id.all_rbtn);
        office_building_rbtn = findViewById(R.id.office_building_rbtn);
        residence_building_rbtn = findViewById(R.id.residence_building_rbtn);
        school_building_rbtn = findViewById(R.id.school_building_rbtn);
        recycler = findViewById(R.id.recycler);
        layoutTitle = findViewById(R.id.layout_title);
        // Looked up by the same id as recycler, so both fields point at the keyword result list.
        mRecycler = findViewById(R.id.recycler);
        mMapView = findViewById(R.id.map_view);
        mRecyclerMap = findViewById(R.id.recycler_map);
        mLlAddressMapview = findViewById(R.id.ll_address_mapview);
        mIvCloseAddress = findViewById(R.id.iv_close_address);
        mBottomSheet = findViewById(R.id.bottom_sheet);

        searchText.setHint("请输入小区、大厦或写字楼名称");
        getToolBarHelper().setToolbarTitle("选择干活地址");
        getToolBarHelper().setToolbarTextRight("历史地址");
        // Opens the history screen with request code 1; onActivityResult hands any result with
        // extras straight back to this activity's caller.
        getToolBarHelper().getToolbarTextRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddressHistoryActivity.class);
                intent.putExtras(new Bundle());
                startActivityForResult(intent, 1);
            }
        });

        // 搜索框添加文本变化监听
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the keyword list and hides the map panel; empty text
                // restores the map. Text set in code, such as in regeocodeSearched or by the clear
                // button, also lands here.
                if (s.length() > 0) {
                    mRecycler.setVisibility(View.VISIBLE);
                    mLlAddressMapview.setVisibility(View.GONE);
                    mIvCloseAddress.setVisibility(View.VISIBLE);
                } else {
                    mRecycler.setVisibility(View.GONE);
                    mLlAddressMapview.setVisibility(View.VISIBLE);
                    mIvCloseAddress.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including one that empties the box. nearPoi then clears
                // the list for empty text, so stale matches are not shown. The text is trimmed
                // before the search.
                MapManager.searchServiceZoneNearPoi(AddressSelectForMapActivity.this, searchText.getText().toString().trim(), city, zone_code, AddressSelectForMapActivity.this);
            }
        });
        all_rbtn.setOnClickListener(this);
        office_building_rbtn.setOnClickListener(this);
        residence_building_rbtn.setOnClickListener(this);
        school_building_rbtn.setOnClickListener(this);
        cancel.setOnClickListener(this);
        tv_choose_city.setOnClickListener(this);
        mIvCloseAddress.setOnClickListener(this);
    }

    /**
     * 初始化定位
     */
    private void initData() {

        //直接开启定位，定位成功后再进行地址获取
        initMap();

        behavior = BottomSheetBehavior.from(mBottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        //RecyclerView控制纵向显示
        recycler.setLayoutManager(manager);
        LinearLayoutManager managerMap = new LinearLayoutManager(mContext);

        mRecyclerMap.setLayoutManager(managerMap);
        // Both adapters receive the list references, not copies of the data, which is why the
        // callbacks mutate tip and pois in place.
        pointAdapter = new ServiceZoneNearHotPointAdapter(mContext, recycler,"", tip, R.layout.item_addressselect);
        addressSelectMapAdapter = new AddressSelectMapAdapter(mContext, mRecyclerMap, pois, R.layout.item_addressselect);
        getIntent().getBooleanExtra("isFromEdit", false);

        pointAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // For a keyword match, the work address is the tip name, and the detail is address
                // followed directly by name. For example, address "A Road 5" and name "Tower B"
                // give "A Road 5Tower B". Unlike the map list, no city, area or village names are
                // set.
                workAddress = tip.get(position).getName();
                detail_address = tip.get(position).getAddress() + tip.get(position).getName();
                tip.get(position).getPoint();
                // x is longitude and y is latitude, both stored as strings through concatenation
                // with "".
                xCoordinate = tip.get(position).getPoint().getLongitude();
                yCoordinate = tip.get(position).getPoint().getLatitude();

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                AddrlistBean addrlistBean = new AddrlistBean();
                addrlistBean.setWork_address(workAddress);
                addrlistBean.setDetail_address(detail_address);
                addrlistBean.setX_coordinate(xCoordinate + "");
                addrlistBean.setY_coordinate(yCoordinate + "");

                // Callers read the result from the "zone" key; history results forwarded in
                // onActivityResult arrive in whatever extras that screen returned.
                bundle.putSerializable("zone", addrlistBean);
                intent.putExtras(bundle);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        recycler.setAdapter(pointAdapter); //关键词匹配的列表
        addressSelectMapAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For a map POI, the detail is city name + district (getAdName) + snippet + title,
                // with no separators, and the title alone becomes the work address.
                PoiItem o = pois.get(position);
                detail_address =o.getCityName() + o.getAdName() + o.getSnippet() + o.getTitle();
                xCoordinate =o.getLatLonPoint().getLongitude();
                yCoordinate =o.getLatLonPoint().getLatitude();
                workAddress =o.getTitle();
                cityName = o.getCityName();
                areaName = o.getAdName();
                villageName = o.getSnippet();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                AddrlistBean addrlistBean = new AddrlistBean();
                addrlistBean.setCity_name(cityName);
                addrlistBean.setArea_name(areaName);
                addrlistBean.setVillage_name(villageName);
                addrlistBean.setWork_address(workAddress);
                addrlistBean.setDetail_address(detail_address);
                addrlistBean.setX_coordinate(xCoordinate + "");
                addrlistBean.setY_coordinate(yCoordinate + "");
                bundle.putSerializable("zone", addrlistBean);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        });
        mRecyclerMap.setAdapter(addressSelectMapAdapter);//移动地图后周围地址列表
        // A cached location with both a city and a POI name is used at once, with no network call.
        // Otherwise a loading dialog is shown and the cached coordinates are reverse-geocoded,
        // which later fills city and the search text.
        MyMapLocation mapLocation = MApp.getInstance().getMapLocation();
        if (mapLocation != null) {
            if (!TextUtils.isEmpty(mapLocation.getCity()) && !TextUtils.isEmpty(mapLocation.getPoiName())) {
                city = mapLocation.getCity();
                address = mapLocation.getPoiName();
                tv_choose_city.setText(city);
            } else{
                dialog = DialogUtils.showLoadingDialog(this);
                regeocodeSearched(new LatLonPoint(mapLocation.getLatitude(),mapLocation.getLongitude()));
            }
        }
        mMapView.setOnCameraChangeFinish(this);
        mMapView.clearAllMarkers();
        // Runs once, 500 ms later, on the main thread: it adds the centre pin and a marker at the
        // map's stored own position, unless the pin already exists.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPinMarker == null) {
                    mPinMarker = mMapView.addPin();
                    mMapView.addMyMarker(mMapView.getMyLng());
                }
            }
        },500);
    }

    /**
     * @Description 根据经纬度获取对应详细位置信息
     */
    public void regeocodeSearched(final LatLonPoint llTemp) {
        // Reverse-geocodes the point within a 200 radius using AMAP coordinates; the result
        // arrives in the listener below.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        RegeocodeQuery query = new RegeocodeQuery(llTemp, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // The loading dialog from initData is dismissed for any result code, and only
                // result code CODE_AMAP_SUCCESS is acted on.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        List<PoiItem> item = regeocodeAddress.getPois();
                        // The first nearby POI title becomes both address and the search text.
                        // Through the TextWatcher, this switches to the keyword list and starts a
                        // search; the cursor is then moved to the end of the text.
                        if (item != null && item.size() > 0) {
                            address = item.get(0).getTitle();
                            searchText.setText(address);
                            searchText.setSelection(searchText.getText().length());
                        }
                        city = regeocodeAddress.getCity();
                        tv_choose_city.setText(city);
                        // Also searches right away with the new city and the chosen category.
                        MapManager.searchServiceZoneNearPoi(AddressSelectForMapActivity.this, searchText.getText().toString(), city, zone_code, AddressSelectForMapActivity.this);
                    }
                }
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
    }

    /**
     * Sends the same 200-radius reverse-geocode query as regeocodeSearched, but its listener only
     * reads the POI list and changes no field or view.
     */
    public void regeocodeSearched1(LatLonPoint llTemp) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        RegeocodeQuery query = new RegeocodeQuery(llTemp, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        regeocodeAddress.getPois();
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    @Override
    public void nearPoi(List<Tip> list) {
        // Clearing first means a null or empty result empties the list. The second clear drops
        // results that arrive after the box has been emptied, so an old response cannot refill a
        // cleared search.
        tip.clear();
        if (list != null && list.size() > 0) {
            tip.addAll(list);
        }
        if(TextUtils.isEmpty(searchText.getText().toString())){
            tip.clear();
        }
        pointAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.tv_choose_city) {
            Intent intent = new Intent();
            // The chosen city comes back in onActivityResult under request code 0 as the
            // "selectcity" extra.
            intent.putExtra("comefrom", "zoneLocation");
            ActivityNavigator.navigator().navigateTo(SelectCityNewActivity.class, intent, 0);
        } else if (id == R.id.all_rbtn) { //全部
            // Each category button sets zone_code, re-runs the search with the current text and
            // city, and unchecks the other three buttons by hand.
            zone_code = "";
            MapManager.searchServiceZoneNearPoi(AddressSelectForMapActivity.this, searchText.getText().toString(), city, zone_code, AddressSelectForMapActivity.this);
            office_building_rbtn.setChecked(false);
            residence_building_rbtn.setChecked(false);
            school_building_rbtn.setChecked(false);
        } else if (id == R.id.office_building_rbtn) { //办公楼
            zone_code = "120201";
            MapManager.searchServiceZoneNearPoi(AddressSelectForMapActivity.this, searchText.getText().toString(), city, zone_code, AddressSelectForMapActivity.this);
            all_rbtn.setChecked(false);
            residence_building_rbtn.setChecked(false);
            school_building_rbtn.setChecked(false);
        } else if (id == R.id.residence_building_rbtn) { //住宅楼
            zone_code = "120302";
            MapManager.searchServiceZoneNearPoi(AddressSelectForMapActivity.this, searchText.getText().toString(), city, zone_code, this);
            all_rbtn.setChecked(false);
            office_building_rbtn.setChecked(false);
            school_building_rbtn.setChecked(false);
        } else if (id == R.id.school_building_rbtn) { //学校
            zone_code = "141200";
            MapManager.searchServiceZoneNearPoi(AddressSelectForMapActivity.this, searchText.getText().toString(), city, zone_code, AddressSelectForMapActivity.this);
            office_building_rbtn.setChecked(false);
            residence_building_rbtn.setChecked(false);
            all_rbtn.setChecked(false);
        } else if (id == R.id.iv_close_address) { //清除输入
            // Clearing the text also fires the TextWatcher, which applies the same visibility
            // change and runs a search with empty text, whose results nearPoi discards.
            searchText.setText("");
            mRecycler.setVisibility(View.GONE);
            mLlAddressMapview.setVisibility(View.VISIBLE);
            mIvCloseAddress.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // Each lifecycle call is forwarded to the map view after the superclass call, as the map
        // view needs these calls to manage its own state.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && null != data) {
            // An empty or missing "selectcity" falls back to "北京市". The keyword search then reruns
            // with the current text and category.
            city = TextUtils.isEmpty(data.getStringExtra("selectcity")) ? "北京市" : data.getStringExtra("selectcity");
            tv_choose_city.setText(city);
            MapManager.searchServiceZoneNearPoi(AddressSelectForMapActivity.this, searchText.getText().toString(), city, zone_code, AddressSelectForMapActivity.this);
        }
        // Any history result that carries extras is passed back unchanged as RESULT_OK, and this
        // screen closes, whatever resultCode history returned.
        if (requestCode == 1 && data != null && data.getExtras() != null) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onMoveFinish(CameraPosition pos) {
        // The camera target becomes a LatLonPoint in latitude, longitude order, and a nearby
        // search for page 1 starts; its results arrive in nearForLatLonPointPoi.
        LatLng latLng = pos.target;
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        MapManager.searchNearForLatLonPointPoi(AddressSelectForMapActivity.this, latLonPoint, 1, AddressSelectForMapActivity.this);
    }

    @Override
    public void nearForLatLonPointPoi(ArrayList<PoiItem> newPois) {
        // Refilled in place so the adapter's reference stays valid; a null result leaves the list
        // empty.
        pois.clear();
        if(newPois != null){
            pois.addAll(newPois);
        }
        addressSelectMapAdapter.notifyDataSetChanged();
    }

    private void initMap() {
        // Location stops at the first fix, so only one update is handled. A successful fix is saved
        // to MApp and the cache, the map is centred on it, the city field and label are set, and
        // nearby POIs around the fix are loaded.
        MapManager.startLocation(mContext, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.i("地址选择定位onLocationChanged==" + aMapLocation.toString());
                MapManager.stopLocation();
                if (aMapLocation.getErrorCode() != 0) {
                    return;
                }
                MyMapLocation location = new MyMapLocation();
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
                MApp.getInstance().setMapLocation(location);
                // Clears the "select_city_map_location" cache entry and stores the new fix under
                // "map_location_latlng".
                mACache.remove("select_city_map_location");
                mACache.put("map_location_latlng", location);
                // Uses the LatLng that MApp returns after the setMapLocation call above, then
                // moves the camera there, which can also fire onMoveFinish.
                mMapView.setMyLng(MApp.getInstance().getMyLatLng());
                mMapView.toMyLocation();
                // Shows "北京市" when the fix has no city.
                city = TextUtils.isEmpty(location.getCity()) ? "北京市" : location.getCity();
                tv_choose_city.setText(city);
                MapManager.searchNearForLatLonPointPoi(AddressSelectForMapActivity.this, new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 1, AddressSelectForMapActivity.this);


            }
        });
    }

    /**
     * Sends the user's location only when MApp has a LatLng, and creates the view model on first
     * use. A cached role equal to UserRole.employee or UserRole.hirer sends "0", and any other
     * role sends "1". An empty role string counts as 0, while a non-numeric one makes
     * Integer.parseInt throw.
     */
    private void addUserLogin() {
        if (MApp.getInstance().getMyLatLng() != null) {
            if (mUpdateUserLocationViewModel == null) {
                mUpdateUserLocationViewModel = new UpdateUserLocationPyViewModel(mContext, this, this);
            }
            String strRole = mACache.getAsString("user_role");
            int role;
            if (TextUtils.isEmpty(strRole)) {
                role = 0;
            } else {
                role = Integer.parseInt(strRole);
            }
            String clientType = (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) ? "0" : "1";
            mUpdateUserLocationViewModel.updateUserLocation(MApp.getInstance().getMyLatLng().latitude,
                    MApp.getInstance().getMyLatLng().longitude,
                    mACache.getAsString("my_user_id"), clientType);
        }
    }
}
