/*
 * Wraps an AMap TextureMapView that draws one of three marker sets: employee points, towns with
 * counts, or cities with counts. A fixed pin sits at the view centre, and centre coordinates can
 * be reverse-geocoded into a TextView. Each update method stores its list, clears every overlay on
 * the map, and hands the list to a loader. The loader builds MarkerOptions in list order, adds
 * them without moving the camera, and puts the centre pin back. The shared markP value decides
 * which loader actually draws, so callers must set it with setMarkP before calling an update
 * method. Marker taps go to the MarkClick set by setOnMarkClickListner, and camera-finish events
 * go to a caller-supplied callback.
 */
package com.lanvovia.appdlg.develop_new.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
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
import com.amap.api.services.route.RouteSearch;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.EmployeeMapListBean;
import com.lanvovia.data.home.model.EmployeeTownMapListBean;

import java.util.ArrayList;
import java.util.List;

public class EmployeeAmap2View extends TextureMapView {
    private Context context;
    /**
     * The default zoom used by the one-argument moveToLocation, and so by toMyLocation.
     */
    public static float ORGZOON = 15;
    /**
     * When true, onTouchEvent and onInterceptTouchEvent both return true. The view then consumes
     * every touch and takes it from child views, so map gestures stop working.
     */
    private boolean isTouchEvent = false;
    private AMap mAMap;
    private LatLng mLatLng;
    private GeocodeSearch geocoderSearch;
    private RouteSearch routeSearch;
    public final int MARKER_NORMA = 0x00000001;
    public final int MARKER_TOGE = 0x00000002;
    public MarkClick markClick;
    public int markerStatus = MARKER_NORMA;
    private boolean isShow = true;
    /**
     * Selects which loader draws. A point loader draws unless markP is 1 or 2, a town loader
     * unless it is 0 or 2, and a city loader unless it is 0 or 1. So 0 shows only points, 1 only
     * towns and 2 only cities, while a value such as 3 lets all three draw.
     */
    private int markP = 0;

    /**
     * Hold the last list passed to the matching update method; updateCitysMarkers also writes into
     * townList.
     */
    public List<EmployeeMapListBean.ListBean> dotList = new ArrayList<>();
    public List<EmployeeTownMapListBean.ListBean> townList = new ArrayList<>();

    public EmployeeAmap2View(Context context) {
        super(context);
        init(context);
    }

    public EmployeeAmap2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmployeeAmap2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EmployeeAmap2View(Context context, AMapOptions options) {
        super(context, options);
        init(context);
    }

