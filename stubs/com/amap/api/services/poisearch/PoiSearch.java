// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch): POI search belongs
// to AMap's web service, which can't be had, so it is answered from the stand-in's place table.
// With a bound, the places within its radius of its centre, nearest first; without one, the
// places whose name matches the keyword in the query's city. Results are cut into pages of the
// query's page size (page numbers start at 1). The answer arrives later on the main thread with
// code 1000 (AMapException.CODE_AMAP_SUCCESS).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<PoiItem> all = new ArrayList<>();
        if (bound != null) {
            LatLonPoint c = bound.getCenter();
            for (StandInPlaces.Place place : StandInPlaces.byDistance(c.getLatitude(), c.getLongitude())) {
                int distance = (int) Math.round(StandInPlaces.distance(c.getLatitude(), c.getLongitude(),
                        place.latitude, place.longitude));
                if (distance <= bound.getRange()) {
                    all.add(PoiItem.of(place));
                }
            }
        } else {
            for (StandInPlaces.Place place : StandInPlaces.matching(query.getQueryString(), query.getCity())) {
                all.add(PoiItem.of(place));
            }
        }
        int size = Math.max(1, query.getPageSize());
        int from = Math.max(0, (query.getPageNum() - 1) * size);
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++) {
            page.add(all.get(i));
        }
        final PoiResult result = new PoiResult(page);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
