package com.lanvovia.appdlg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.home.model.NearEmployeeBean;
import com.lanvovia.data.home.model.OddJobListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's map (HomeActivity.getMapView() and the map screens), on AMap.
 * It draws:
 * - the centre pin (addPin / addServiceZonePin), which stays at the middle of the view while the
 *   map moves under it, and the user's own position (addMyMarker);
 * - one group of data markers at a time, each a label bubble: job prices (addMarkerPrice,
 *   setOddmarketAddMarkers) or nearby employees (setHirerAddMarkers). A new group replaces the
 *   old one. Marker i of the group belongs to item i of the list that drew it; a tapped or
 *   selected marker is drawn big (setBigMarker), and only one is big at a time;
 * - a service zone circle (addServiceZoneCircleMarker) and a hirer's logo (addHireMarker).
 * Camera moves end in OnCameraChangeFinish.onMoveFinish with the new position.
 */
public class DlgMapView extends TextureMapView {

    public static float ORGZOON = 15;

    private AMap mAMap;
    private LatLng mMyLatLng;
    private GeocodeSearch geocoderSearch;
    private boolean isTouchEvent = false;
    private Marker mMyMarker;
    /** The current group of data markers and the two labels each one shows. */
    private final List<Marker> mDataMarkers = new ArrayList<>();
    private final List<String[]> mDataLabels = new ArrayList<>();
    private int mBigIndex = -1;

    public interface ClickMarker {
        /**
         * @param position index of the tapped marker in its group
         */
        void clickMa(int position);
    }

    public interface OnCameraChangeFinish {
        void onMoveFinish(CameraPosition cameraPosition);
    }

    public DlgMapView(Context context) {
        super(context);
        init();
    }

