/*
 * Lets the user search for nearby places and returns the chosen one to the caller as "areaId",
 * "point" and "backAddress" extras. MapManager.searchNearPoi is called once with the incoming
 * location and city, then again on every edit. Results arrive through nearPoi into the tip list
 * that NearHotPointAdapter displays. Unless "isNoSaveLoc" is set, a tap first geocodes the place
 * name and caches a SelectCityMapLocation under "select_city_map_location", then returns the same
 * result extras.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.common.map.MapManager;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.adapter.NearHotPointAdapter;
import com.lanvovia.data.model.SelectCityMapLocation;

import java.util.ArrayList;
import java.util.List;

public class SerachNearPointActivity extends BaseActivity implements View.OnClickListener ,MapManager.NearPoiCallBack {
    private EditText searchText;
    private TextView cancel;
    private LinearLayout layoutTitle;
    NearHotPointAdapter pointAdapter;
    private RecyclerView recycler;
    /**
     * Shared by reference with the adapter, so nearPoi refills it in place instead of replacing
     * it.
     */
    private List<Tip> tip = new ArrayList<>();
    private String city;
    private String address;
    /**
     * Read from the "isNoSaveLoc" extra, default false. When true, a tap returns at once with no
     * geocoding or caching.
     */
    private boolean isNoSaveLoc;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_search_address);
        initView();
        initData();
    }

    private void initData() {
        // The initial query uses the "location" extra as the keyword, or an empty string when it
        // is absent.
        MapManager.searchNearPoi(this,address,city,this);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        pointAdapter = new NearHotPointAdapter(mContext,recycler,tip,R.layout.item_search_address);
        recycler.setAdapter(pointAdapter);
        pointAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // If reading the tapped tip fails, the screen closes without setting a result, so
                // the caller sees RESULT_CANCELED.
                try {
                    if (isNoSaveLoc) {
                        Intent intent = new Intent();
                        intent.putExtra("areaId", tip.get(position).getAdcode());
                        intent.putExtra("point", tip.get(position).getPoint());
                        intent.putExtra("backAddress", tip.get(position).getName());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        regeocodeSearched(tip.get(position).getName(), position);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    finish();
                }
            }
        });
    }

    /**
     * The place name is passed as the query text and the incoming city as the city of the
     * GeocodeQuery. The tip at the position is read before the search starts so the callback
     * returns the tapped one even if the list is refilled meanwhile.
     */
    public void regeocodeSearched(String thisLocation, final int position) {
        final Tip selectedTip = tip.get(position);
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        GeocodeQuery query = new GeocodeQuery(thisLocation, city);
        geocoderSearch.getFromLocationNameAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first geocode match is cached.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        SelectCityMapLocation mapLocation = new SelectCityMapLocation();
                        mapLocation.setAdCode(address.getAdcode());
                        mapLocation.setCity(address.getCity());
                        mapLocation.setDistrict(address.getDistrict());
                        mapLocation.setLatitude(address.getLatLonPoint().getLatitude());
                        mapLocation.setLongitude(address.getLatLonPoint().getLongitude());
                        mapLocation.setProvince(address.getProvince());
                        mapLocation.setTownship(address.getTownship());
                        mACache.put("select_city_map_location", mapLocation);//保存这个城市信息
                    }
                }
                // The result is sent whether or not geocoding succeeded, so the caller always gets
                // the tip's values and only the cache write depends on the search.
                Intent intent = new Intent();
                intent.putExtra("areaId", selectedTip.getAdcode());
                intent.putExtra("point", selectedTip.getPoint());
                intent.putExtra("backAddress", selectedTip.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    private void initView() {
        // A missing "city" or "location" extra becomes an empty string, so searchNearPoi never
        // receives null from these fields.
        if(getIntent().getStringExtra("city")!=null){
            city = getIntent().getStringExtra("city");
        }else {
            city = "";
        }
        if(getIntent().getStringExtra("location")!=null){
            address = getIntent().getStringExtra("location");
        }else {
            address = "";
        }

        isNoSaveLoc = getIntent().getBooleanExtra("isNoSaveLoc", false);
        searchText = (EditText) findViewById(R.id.search_text);
        cancel = (TextView) findViewById(R.id.cancel);
        recycler = findViewById(R.id.recycler);
        layoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        setToolBarGone(layoutTitle);
        // Prefills the field with the incoming location and puts the cursor at the end, ready for
        // editing.
        searchText.setText(getIntent().getStringExtra("location"));
        searchText.setSelection(searchText.getText().length());
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Queries on every keystroke with the trimmed text and the fixed city, and each
                // reply replaces the list through nearPoi.
                MapManager.searchNearPoi(SerachNearPointActivity.this,searchText.getText().toString().trim(),city,SerachNearPointActivity.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        cancel.setOnClickListener(this);
    }

    @Override
    public void nearPoi(List<Tip> tips) {
        // Clear then add keeps the adapter's list object but swaps all entries for the latest
        // reply.
        this.tip.clear();
        this.tip.addAll(tips);
        pointAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
