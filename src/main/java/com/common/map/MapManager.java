package com.common.map;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Location updates and place searches over AMap.
 *
 * One location client at a time: startLocation replaces the previous client and keeps reporting
 * fixes to its listener until stopLocation.
 *
 * The searches answer through the callback interfaces below, always with a list (empty when the
 * keyword is empty or the search fails). Keyword searches return only tips that carry a point,
 * because callers read the point of every tip.
 */
public class MapManager {

    private static final int NEAR_RADIUS_METERS = 1000;
    private static final int NEAR_PAGE_SIZE = 20;

    private static AMapLocationClient mLocationClient;

    public interface NearPoiCallBack {
        void nearPoi(List<Tip> list);
    }

    public interface NearPoiForLatLonPointCallBack {
        void nearForLatLonPointPoi(ArrayList<PoiItem> newPois);
    }

    public static synchronized void startLocation(Context context, AMapLocationListener listener) {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        mLocationClient.setLocationOption(new AMapLocationClientOption());
        mLocationClient.setLocationListener(listener);
        mLocationClient.startLocation();
    }

    public static synchronized void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Input tips for keyword within city.
     */
    public static void searchNearPoi(Context context, String keyword, String city, NearPoiCallBack callBack) {
        searchTips(context, keyword, city, null, callBack);
    }

    /**
     * Input tips for keyword within city, limited to the POI type code zoneCode (e.g. "120201"
     * office buildings); a null or empty code means any type.
     */
    public static void searchServiceZoneNearPoi(Context context, String keyword, String city, String zoneCode,
                                                NearPoiCallBack callBack) {
        searchTips(context, keyword, city, zoneCode, callBack);
    }

    private static void searchTips(Context context, String keyword, String city, String type,
                                   final NearPoiCallBack callBack) {
        if (TextUtils.isEmpty(keyword)) {
            callBack.nearPoi(new ArrayList<Tip>());
            return;
        }
        InputtipsQuery query = new InputtipsQuery(keyword, city);
        if (!TextUtils.isEmpty(type)) {
            query.setType(type);
        }
        Inputtips inputtips = new Inputtips(context, query);
        inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                List<Tip> tips = new ArrayList<>();
                if (rCode == AMapException.CODE_AMAP_SUCCESS && list != null) {
                    for (Tip tip : list) {
                        if (tip.getPoint() != null) {
                            tips.add(tip);
                        }
                    }
                }
                callBack.nearPoi(tips);
            }
        });
        inputtips.requestInputtipsAsyn();
    }

    /**
     * Places within 1 km of point, 20 per page; page starts at 1.
     */
    public static void searchNearForLatLonPointPoi(Context context, LatLonPoint point, int page,
                                                   final NearPoiForLatLonPointCallBack callBack) {
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(NEAR_PAGE_SIZE);
        query.setPageNum(page);
        try {
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setBound(new PoiSearch.SearchBound(point, NEAR_RADIUS_METERS));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    ArrayList<PoiItem> pois = new ArrayList<>();
                    if (rCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getPois() != null) {
                        pois.addAll(poiResult.getPois());
                    }
                    callBack.nearForLatLonPointPoi(pois);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
            callBack.nearForLatLonPointPoi(new ArrayList<PoiItem>());
        }
    }
}