    /**
     * Runs from every constructor, so each instance starts with the same map settings. The zoom is
     * clamped to 8–18, and the zoom, scale, tilt and rotate controls are off.
     */
    private void init(Context context) {
        this.context = context;
        mAMap = getMap();
        UiSettings settings = mAMap.getUiSettings();
        settings.setLogoBottomMargin(-60);// 隐藏logo
        settings.setZoomControlsEnabled(false);
        settings.setScaleControlsEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        mAMap.setMyLocationEnabled(false);
        mAMap.setMaxZoomLevel(18f);
        mAMap.setMinZoomLevel(8f);

        // Returning true tells the map that the tap is handled, so its default marker behaviour
        // does not run. A MarkClick must be registered before any marker can be tapped, because
        // the callback is called without a check.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                markClick.onMarkClick(marker);
                return true;
            }
        });

    }


    public void setMarkP(int p){
        markP = p;
    }
    public void setMyLng(LatLng latLng) {
        mLatLng = latLng;
    }

    public void moveToLocation(LatLng latLng) {
        moveToLocation(latLng, ORGZOON);
    }

    /**
     * Animates both the centre and the zoom in one camera update.
     */
    public void moveToLocation(LatLng latLng, float zoon) {
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoon));
    }

    //移动到当前定位点
    public void toMyLocation() {
        // mLatLng comes only from setMyLng; until that has been called with a location, a toast is
        // shown instead of moving.
        if (mLatLng != null) {
            moveToLocation(mLatLng);
        } else {
            Toast.makeText(getContext(), "未定位成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 地图移动结束时执行
     */
    public void setOnCameraChangeFinish(final OnCameraChangeFinishd onCameraChanging) {
        // Registering again replaces the earlier camera listener. Only the finish event is
        // forwarded, and a null callback makes it a no-op.
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {//移动地图事件
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (onCameraChanging != null) {
                    onCameraChanging.onMoveFinished(cameraPosition);
                }
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (isTouchEvent) {
            return isTouchEvent;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isTouchEvent) {
            return isTouchEvent;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public float getZoom() {
        return mAMap.getCameraPosition().zoom;
    }


    /**
     * The pin is fixed to the pixel centre of the view, so it stays put while the map pans and
     * marks the point that getCenterLatLng returns. It is not clickable, so it never reaches the
     * marker click listener. Before layout, width and height are 0 and the pin lands at the
     * top-left corner.
     */
    public Marker addPin() {
        MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_city_location)).draggable(true);
        Marker marker = mAMap.addMarker(options);
        marker.setToTop();
        marker.setPositionByPixels(getWidth() / 2, getHeight() / 2);
        marker.setClickable(false);
        return marker;
    }

    public LatLng getCenterLatLng() {
        return mAMap.getCameraPosition().target;
    }

    public interface OnCameraChangeFinishd {
        void onMoveFinished(CameraPosition cameraPosition);
    }


    /**
     * 地址逆向解析
     *
     * @param center 中心点
     */
    public void regeocodeSearched(LatLonPoint center, final TextView tvAddress) {
        // The search object is created on first use and then reused; each call installs a new
        // listener bound to that call's TextView.
        if (geocoderSearch == null)
            geocoderSearch = new GeocodeSearch(getContext());
        RegeocodeQuery query = new RegeocodeQuery(center, 200, GeocodeSearch.AMAP);// 第一个参数表示点，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                // Only the success code is taken; any other code, or a missing address or
                // empty POI list, leaves the text unchanged.
                if (i == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
                    List<PoiItem> poiItemList = result.getRegeocodeAddress().getPois();
                    if (tvAddress != null && poiItemList != null && !poiItemList.isEmpty())
                        tvAddress.setText(poiItemList.get(0).getTitle());
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    /**
     * 地图设置监听
     */
    public void setMapClickListener(AMap.OnMapClickListener listener) {
        if (mAMap != null) {
            mAMap.setOnMapClickListener(listener);
        }
    }


    /**
     * clear() also removes the old centre pin. loadMarker returns early on a null or empty list,
     * so in that case the map is left with no pin, unlike the town and city updates.
     */
    public void updateNormalMarkers(List<EmployeeMapListBean.ListBean> datas) {
        dotList = datas;
        mAMap.clear();
        loadMarker(datas);
    }


    public void updateTownsMarkers(List<EmployeeTownMapListBean.ListBean> datas, float level) {
        townList = datas;
        mAMap.clear();
        loadTownsMarker(datas, level);
    }

    /**
     * Only draws when markP is 1. With markP 0 or 2 the list is emptied at the first item, but
     * the loop breaks and the centre pin is still added.
     */
    private void loadTownsMarker(List<EmployeeTownMapListBean.ListBean> workTimeBeen, float level) {
        if (workTimeBeen == null || workTimeBeen.size() == 0) {
            addPin();
            return;
        }
        List<MarkerOptions> OptionList = new ArrayList<>();
        MarkerOptions options;
        EmployeeTownMapListBean.ListBean bean;
        for (int i = 0; i < workTimeBeen.size(); i++) {
            bean = workTimeBeen.get(i);
            options = new MarkerOptions();
            // Anchor (0.5, 1) puts the bottom centre of the icon on the coordinate, so the icon's
            // tip points at the spot.
            options.anchor(0.5f, 1);
            // LatLng takes latitude first, so y_coord is used as latitude and x_coord as
            // longitude.
            options.position(new LatLng(bean.getY_coord(), bean.getX_coord()));
            // The list index is kept as the marker's period, so a tapped Marker can be matched
            // back to its bean by index.
            options.period(i);
            options.icon(BitmapDescriptorFactory.fromView(setDefaultIcon2(bean)));
            // The caller's level decides how town markers stack against other overlays; point
            // markers always use 15.
            options.zIndex(level);
            options.visible(isShow);
            OptionList.add(options);
            if (markP == 0 || markP == 2) {
                OptionList.clear();
                break;
            }
        }
        // The false argument stops the map from moving the camera to fit the added markers.
        mAMap.addMarkers(OptionList, false);

        // Re-added on every pass because clear() in the update method removed the previous pin.
        addPin();
    }


    /**
     * 更新市和区
     */
    public void updateCitysMarkers(List<EmployeeTownMapListBean.ListBean> datas, float level) {
        townList = datas;
        mAMap.clear();
        loadCitysMarker(townList, level);
    }

    /**
     * Works the same as the town loader but keeps its markers only when markP is 2 or lies outside
     * 0–2. With markP 1, for example, the list is emptied at the first item and only the pin is
     * added.
     */
    private void loadCitysMarker(List<EmployeeTownMapListBean.ListBean> workTimeBeen, float level) {
        if (workTimeBeen == null || workTimeBeen.size() == 0) {
            addPin();
            return;
        }
        List<MarkerOptions> OptionList = new ArrayList<>();
        MarkerOptions options;
        EmployeeTownMapListBean.ListBean bean;
        for (int i = 0; i < workTimeBeen.size(); i++) {
            bean = workTimeBeen.get(i);
            options = new MarkerOptions();
            options.anchor(0.5f, 1);
            options.position(new LatLng(bean.getY_coord(), bean.getX_coord()));
            options.period(i);
            options.icon(BitmapDescriptorFactory.fromView(setDefaultIcon2(bean)));
            options.zIndex(level);
            options.visible(isShow);
            OptionList.add(options);
            if (markP == 0 || markP == 1) {
                OptionList.clear();
                break;
            }
        }
        mAMap.addMarkers(OptionList, false);
        addPin();
    }

    /**
     * Draws employee points with one fixed icon at zIndex 15, and keeps them only when markP is 0
     * or lies outside 0–2.
     */
    private void loadMarker(List<EmployeeMapListBean.ListBean> workTimeBeen) {
        if (workTimeBeen == null || workTimeBeen.size() == 0)
            return;
        List<MarkerOptions> OptionList = new ArrayList<>();
        EmployeeMapListBean.ListBean bean;
        MarkerOptions options;
        for (int i = 0; i < workTimeBeen.size(); i++) {
            bean = workTimeBeen.get(i);
            options = new MarkerOptions();
            options.anchor(0.5f, 1);
            options.position(new LatLng(bean.getY_coord(), bean.getX_coord()));
            options.period(i);
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_employee_defalut));
            options.zIndex(15);
            options.visible(isShow);
            OptionList.add(options);
            if (markP == 1 || markP == 2) {
                OptionList.clear();
                break;
            }
        }
        mAMap.addMarkers(OptionList, false);
        addPin();
    }


    /**
     * Puts a marker back to the normal employee icon; pairs with setClickIconToOptions to mark one
     * point as selected.
     */
    public void setDefoultIconToOptions(Marker marker) {
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_employee_defalut));
    }

    public void setClickIconToOptions(Marker marker) {
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_employee_click));
    }

    /**
     * A fresh view is inflated for each marker and only its count text is set.
     * BitmapDescriptorFactory.fromView turns it into a bitmap, so later changes to the view do not
     * reach the marker.
     */
    public View setDefaultIcon2(EmployeeTownMapListBean.ListBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_map_tog_mark, null);
        TextView notify = (TextView) view.findViewById(R.id.tv_num);
        notify.setText(bean.getCount());
        return view;
    }

    /**
     * Must be called before markers can be tapped, since the map's marker listener calls this
     * field directly.
     */
    public void setOnMarkClickListner(MarkClick markClick) {
        this.markClick = markClick;
    }


    public interface MarkClick {
        void onMarkClick(Marker mark);
    }


}
