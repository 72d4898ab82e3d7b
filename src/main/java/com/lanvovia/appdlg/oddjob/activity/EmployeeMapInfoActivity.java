/*
 * Shows one worker posting on a map with a price marker and a toolbar title built from the intent
 * extras. Below the map, an info fragment receives the same extras. initView creates the map view
 * first so that initData can place the marker and the camera. The map's saved state is passed on
 * through onCreate and onSaveInstanceState.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.fragment.EmployeeMapInfoFragment;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.appdlg.view.DlgMapView;

//临工界面
public class EmployeeMapInfoActivity extends BaseActivity {

    private DlgMapView mMapView;
    private FrameLayout mLayoutInfo;

    private String mId;
    private String mPrice;
    private String mPostName;
    private String mJobMeterUnitName;
    private String mPostTypeName;
    private double mYCoordinated;
    private double mXCoordinate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_employee_map_info);
        // The order matters: initData uses mMapView, which initView assigns.
        initView(savedInstanceState);
        initData();
    }

    /**
     * 保存地图状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so that mMapView.onCreate can restore the map from this bundle when the
        // activity is recreated.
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
        mMapView.onDestroy();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mId = bundle.getString("id");
            // The "yCoordinate" value goes in as latitude and "xCoordinate" as longitude in the
            // LatLng built below.
            mYCoordinated = bundle.getDouble("yCoordinate");
            mXCoordinate = bundle.getDouble("xCoordinate");
            mPostTypeName = bundle.getString("postTypeName");
            mPostName = bundle.getString("postName");
            mPrice = bundle.getString("price");
            mJobMeterUnitName = bundle.getString("jobMeterUnitName");
        }
        LatLng latLng = new LatLng(mYCoordinated, mXCoordinate);
        // Names longer than four characters are cut to their first two plus "..", so "ABCDE"
        // becomes "AB.."; names of four characters or fewer stay as they are.
        if (mPostName.length() > 4) {
            mPostName = mPostName.substring(0, 2) + "..";
        }
        StringBuffer sb = new StringBuffer(mPostName);
        // For a non-volunteer posting the title reads "name price元/unit", for example "AB..
        // 80元/hour", and the marker shows the price and unit. For a volunteer posting the marker
        // shows the volunteers string with no unit, and the title is just the name.
        if (!VolunteerUtils.isVolunteer(mPostName)) {
            sb.append(" ");
            sb.append(mPrice);
            sb.append("元/");
            sb.append(mJobMeterUnitName);
            mToolBarHelper.setToolbarTitle(sb.toString());
            mMapView.addMarkerPrice(latLng, "" + mPrice, mJobMeterUnitName);
        } else {
            mMapView.addMarkerPrice(latLng, mContext.getResources().getString(R.string.volunteers), "");
        }
        // Centres the camera on the posting at zoom level 14.
        mMapView.moveToLocation(latLng, 14.0F);
        mToolBarHelper.setToolbarTitle(sb.toString());
        mMapView.setTouchEvent(true);

        initFragment();
    }

    private void initFragment() {
        EmployeeMapInfoFragment mapInfoFragment = new EmployeeMapInfoFragment();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mapInfoFragment.setArguments(bundle);
        }
        // Places the fragment in the layout_info container under the tag "mapInfoFragment".
        addFragment(R.id.layout_info, mapInfoFragment, "mapInfoFragment");
    }

    private void initView(Bundle savedInstanceState) {
        mMapView = (DlgMapView) findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);
        mLayoutInfo = (FrameLayout) findViewById(R.id.layout_info);
    }
}
