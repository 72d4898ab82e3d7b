// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch): geocoding and
// regeocoding belong to AMap's web service, which can't be had, so they are answered from the
// stand-in's place table (StandInPlaces): a point gets the address of the nearest place, a name
// the places that match it. As with the SDK, the answer arrives later on the main thread, to the
// listener set at that time, with code 1000 (AMapException.CODE_AMAP_SUCCESS). All coordinates
// are taken as one system; a GPS point is not shifted.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        List<StandInPlaces.Place> places = StandInPlaces.byDistance(point.getLatitude(), point.getLongitude());
        List<PoiItem> pois = new ArrayList<>();
        for (int i = 0; i < places.size(); i++) {
            StandInPlaces.Place place = places.get(i);
            int distance = (int) Math.round(StandInPlaces.distance(point.getLatitude(), point.getLongitude(),
                    place.latitude, place.longitude));
            if (i == 0 || distance <= query.getRadius()) {
                pois.add(PoiItem.of(place));
            }
        }
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(places.get(0), pois));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> addresses = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.matching(query.getLocationName(), query.getCity())) {
            addresses.add(new GeocodeAddress(place));
        }
        final GeocodeResult result = new GeocodeResult(addresses);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
