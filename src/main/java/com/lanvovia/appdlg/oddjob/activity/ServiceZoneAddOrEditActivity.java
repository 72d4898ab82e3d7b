/*
 * Lets the user pick a service zone on a map: a circle of 3, 5 or 10 km around the map centre, an
 * optional place name, and a tag. Dragging the map, changing the radius and returning from
 * ServiceZoneLocationActivity all end in initMap. initMap centres the map and redraws the circle.
 * After 500 ms it adds the pin and the user's own marker, reverse-geocodes the centre to fill the
 * province, city, area and village fields, and reattaches the camera listener. The activity
 * forwards its lifecycle callbacks to the map view.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.oddjob.model.ZoneListDataBean;

import java.util.List;

public class ServiceZoneAddOrEditActivity extends BaseActivity implements View.OnClickListener, DlgMapView.OnCameraChangeFinish {

    private LinearLayout ll_location;
    private TextView tv_location,tv_ok;
    private RadioButton three_rbtn,five_rbtn,ten_rbtn;
    private RadioButton nothing_rbtn,home_rbtn,company_rbtn;
    private DlgMapView mMapView;
    /**
     * Holds the last centre drawn by initMap. It is kept when initMap receives null and no device
     * location exists.
     */
    private LatLng latLng;
    private Handler mHandler = new Handler();
    /**
     * The starting zoom and radius, 13 and 3000, match the three-kilometre option.
     */
    private float zoom = 13;
    private int distance = 3000;
    private String provinceName,provinceId;
    private String cityName,cityId;
    private String areaName,areaId;
    private String villageName,villageId;
    private double xCoordinate,yCoordinate;//地图中心点经度和纬度
    private String workAddress;
    private String tag="0";//0为无标签 1为公司 2为家
    /**
     * Name of a place picked in the location screen. While it is non-empty, reverse geocoding does
     * not overwrite tv_location; dragging the map clears it.
     */
    private String location_name;
    private ZoneListDataBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_service_zone_add_edit);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            bean = (ZoneListDataBean)bundle.getSerializable("zone");
        }
        setSwipeBackEnable(false);
        getToolBarHelper().getToolbarTitle().setText("工作地址");
        getToolBarHelper().getToolBar().setBackgroundColor(getResources().getColor(R.color.app_main_color));
        getToolBarHelper().getToolbarBack().setImageResource(R.mipmap.ic_black_white);
        getToolBarHelper().getToolbarTitle().setTextColor(getResources().getColor(android.R.color.white));
        getToolBarHelper().getToolbarTextRight().setTextColor(getResources().getColor(android.R.color.white));

        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        tv_location = (TextView) findViewById(R.id.tv_location);
        three_rbtn = (RadioButton) findViewById(R.id.three_rbtn);
        five_rbtn = (RadioButton) findViewById(R.id.five_rbtn);
        ten_rbtn = (RadioButton) findViewById(R.id.ten_rbtn);
        nothing_rbtn = (RadioButton) findViewById(R.id.nothing_rbtn);
        home_rbtn = (RadioButton) findViewById(R.id.home_rbtn);
        company_rbtn = (RadioButton) findViewById(R.id.company_rbtn);
        tv_ok = (TextView) findViewById(R.id.tv_ok);

        ll_location.setOnClickListener(this);
        three_rbtn.setOnClickListener(this);
        five_rbtn.setOnClickListener(this);
        ten_rbtn.setOnClickListener(this);
        nothing_rbtn.setOnClickListener(this);
        home_rbtn.setOnClickListener(this);
        company_rbtn.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        mMapView = (DlgMapView) findViewById(R.id.map_view);
        // The map view receives the saved state here, which pairs with the forwarding in
        // onSaveInstanceState.
        mMapView.onCreate(savedInstanceState);
        mMapView.setOnCameraChangeFinish(this);
    }



    @Override
    protected int setStatusBarColor() {
        return R.color.app_main_color;
    }

    public void initMap(LatLng latLng,float defaultZoom,int distance) {
        mMapView.setOnCameraChangeFinish(null);
        mMapView.clearAllMarkers();

        final MyMapLocation mapLocation = MApp.getInstance().getMapLocation();

        // A null centre falls back to the device location. If that is also missing, the previous
        // latLng is reused.
        if(latLng == null){
            if(mapLocation != null){
                this.latLng =  new LatLng(mapLocation.getLatitude(),mapLocation.getLongitude());
            }
        }else{
            this.latLng = latLng;
        }

        // x holds longitude and y latitude, both taken from the centre chosen above.
        yCoordinate = this.latLng.latitude;
        xCoordinate = this.latLng.longitude;
        mMapView.moveToLocation(this.latLng,defaultZoom);
        mMapView.addServiceZoneCircleMarker(this.latLng,distance);

        // After a 500 ms delay, the pin, the own-location marker and the geocode are added. The
        // camera listener is set again at the end, which restores onMoveFinish after it was
        // detached above for the programmatic move.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMapView.addServiceZonePin();
                if(mapLocation != null){
                    mMapView.addMyMarker(new LatLng(mapLocation.getLatitude(),mapLocation.getLongitude()));
                }
                // The geocode reads the map's centre as it stands once the delay ends, not the
                // latLng that was passed in.
                LatLonPoint latLonPoint = new LatLonPoint(mMapView.getCenterLatLng().latitude, mMapView.getCenterLatLng().longitude);
                regeocodeSearched(latLonPoint);
                mMapView.setOnCameraChangeFinish(ServiceZoneAddOrEditActivity.this);
            }
        },500);
    }

    public void regeocodeSearched(LatLonPoint latLonPoint) {
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        GeocodeSearch search = new GeocodeSearch(this);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,GeocodeSearch.AMAP);
        search.getFromLocationAsyn(query);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress address = result.getRegeocodeAddress();
                        List<PoiItem> poits = address.getPois();
                        // The title of the first POI is used only when no place name was picked,
                        // so a name chosen in the location screen stays in tv_location.
                        if(poits!=null&&poits.size()>0&&TextUtils.isEmpty(location_name)){
                            workAddress = poits.get(0).getTitle();
                            tv_location.setText(workAddress);
                        }
                        provinceName = address.getProvince();
                        cityName = address.getCity();
                        areaName = address.getDistrict();
                        if(address.getRoads()!=null&&address.getRoads().size()>0){
                            // villageName joins township, the first road name and the street
                            // number; township "T", road "R" and number "5" give "TR5". With no
                            // roads the road part is left out.
                            villageName = address.getTownship()+address.getRoads().get(0).getName()+address.getStreetNumber().getNumber();
                        }else{
                            villageName = address.getTownship()+address.getStreetNumber().getNumber();
                        }
                        // cityId, areaId and villageId come from the same geocode result as the
                        // names, so each id always belongs to the name set beside it.
                        cityId = address.getCityCode();
                        areaId = address.getAdCode();
                        villageId = address.getTowncode();
                    }
                }
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_ok){

        }else if(id == R.id.ll_location){
            String oldLocation = tv_location.getText().toString();
            // The current location text goes to the picker, along with the city name, or the
            // district name when the city is empty.
            ActivityNavigator.navigator().navigateTo(ServiceZoneLocationActivity.class,new Intent().putExtra("location",oldLocation).
                            putExtra("city",TextUtils.isEmpty(cityName)?areaName:cityName),
                    0);
        }else if(id == R.id.three_rbtn){//三公里
            // Each radius option redraws around the current centre; the zoom falls as the radius
            // grows (13, then 12.5, then 11.5) so the larger circle fits on screen.
            zoom = 13f;
            distance = 3000;
            initMap(mMapView.getCenterLatLng(),zoom,distance);
        }else if(id == R.id.five_rbtn){//五公里
            zoom = 12.5f;
            distance = 5000;
            initMap(mMapView.getCenterLatLng(),zoom,distance);
        }else if(id == R.id.ten_rbtn){//十公里
            zoom = 11.5f;
            distance = 10000;
            initMap(mMapView.getCenterLatLng(),zoom,distance);
        }else if(id == R.id.nothing_rbtn){//无标签
            // These branches only set tag; nothing is redrawn.
            tag = "0";
        }else if(id == R.id.home_rbtn){//家
            tag = "2";
        }else if(id == R.id.company_rbtn){//公司
            tag = "1";
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mMapView!=null){
            //在activity执行onResume时执行mMapView.onResume (),重新绘制加载地图
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mMapView!=null) {
            //在activity执行onPause时执行mMapView.onPause (),暂停地图的绘制
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if(mMapView!=null) {
            //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
            mMapView.onDestroy();
        }
    }

    @Override
    public void onMoveFinish(CameraPosition cameraPosition) {
        // A manual move drops any picked place name, so the next geocode can set the title from
        // the nearest POI again.
        location_name = null;
        LatLng latLng = mMapView.getCenterLatLng();
        // The current zoom and radius are kept, so a drag only moves the circle.
        float zoom = mMapView.getZoom();
        initMap(latLng,zoom,distance);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result is used only for request code 0 with RESULT_OK and non-null extras. Both the
        // name and the point must be present before the map moves.
        if(resultCode == RESULT_OK && requestCode == 0 && intent!=null && intent.getExtras() != null){
            Bundle bundle = intent.getExtras();
            location_name = bundle.getString("name");
            workAddress = bundle.getString("address");
            LatLonPoint latLonPoint = (LatLonPoint) bundle.get("point");
            if(!TextUtils.isEmpty(location_name)&&latLonPoint!=null){
                tv_location.setText(location_name);
                // With the listener detached, the programmatic move is not handled by
                // onMoveFinish, which would clear location_name. initMap's delayed task attaches
                // the listener again.
                mMapView.setOnCameraChangeFinish(null);
                // The map moves to the picked point and keeps the current zoom and radius.
                initMap(new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude()),mMapView.getZoom(),distance);
            }
        }
    }
}