    public DlgMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DlgMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAMap = getMap();
        UiSettings settings = mAMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setScaleControlsEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        mAMap.setMyLocationEnabled(false);
        mAMap.setMaxZoomLevel(18f);
        mAMap.setMinZoomLevel(4f);
    }

    public void setMyLng(LatLng latLng) {
        mMyLatLng = latLng;
    }

    public LatLng getMyLng() {
        return mMyLatLng;
    }

    public LatLng getCenterLatLng() {
        return mAMap.getCameraPosition().target;
    }

    public float getZoom() {
        return mAMap.getCameraPosition().zoom;
    }

    public void moveToLocation(LatLng latLng) {
        moveToLocation(latLng, ORGZOON);
    }

    public void moveToLocation(LatLng latLng, float zoom) {
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * Moves to the user's own position, or says that there is none yet.
     */
    public void toMyLocation() {
        if (mMyLatLng != null) {
            moveToLocation(mMyLatLng);
        } else {
            Toast.makeText(getContext(), "未定位成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called with the camera position each time a move of the map ends; null stops the calls.
     */
    public void setOnCameraChangeFinish(final OnCameraChangeFinish onCameraChangeFinish) {
        if (onCameraChangeFinish == null) {
            mAMap.setOnCameraChangeListener(null);
            return;
        }
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                onCameraChangeFinish.onMoveFinish(cameraPosition);
            }
        });
    }

    public void setMapClickListener(AMap.OnMapClickListener listener) {
        mAMap.setOnMapClickListener(listener);
    }

    /**
     * true makes the map ignore touches (a map that only shows a place).
     */
    public void setTouchEvent(boolean touchEvent) {
        isTouchEvent = touchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isTouchEvent) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchEvent) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Removes everything drawn on the map.
     */
    public void clearAllMarkers() {
        mAMap.clear();
        mDataMarkers.clear();
        mDataLabels.clear();
        mBigIndex = -1;
        mMyMarker = null;
    }

    /**
     * The centre pin, held at the middle of the view; the view must already be laid out.
     */
    public Marker addPin() {
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_city_location))
                .anchor(0.5f, 1);
        Marker marker = mAMap.addMarker(options);
        marker.setToTop();
        marker.setPositionByPixels(getWidth() / 2, getHeight() / 2);
        marker.setClickable(false);
        return marker;
    }

    /**
     * The centre pin of the service zone screen.
     */
    public void addServiceZonePin() {
        addPin();
    }

    /**
     * Puts the pin back at the middle of the view, over latLng once the camera has moved there.
     */
    public void jumpPin(Marker pin, LatLng latLng) {
        if (pin == null) {
            return;
        }
        pin.setPositionByPixels(getWidth() / 2, getHeight() / 2);
        pin.setToTop();
    }

    /**
     * The user's own position; replaces the one drawn before. Nothing is drawn for null.
     */
    public void addMyMarker(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        if (mMyMarker != null) {
            mMyMarker.remove();
        }
        mMyMarker = mAMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location)));
        mMyMarker.setClickable(false);
    }

    /**
     * A single price marker, e.g. "80" and "元/天"; it replaces the current group.
     */
    public void addMarkerPrice(LatLng latLng, String price, String unit) {
        removeDataMarkers();
        addDataMarker(latLng, price, unit);
    }

    /**
     * Nearby employees as the current group, labelled with their names; employees without a
     * location are left out.
     */
    public void setHirerAddMarkers(List<NearEmployeeBean.ListBean> list) {
        removeDataMarkers();
        if (list == null) {
            return;
        }
        for (NearEmployeeBean.ListBean bean : list) {
            if (bean.getLocation() == null) {
                mDataMarkers.add(null);
                mDataLabels.add(null);
                continue;
            }
            String name = TextUtils.isEmpty(bean.getNickname()) ? bean.getName() : bean.getNickname();
            addDataMarker(new LatLng(bean.getLocation().getLat(), bean.getLocation().getLon()), name, "");
        }
    }

    /**
     * Jobs as the current group, labelled with their pay (commission for cost type "2", wage
     * otherwise; volunteer jobs show the volunteers label). Jobs without coordinates are left out.
     */
    public void setOddmarketAddMarkers(List<OddJobListBean.ListBean> list) {
        removeDataMarkers();
        if (list == null) {
            return;
        }
        for (OddJobListBean.ListBean bean : list) {
            if (TextUtils.isEmpty(bean.getX_coordinate()) || TextUtils.isEmpty(bean.getY_coordinate())) {
                mDataMarkers.add(null);
                mDataLabels.add(null);
                continue;
            }
            LatLng latLng = new LatLng(Double.parseDouble(bean.getY_coordinate()), Double.parseDouble(bean.getX_coordinate()));
            if (VolunteerUtils.isVolunteer(bean.getPost_type())) {
                addDataMarker(latLng, getResources().getString(R.string.volunteers), "");
            } else if ("2".equals(bean.getCost_accounting_type())) {
                addDataMarker(latLng, bean.getPrice_commission(), bean.getJob_meter_unit_commission_name());
            } else {
                addDataMarker(latLng, bean.getPrice_wage(), bean.getJob_meter_unit_wage_name());
            }
        }
    }

    private void removeDataMarkers() {
        for (Marker marker : mDataMarkers) {
            if (marker != null) {
                marker.remove();
            }
        }
        mDataMarkers.clear();
        mDataLabels.clear();
        mBigIndex = -1;
    }

    private void addDataMarker(LatLng latLng, String text, String unit) {
        String[] label = new String[]{text == null ? "" : text, unit == null ? "" : unit};
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 1)
                .icon(BitmapDescriptorFactory.fromView(labelView(label, false)));
        mDataMarkers.add(mAMap.addMarker(options));
        mDataLabels.add(label);
    }

    private View labelView(String[] label, boolean big) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dlg_map_marker, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_map_marker);
        tv.setText(label[0] + label[1]);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, big ? 16 : 12);
        tv.setBackgroundResource(big ? R.drawable.bg_dlg_map_marker_big : R.drawable.bg_dlg_map_marker);
        return view;
    }

    /**
     * Marker taps: the tapped marker of the current group is drawn big and its index goes to
     * clickMarker. With select true, marker item is drawn big at once.
     */
    public void setClickMarkerItem(int item, boolean select, final ClickMarker clickMarker) {
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                int index = mDataMarkers.indexOf(marker);
                if (index < 0) {
                    return true;
                }
                setBig(index);
                clickMarker.clickMa(index);
                return true;
            }
        });
        if (select) {
            setBig(item);
        }
    }

    /**
     * Draws marker position of the current group big (the last big one goes back to small);
     * with moveCamera the map also moves to it.
     */
    public void setBigMarker(boolean moveCamera, int position) {
        setBig(position);
        if (moveCamera && position >= 0 && position < mDataMarkers.size() && mDataMarkers.get(position) != null) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mDataMarkers.get(position).getPosition(), getZoom()));
        }
    }

    /**
     * The job marker for card position drawn big.
     */
    public void setBigMarkerForOddMarket(int position) {
        setBig(position);
    }

    /**
     * Draws the big marker small again; keep false also forgets which one it was.
     */
    public void setSmallLastMarker(boolean keep) {
        if (mBigIndex >= 0 && mBigIndex < mDataMarkers.size()) {
            mDataMarkers.get(mBigIndex).setIcon(BitmapDescriptorFactory.fromView(labelView(mDataLabels.get(mBigIndex), false)));
        }
        if (!keep) {
            mBigIndex = -1;
        }
    }

    private void setBig(int position) {
        if (position < 0 || position >= mDataMarkers.size() || mDataMarkers.get(position) == null) {
            return;
        }
        setSmallLastMarker(false);
        Marker marker = mDataMarkers.get(position);
        marker.setIcon(BitmapDescriptorFactory.fromView(labelView(mDataLabels.get(position), true)));
        marker.setToTop();
        mBigIndex = position;
    }

    /**
     * The service zone: a translucent circle of radius metres around latLng.
     */
    public void addServiceZoneCircleMarker(LatLng latLng, int radius) {
        mAMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(radius)
                .fillColor(0x33FFB400)
                .strokeColor(0xFFFFB400)
                .strokeWidth(2 * getResources().getDisplayMetrics().density));
    }

    /**
     * The hirer's logo at latLng; the default head shows until the logo has loaded.
     */
    public void addHireMarker(String logoUrl, LatLng latLng) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dlg_map_hire_marker, null);
        final ImageView ivLogo = (ImageView) view.findViewById(R.id.iv_map_hire_logo);
        final Marker marker = mAMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 1)
                .icon(BitmapDescriptorFactory.fromView(view)));
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        Glide.with(getContext()).load(logoUrl).asBitmap().into(new SimpleTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ivLogo.setImageBitmap(resource);
                marker.setIcon(BitmapDescriptorFactory.fromView(view));
            }
        });
    }

    /**
     * Reverse geocoding: the first POI near center (within 200 m) is written into tvAddress.
     */
    public void regeocodeSearched(LatLonPoint center, final TextView tvAddress) {
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(getContext());
        }
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
                    List<PoiItem> pois = result.getRegeocodeAddress().getPois();
                    if (tvAddress != null && pois != null && !pois.isEmpty()) {
                        tvAddress.setText(pois.get(0).getTitle());
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
            }
        });
        geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(center, 200, GeocodeSearch.AMAP));
    }
}
