/*
 * Shows a map that switches between three marker layers as the zoom changes: individual employees,
 * town clusters and city clusters. The starting point comes from a cached selected city, then the
 * app's current location, then fixed coordinates. onMoveFinished compares each settled camera zoom
 * with the previous one, and either requests a layer from the view model or redraws it from the
 * cached list. The view model reports back through getListData, getTownData and getCityData, which
 * redraw markers on a background thread. Clicking a cluster marker zooms into it. Clicking an
 * employee marker shows a single card in the bottom ViewPager.
 */
package com.lanvovia.appdlg.develop_new.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.common.overlay.AMapUtil;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.develop_new.view.EmployeeAmap2View;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.home.view.HomePromptCardView;
import com.lanvovia.appdlg.oddjob.activity.SerachNearPointActivity;
import com.lanvovia.data.home.model.EmployeeMapListBean;
import com.lanvovia.data.home.model.EmployeeTownMapListBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.lanvovia.viewmodel.home.EmployeeMapViewModel;
import com.lanvovia.viewmodel.home.presenter.EmployeeMapListPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as its own camera, marker-click, click and presenter callback, so the view model created in
 * iniEmployee calls back into this instance.
 */
public class EmployeeMap2Fragment extends BaseFragment implements
        EmployeeAmap2View.OnCameraChangeFinishd, EmployeeAmap2View.MarkClick,
        View.OnClickListener, EmployeeMapListPresenter {
    private EmployeeAmap2View mMapView;
    private ImageView mIvKefu;
    private HomePromptCardView mHomePromptCardView;
    private ImageView mIvMyLocation;
    /**
     * Last result of each layer's request. Town and city lists double as caches: an empty list
     * means fetch, a non-empty list means redraw only.
     */
    public List<EmployeeMapListBean.ListBean> employeeList = new ArrayList<>();
    public List<EmployeeTownMapListBean.ListBean> townList =new ArrayList<>();
    public List<EmployeeTownMapListBean.ListBean> cityList=new ArrayList<>();
    private Marker selectedMark;
    /**
     * Start at -1 and are replaced by initCity before the first request is made.
     */
    private double latitude = -1;
    private double longitude = -1;
    /**
     * Six-character code from which province_id and city_id are derived in initCity.
     */
    private String adCode = "";
    private String province_name;
    private String city_name;
    private String province_id;
    private String city_id ;
    private EmployeeMapCardFragment employeeMapCardFragment;

    private Handler mHandler = new Handler();
    public List<EmployeeMapListBean.ListBean> cardList = new ArrayList<>();
    private EmployeeMapViewModel employeeMapViewModel;
    private ViewPager viewpagerCard;
    private EmployeeCardAdapter mCardAdapter;
    private List<Fragment> mCardFragments = new ArrayList<>();
    /**
     * Zoom of the previous settled camera. It starts equal to defaultzoom, so the first settle at
     * zoom 15 over the start point leaves the distance check near 0 and sends no duplicate
     * employee request.
     */
    private float lastzoom = 15;
    private float defaultzoom = 15;
    private Thread employeeThread;
    private Thread townThread;
    private Thread cityThread;

    private String backAddress;
    private Marker mPinMarker;
    private MyMapLocation mapLocation;
    private SelectCityMapLocation cityMapLocation;

    /**
     * Longitude (X) and latitude (Y) of the last employee request, used to measure how far the
     * camera has moved since.
     */
    private double lastRequstX;
    private double lastRequstY;
    /**
     * Kept so onDestroyView can stop REFRESH_CITY events from reaching this fragment after its
     * views are gone.
     */
    private Subscription refreshCitySubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employeemap2, null);
        initView(view);
        mMapView.onCreate(savedInstanceState);
        // initCity must run before iniEmployee, because the request uses the city_id and
        // coordinates that initCity sets.
        initCity();
        iniEmployee();
        // A REFRESH_CITY event, for example one posted by onClick when the location is reset,
        // re-reads the location and reloads employees on the main thread.
        refreshCitySubscription = RxBus.get().register2("REFRESH_CITY", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean refresh) {
                        initCity();
                        iniEmployee();
                    }
                });
        return view;
    }

    /**
     * Requests the employee layer for the current centre and village_id, then records the centre
     * as the reference point for the 2 km check.
     */
    private void iniEmployee(){
        if (employeeMapViewModel == null) {
            employeeMapViewModel = new EmployeeMapViewModel(mContext, this, this);
        }
        employeeMapViewModel.getEmployeeMapList(city_id,longitude,latitude,village_id);
        lastRequstX=longitude;
        lastRequstY=latitude;
    }

    private void iniTownData(){
        if (employeeMapViewModel == null) {
            employeeMapViewModel = new EmployeeMapViewModel(mContext,this,this);
        }
        employeeMapViewModel.getEmployeeTownMapList(city_id,2);
    }

    private void iniCityData(){
        if (employeeMapViewModel == null) {
            employeeMapViewModel = new EmployeeMapViewModel(mContext,this,this);
        }
        employeeMapViewModel.getEmployeeCityMapList(city_id,1);
    }

    /**
     * Chooses the centre in order of precedence: cached selected city, then app location, then
     * fixed defaults. It then moves the camera there.
     */
    private void initCity() {
        mapLocation = MApp.getInstance().getMapLocation();
        cityMapLocation = (SelectCityMapLocation) mACache
                .getAsObject("select_city_map_location");
        if (cityMapLocation != null) {
            adCode = cityMapLocation.getAdCode();
            longitude = cityMapLocation.getLongitude();
            latitude = cityMapLocation.getLatitude();
            // Example: adCode "120000" gives province_id "120000" and city_id "120000". They are
            // equal, so city_id becomes "120" + "100" = "120100". For "110105", city_id stays
            // "110100".
            if (!TextUtils.isEmpty(adCode) && adCode.length() == 6) {
                province_id = adCode.substring(0, 2) + "0000";
                city_id = adCode.substring(0, 4) + "00";
                if (province_id.equals(city_id)) {
                    city_id = adCode.substring(0, 3) + "100";
                }
            }
            province_name = cityMapLocation.getProvince();
            city_name = cityMapLocation.getCity();
        }else if(mapLocation!=null){
            longitude = mapLocation.getLongitude();
            latitude = mapLocation.getLatitude();
            province_name = mapLocation.getProvince();
            city_name = mapLocation.getCity();
            adCode = mapLocation.getAdCode();
            if (!TextUtils.isEmpty(adCode) && adCode.length() == 6) {
                province_id = adCode.substring(0, 2) + "0000";
                city_id = adCode.substring(0, 4) + "00";
                if (province_id.equals(city_id)) {
                    city_id = adCode.substring(0, 3) + "100";
                }
            }
        }else {
            longitude = 116.41475;
            latitude = 39.911207;
            province_id = "110000";
            province_name = "北京市";
            city_id = "110100";
            city_name = "北京市";
        }
        // Cached clusters belong to the previous city, so clearing them forces the next zoom-out
        // to fetch new data instead of redrawing stale markers.
        townList.clear();
        cityList.clear();
        mMapView.setMyLng(new LatLng(latitude, longitude));
        mMapView.getMap().moveCamera(
                CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                        longitude), defaultzoom));
    }

    private void initView(View view) {
        mMapView = (EmployeeAmap2View) view.findViewById(R.id.map);
        mIvKefu = (ImageView) view.findViewById(R.id.iv_kefu);
        mHomePromptCardView = (HomePromptCardView) view
                .findViewById(R.id.home_tv_card);
        mIvMyLocation = (ImageView) view.findViewById(R.id.iv_my_location);
        viewpagerCard = (ViewPager) view.findViewById(R.id.viewpager_card);

        mHomePromptCardView.setTvAddressClick(this);
        mMapView.setOnCameraChangeFinish(this);
        mMapView.setOnMarkClickListner(this);
        mIvKefu.setOnClickListener(this);
        mIvMyLocation.setOnClickListener(this);

        // A tap on empty map hides the card pager and drops the selection, restoring the default
        // icon unless the marker's z-index is 0.
        mMapView.setMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                RxBus.get().post("ISSHOW_HOME_TAB", true);
                viewpagerCard.setVisibility(View.GONE);
                if (selectedMark != null) {
                    if (selectedMark.getZIndex() != 0) {
                        mMapView.setDefoultIconToOptions(selectedMark);
                    }
                    selectedMark = null;
                }
            }
        });
        // Child fragment manager, because the card fragments live inside this fragment.
        mCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(),
                mCardFragments);
        viewpagerCard.setAdapter(mCardAdapter);
    }


    /**
     * The map view needs each host lifecycle event forwarded, here and in onPause, onDestroy and
     * the onCreate call in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (refreshCitySubscription != null) {
            refreshCitySubscription.unsubscribe();
            refreshCitySubscription = null;
        }
        super.onDestroyView();
    }


    /**
     * Hiding this fragment also hides any open card and posts true on ISSHOW_HOME_TAB, as a map
     * tap does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            RxBus.get().post("ISSHOW_HOME_TAB", true);
            viewpagerCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Runs after every camera settle. It updates the address label, clears the selection, then
     * picks which layer to load from the old and new zoom.
     */
    @Override
    public void onMoveFinished(CameraPosition cameraPosition) {
        RxBus.get().post("ISSHOW_HOME_TAB", true);
        viewpagerCard.setVisibility(View.GONE);
        final LatLng target = cameraPosition.target;
        latitude = target.latitude;
        longitude = target.longitude;
        // backAddress is set only by onActivityResult. The first settle after that shows the
        // chosen address instead of reverse-geocoding, and clearing it makes later moves geocode
        // again.
        if (TextUtils.isEmpty(backAddress)) {
            latitude = target.latitude;
            longitude = target.longitude;
            mMapView.regeocodeSearched(AMapUtil.convertToLatLonPoint(target),
                    mHomePromptCardView.getTvAddress());
        } else {
            mHomePromptCardView.getTvAddress().setText(backAddress);
            backAddress = null;
        }
        if (selectedMark != null) {
            if (selectedMark.getZIndex() != 0) {
                mMapView.setDefoultIconToOptions(selectedMark);
            }
            selectedMark = null;
        }

        LatLng currentPosition = target;
        LatLng startPosition = new LatLng(lastRequstY, lastRequstX);

        // Straight-line distance in metres from the last employee request point to the new centre.
        float distance = AMapUtils.calculateLineDistance(currentPosition,startPosition);//米

        // Panning at an unchanged employee-level zoom reloads only after a 2 km move. Example:
        // zoom 15 to 15 with 2500 m gives 2.5 >= 2, so it reloads; with 800 m it does not.
        if(cameraPosition.zoom>=townzoom&&lastzoom==cameraPosition.zoom&&distance/1000>=2){
            iniEmployee();
        }
        // Crossing up into employee zoom always reloads. Example: 12 to 14. This is also the path
        // after a town marker click, which moves to 13.1 with village_id set.
        if(cameraPosition.zoom>=townzoom&&lastzoom<townzoom){
            iniEmployee();
        }

        // Crossing down from employee level into the town range. Example: 15 to 12.
        if(cameraPosition.zoom<townzoom&&lastzoom>=townzoom){
            if(townList.size()==0){
                iniTownData();
            }else{
                setTownThread();
            }
        }

        // Rising from city level into the town range. Example: 9 to 11, or the 10.1 move after a
        // city marker click. A lastzoom of exactly 10 also matches, so panning at zoom 10 redraws
        // towns on each settle.
        if(cameraPosition.zoom>=10&&cameraPosition.zoom<townzoom&&lastzoom<=10){
            if(townList.size()==0){
                iniTownData();
            }else{
                setTownThread();
            }
        }

        // Crossing below cityzoom. Example: 12 to 9.
        if(cameraPosition.zoom<cityzoom&&lastzoom>=cityzoom){
            if(cityList.size()==0){
                iniCityData();
            }else{
                setCityThread();
            }
        }
        // Must be updated last, because every check above compares against the previous zoom.
        lastzoom = cameraPosition.zoom;
    }

    //城镇级别显示的是街道
    private float townzoom=13;

    /**
     * Set by a town marker click and sent with the next employee request. getListData resets it so
     * later requests are not narrowed to that town.
     */
    private String village_id="";
    private float cityzoom=10;
    /**
     * A marker's z-index identifies its layer: 13 means town, 10 means city, anything else means
     * employee. getPeriod gives the index into the matching list.
     */
    @Override
    public void onMarkClick(final Marker marker) {
        if (isFastDoubleClick()) {
            return;
        }
        // At most one card is ever shown. Cluster clicks leave the pager list empty.
        mCardFragments.clear();
        //显示街道列表点击
        if(marker.getZIndex()==townzoom){
            final EmployeeTownMapListBean.ListBean info ;
            // With one entry, index 0 is used whatever getPeriod returns.
            if(townList.size()==1){
                info = townList.get(0);
            }else{
                int position = marker.getPeriod();
                info = townList.get(position);
            }
            latitude=info.getY_coord();
            longitude=info.getX_coord();
            village_id=info.getVillage_code();
            // Zooming to 13.1 makes onMoveFinished cross into employee level and request employees
            // for this town.
            mMapView.getMap().moveCamera(
                    CameraUpdateFactory.newLatLngZoom(new LatLng(info.getY_coord(), info.getX_coord()), townzoom+0.1f));
        }else if(marker.getZIndex()==cityzoom){
            final EmployeeTownMapListBean.ListBean info;
            if(cityList.size()==1){
                info = cityList.get(0);
            }else{
                int position = marker.getPeriod();
                info = cityList.get(position);
            }
            latitude=info.getY_coord();
            longitude=info.getX_coord();
            // 10.1 lands inside the town range, so onMoveFinished loads or redraws towns around
            // this city.
            mMapView.getMap().moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            new LatLng(info.getY_coord(), info.getX_coord()),cityzoom+0.1f));
        }else{
            EmployeeMapListBean.ListBean info ;
            if(employeeList.size()==1){
                info = employeeList.get(0);
            }else{
                int position = marker.getPeriod();
                info = employeeList.get(position);
            }

            // Restores the previous marker's icon before the new one is highlighted.
            if (selectedMark != null) {
                mMapView.setDefoultIconToOptions(selectedMark);
            }
            // Posts false where every hide path posts true.
            RxBus.get().post("ISSHOW_HOME_TAB", false);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", info.getUserid());
            bundle.putDouble("y_coord", info.getY_coord());
            bundle.putDouble("x_coord", info.getX_coord());
            // The card receives the employee id and coordinates through arguments.
            employeeMapCardFragment = new EmployeeMapCardFragment();

            employeeMapCardFragment.setArguments(bundle);
            mCardFragments.add(employeeMapCardFragment);
            viewpagerCard.setVisibility(View.VISIBLE);
            selectedMark = marker;
            mMapView.setClickIconToOptions(selectedMark);
        }
        // Refreshes the pager after the list was cleared and possibly refilled, so a cluster click
        // leaves it empty.
        mCardAdapter.notifyDataSetChanged();
        viewpagerCard.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_kefu) {
            SystemUtil.callPhone(getActivity(), "4000000000");
        }
        // Throttled with a 5000 ms window, longer than the marker-click check.
        if (id == R.id.iv_my_location && !isFastDoubleClick(5000L)) {
            cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
            if (cityMapLocation != null) {
                // If the selected city differs from the located city, dropping the cache and
                // posting REFRESH_CITY makes initCity fall back to the app location. Otherwise the
                // map just recentres.
                if (mapLocation != null && !cityMapLocation.getCity().equals(mapLocation.getCity())) {
                    mACache.remove("select_city_map_location");
                    RxBus.get().post("REFRESH_CITY", true);
                } else {
                    mMapView.toMyLocation();
                }
            } else {
                mMapView.toMyLocation();
                mACache.remove("select_city_map_location");
            }
        }
        // Opens the place search with the current address text and city. The result returns to
        // onActivityResult with request code 0.
        if (id == R.id.tv_address) {
            String location = mHomePromptCardView.getTvAddress().getText()
                    .toString();
            String city = MApp.getInstance().getCity();
            ActivityNavigator
                    .navigator()
                    .navigateTo(
                            SerachNearPointActivity.class,
                            new Intent().putExtra("location", location).putExtra(
                                    "city", city), 0);
        }
    }


    /**
     * Moves the camera only when both a point and an address come back. The following
     * onMoveFinished then shows backAddress.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null & resultCode == Activity.RESULT_OK) {
            LatLonPoint point = data.getParcelableExtra("point");
            backAddress = data.getStringExtra("backAddress");
            if (point != null && backAddress != null) {
                mMapView.getMap().moveCamera(
                        CameraUpdateFactory.newLatLngZoom(new LatLng(
                                point.getLatitude(), point.getLongitude()),
                                defaultzoom));
            }
        }
    }

    /**
     * Runs for every employee response. A null list still redraws, so the markers are rebuilt from
     * an empty list.
     */
    @Override
    public void getListData(EmployeeMapListBean body) {
        employeeList.clear();
        village_id="";
        if(body.getList()!=null){
            employeeList.addAll(body.getList());
            setEmployeeThread();
        }else{
            setEmployeeThread();
        }
    }

    @Override
    public void getTownData(EmployeeTownMapListBean body) {
        townList.clear();
        if(body.getList()!=null){
            townList.addAll(body.getList());
            setTownThread();
        }else{
            setTownThread();
        }
    }

    @Override
    public void getCityData(EmployeeTownMapListBean body) {
        cityList.clear();
        if(body.getList()!=null){
            cityList.addAll(body.getList());
            setCityThread();
        }else{
            setCityThread();
        }
    }

    /**
     * setMarkP records which layer is active (0 employees, 1 towns, 2 cities) before the markers
     * are rebuilt. The rebuild runs on a new Thread each call, on a copy of the shared list.
     */
    private void setEmployeeThread(){
        mMapView.setMarkP(0);
        // The thread works on a snapshot, so a later clear or addAll on employeeList by the next
        // response does not change the list being drawn.
        final List<EmployeeMapListBean.ListBean> list = new ArrayList<>(employeeList);
        employeeThread = new  Thread(){
            public void run() {
                LogUtils.e("设置雇员");
                mMapView.updateNormalMarkers(list);
            };
        };
        employeeThread.start();
    }

    /**
     * Draws city clusters from a snapshot of cityList, passing cityzoom along with the list.
     */
    private void setCityThread(){
        mMapView.setMarkP(2);
        final List<EmployeeTownMapListBean.ListBean> list = new ArrayList<>(cityList);
        cityThread = new  Thread(){
            public void run() {
                mMapView.updateCitysMarkers(list,cityzoom);
            };
        };
        cityThread.start();
    }

    /**
     * Draws town clusters from a snapshot of townList, passing townzoom along with the list.
     */
    private void setTownThread(){
        mMapView.setMarkP(1);
        final List<EmployeeTownMapListBean.ListBean> list = new ArrayList<>(townList);
        townThread = new  Thread(){
            public void run() {
                LogUtils.e("设置城市");
                mMapView.updateTownsMarkers(list,townzoom);
            };
        };
        townThread.start();
    }
}
