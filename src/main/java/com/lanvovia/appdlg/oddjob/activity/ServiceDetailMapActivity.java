/*
 * Shows a service area on a map: a circle of the given radius around a point, plus a marker with
 * the user's logo. The point, radius in kilometres and logo come from intent extras, and the map
 * view receives the activity's lifecycle calls.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.view.DlgMapView;

public class ServiceDetailMapActivity extends BaseActivity{
    private double yCoordinate;
    private double xCoordinate;

    private DlgMapView mMapView;
    private int radius;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_service_detail_map);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // The intent must carry extras, since getExtras() is dereferenced directly. Missing
        // coordinates default to 0 and radius to 3.
        yCoordinate = getIntent().getExtras().getDouble("yCoordinate", 0);
        xCoordinate = getIntent().getExtras().getDouble("xCoordinate", 0);
        radius = getIntent().getExtras().getInt("radius", 3);
        getToolBarHelper().setToolbarTitle("服务区域");
        mMapView =  findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);
        // LatLng takes latitude first, so yCoordinate is used as latitude and xCoordinate as
        // longitude.
        final LatLng latLng = new LatLng(yCoordinate, xCoordinate);
        // Kilometres to metres, e.g. 5 becomes 5000, which selects zoom 12.5. Any radius other
        // than 3, 5 or 10 km keeps zoom 13.
        radius = radius*1000;
        float level = 13;
        if(radius == 3000){
            level=13;
        }else if(radius == 5000){
            level=12.5f;
        }else if(radius == 10000){
            level=11.5f;
        }
        mMapView.moveToLocation(latLng, level);
        mMapView.addServiceZoneCircleMarker(latLng,radius);
        // The logo marker is added 500 ms after the camera move and circle, posted on the main
        // thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMapView.addHireMarker(getIntent().getExtras().getString("userlogo",""),latLng);
            }
        },500);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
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
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
    }
}
