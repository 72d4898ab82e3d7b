/*
 * A screen for picking a service-zone address from nearby points of interest. On start it takes
 * the stored location and uses its city and POI name. If either is empty, it reverse-geocodes the
 * coordinates to fill the search box and city. Every text edit, radio-button filter change or city
 * pick starts a new search through MapManager, and the results come back through nearPoi into the
 * shared tip list shown by the adapter. Tapping a result either returns it to the caller or opens
 * the release/edit screen, depending on the isFromEdit extra.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.SelectCityNewActivity;
import com.lanvovia.appdlg.oddjob.adapter.ServiceZoneNearHotPointAdapter;
import com.lanvovia.data.model.MyMapLocation;

import java.util.ArrayList;
import java.util.List;

public class ServiceZoneLocationActivity extends BaseActivity implements View.OnClickListener, MapManager.NearPoiCallBack {
    private RecyclerView        recycler;
    private ServiceZoneNearHotPointAdapter pointAdapter;
    /**
     * The list handed to the adapter at construction; nearPoi refills it in place, and item clicks
     * index into it by adapter position, so its order must match what is displayed.
     */
    private List<Tip>           tip        = new ArrayList<>();
    private EditText            searchText;
    private TextView            tv_choose_city;//当前所定位到城市名称
    /**
     * Set from the stored location, from reverse geocoding or from the city picker, and passed to
     * every search; it stays null if no location is available at start.
     */
    private String              city;//选择城市名称
    private TextView            cancel;
    private String              address;
    private String[]            zone_list  = new String[]{"全部", "写字楼", "小区", "学校"};
    private LinearLayout        layoutTitle;

    private RadioButton all_rbtn, office_building_rbtn, residence_building_rbtn, school_building_rbtn;
    /**
     * Sent as the type filter on every later search; the startup searches pass null instead of
     * this field.
     */
    private String              zone_code  = "";//区域选择的code 全部为“” 方便搜索

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_service_zone_address);
        initView();
        initData();
    }

    private void initView() {
        searchText = (EditText) findViewById(R.id.search_text);
        tv_choose_city = (TextView) findViewById(R.id.tv_choose_city);
        cancel = (TextView) findViewById(R.id.cancel);
        all_rbtn = (RadioButton) findViewById(R.id.all_rbtn);
        office_building_rbtn = (RadioButton) findViewById(R.id.office_building_rbtn);
        residence_building_rbtn = (RadioButton) findViewById(R.id.residence_building_rbtn);
        school_building_rbtn = (RadioButton) findViewById(R.id.school_building_rbtn);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        layoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        setToolBarGone(layoutTitle);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text_search = searchText.getText().toString().trim();
                // Runs for programmatic setText calls too, so filling the box in initData or after
                // reverse geocoding already fires one search before the explicit call that follows
                // it.
                MapManager.searchServiceZoneNearPoi(ServiceZoneLocationActivity.this, text_search, city, zone_code,ServiceZoneLocationActivity.this);
            }
        });
        all_rbtn.setOnClickListener(this);
        office_building_rbtn.setOnClickListener(this);
        residence_building_rbtn.setOnClickListener(this);
        school_building_rbtn.setOnClickListener(this);
        cancel.setOnClickListener(this);
        tv_choose_city.setOnClickListener(this);

    }

    private void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        pointAdapter = new ServiceZoneNearHotPointAdapter(mContext, recycler, "", tip, R.layout.item_service_zone_near_poi);
        // Read once and captured by the click listener, because the listener runs later and needs
        // a final local.
        final boolean isFromEdit = getIntent().getBooleanExtra("isFromEdit", false);
        pointAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int posision) {
                // Builds the reply from the tapped tip's name, address and point, read from tip at
                // the clicked position.
                Intent intent = new Intent();
                intent.putExtra("name", tip.get(posision).getName());
                intent.putExtra("address", tip.get(posision).getAddress());
                intent.putExtra("point", tip.get(posision).getPoint());
                if (isFromEdit) {
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Only in the non-edit path are the incoming id and tag forwarded, so the
                    // release/edit screen receives the same identifiers this screen was opened
                    // with.
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("tag", getIntent().getStringExtra("tag"));

                    // Request code 1 is not handled in this class's onActivityResult; this screen
                    // finishes right after starting the next one.
                    ActivityNavigator.navigator().navigateTo(ServiceZoneReleaseOrEditActivity.class, intent, 1);
                    finish();
                }
            }
        });
        recycler.setAdapter(pointAdapter);

        MyMapLocation mapLocation = MApp.getInstance().getMapLocation();
        // With no stored location nothing is searched, and the list stays empty until the user
        // types or picks a city.
        if (mapLocation != null) {//存在定位数据
            if (!TextUtils.isEmpty(mapLocation.getCity()) && !TextUtils.isEmpty(mapLocation.getPoiName())) {//城市名&地址都不为空
                 city = mapLocation.getCity();
                 address = mapLocation.getPoiName();
                tv_choose_city.setText(city);
                searchText.setText(address);
                searchText.setSelection(searchText.getText().length());
                MapManager.searchServiceZoneNearPoi(this, searchText.getText().toString(), city, null, this);
            } else {
                // The loading dialog field comes from BaseActivity and stays visible until the
                // reverse-geocode callback dismisses it.
                dialog = DialogUtils.showLoadingDialog(this);
                regeocodeSearched(new LatLonPoint(mapLocation.getLatitude(), mapLocation.getLongitude()));
            }
        }
    }

    public void regeocodeSearched(LatLonPoint latlonpoint) {//使用高德地图经纬度进行逆地理编码
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // Searches within a 200 radius around the point, using the "autonavi" coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latlonpoint, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // The dialog is dismissed whatever the result code; only a result code of
                // CODE_AMAP_SUCCESS is handled.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                        List<PoiItem> poiList = regeocodeAddress.getPois();//地址
                        // Only the first POI's title is used as the address; if the list is empty,
                        // the search box keeps its current text.
                        if (poiList != null && poiList.size() > 0) {
                            address = poiList.get(0).getTitle();
                            searchText.setText(address);
                            searchText.setSelection(searchText.getText().length());
                        }
                        // The city is updated even when no POI was found, so the search below
                        // still runs with whatever text the box holds.
                        city = regeocodeAddress.getCity();
                        tv_choose_city.setText(city);
                        MapManager.searchServiceZoneNearPoi(ServiceZoneLocationActivity.this, searchText.getText().toString(), city, null, ServiceZoneLocationActivity.this);
                    }
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }


    @Override
    public void nearPoi(List<Tip> nearPoi) {
        // Cleared first so a null or empty result leaves the list empty rather than showing stale
        // entries.
        tip.clear();
        if (nearPoi != null && nearPoi.size() > 0) {
            tip.addAll(nearPoi);
        }
        // A reply that arrives after the box has been emptied is discarded. For example, a user
        // types "a" and then deletes it; the late results for "a" land here with an empty box and
        // are dropped.
        if (TextUtils.isEmpty(searchText.getText().toString()))
            tip.clear();   //搜索框为空时不显示结果
        pointAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {//点击事件
        // The four filter buttons are kept mutually exclusive by hand: each branch unchecks the
        // other three after starting its search.
        int id = v.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.tv_choose_city) {
            Intent intent = new Intent();
            intent.putExtra("comefrom", "zoneLocation");
            // Request code 0 is the one onActivityResult checks to take the chosen city.
            ActivityNavigator.navigator().navigateTo(SelectCityNewActivity.class, intent, 0);
        } else if (id == R.id.all_rbtn) {
            // An empty code means no type filter, matching the default of zone_code.
            zone_code = "";
            MapManager.searchServiceZoneNearPoi(this, searchText.getText().toString(), city, zone_code, this);
            office_building_rbtn.setChecked(false);
            residence_building_rbtn.setChecked(false);
            school_building_rbtn.setChecked(false);
        } else if (id == R.id.office_building_rbtn) {
            // Each filter branch stores its fixed code so later text edits and city changes keep
            // searching with the same filter.
            zone_code = "120201";
            MapManager.searchServiceZoneNearPoi(this, searchText.getText().toString(), city, zone_code, this);
            all_rbtn.setChecked(false);
            residence_building_rbtn.setChecked(false);
            school_building_rbtn.setChecked(false);
        } else if (id == R.id.residence_building_rbtn) {
            zone_code = "120302";
            MapManager.searchServiceZoneNearPoi(this, searchText.getText().toString(), city, zone_code, this);
            all_rbtn.setChecked(false);
            office_building_rbtn.setChecked(false);
            school_building_rbtn.setChecked(false);
        } else if (id == R.id.school_building_rbtn) {
            zone_code = "141200";
            MapManager.searchServiceZoneNearPoi(this, searchText.getText().toString(), city, zone_code, this);
            office_building_rbtn.setChecked(false);
            residence_building_rbtn.setChecked(false);
            all_rbtn.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the city picker's reply. A cancelled pick or a null intent leaves the city
        // and results unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                // An empty or missing "selectcity" extra falls back to 北京市, so a successful reply
                // always leaves city set.
                city = TextUtils.isEmpty(data.getStringExtra("selectcity")) ? "北京市" : data.getStringExtra("selectcity");
                tv_choose_city.setText(city);
                // Searches again with the current text and the active zone_code, so the chosen
                // filter survives the city change.
                MapManager.searchServiceZoneNearPoi(this, searchText.getText().toString(), city, zone_code, this);
            }
        }
    }
}
