// Stand-in for the AMap 3D map SDK (com.amap.api.maps.AMap): the map controller without a
// renderer. It keeps the camera (centre and zoom), the markers and the listeners.
// Camera moves, drags and taps on the map view are turned into the listener calls the SDK makes:
// a tap on a marker goes to the marker-click listener, any other tap to the map-click listener
// with the point under the finger, and each finished move to onCameraChangeFinish. Screen pixels
// and points are converted with the Web Mercator projection of 256-pixel tiles that web maps use.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private static final double TILE_SIZE = 256;
    private static final double MAX_LATITUDE = 85.0511287798;
    /** Hit box of a marker that has no picture, in pixels. */
    private static final int DEFAULT_MARKER_SIZE = 48;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    /** The SDK starts on Beijing at zoom level 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private float minZoom = 3f;
    private float maxZoom = 20f;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
        camera = new CameraPosition(camera.target, clampZoom(camera.zoom));
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
        camera = new CameraPosition(camera.target, clampZoom(camera.zoom));
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.getPosition());
    }

    /** The stand-in has no animation: the camera is where it ends at once. */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update.getPosition());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** With moveToCenter the camera is moved so that all the new markers are in view. */
    public ArrayList<Marker> addMarkers(List<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
        }
        if (moveToCenter && !added.isEmpty()) {
            showAll(added);
        }
        return added;
    }

    /** Nothing is drawn, so the circle is not kept. */
    public Circle addCircle(CircleOptions options) {
        return new Circle();
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    @Override
    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    @Override
    public void raiseMarker(Marker marker) {
        if (markers.remove(marker)) {
            markers.add(marker);
        }
    }

    @Override
    public LatLng fromScreen(int x, int y) {
        double scale = worldSize(camera.zoom);
        double cx = worldX(camera.target.longitude, scale);
        double cy = worldY(camera.target.latitude, scale);
        double wx = cx + (x - view.getWidth() / 2.0);
        double wy = cy + (y - view.getHeight() / 2.0);
        return new LatLng(latitudeOf(wy, scale), longitudeOf(wx, scale));
    }

    private double[] toScreen(LatLng latLng) {
        double scale = worldSize(camera.zoom);
        double dx = worldX(latLng.longitude, scale) - worldX(camera.target.longitude, scale);
        // the shorter way round the date line
        if (dx > scale / 2) {
            dx -= scale;
        } else if (dx < -scale / 2) {
            dx += scale;
        }
        double dy = worldY(latLng.latitude, scale) - worldY(camera.target.latitude, scale);
        return new double[]{view.getWidth() / 2.0 + dx, view.getHeight() / 2.0 + dy};
    }

    /** A drag of the map view by (dx, dy) pixels: the map follows the finger. */
    void panBy(float dx, float dy) {
        LatLng target = fromScreen(Math.round(view.getWidth() / 2f - dx), Math.round(view.getHeight() / 2f - dy));
        camera = new CameraPosition(target, camera.zoom);
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
        }
    }

    /** The end of a drag. */
    void finishPan() {
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /** A tap on the map view at (x, y): the topmost marker there, else the map itself. */
    void tap(float x, float y) {
        List<Marker> order = drawOrder();
        for (int i = order.size() - 1; i >= 0; i--) {
            Marker marker = order.get(i);
            if (!marker.isVisible() || !marker.isClickable()) {
                continue;
            }
            double[] p = marker.isFixedToScreen()
                    ? new double[]{marker.getScreenX(), marker.getScreenY()}
                    : toScreen(marker.getPosition());
            BitmapDescriptor icon = marker.getIcon();
            int w = icon != null ? icon.getWidth() : DEFAULT_MARKER_SIZE;
            int h = icon != null ? icon.getHeight() : DEFAULT_MARKER_SIZE;
            double left = p[0] - marker.getAnchorU() * w;
            double top = p[1] - marker.getAnchorV() * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(Math.round(x), Math.round(y)));
        }
    }

    /** Markers in the order they are drawn: by z-index, later ones (and raised ones) on top. */
    private List<Marker> drawOrder() {
        List<Marker> order = new ArrayList<>(markers);
        for (int i = 1; i < order.size(); i++) {
            Marker m = order.get(i);
            int j = i - 1;
            while (j >= 0 && order.get(j).getZIndex() > m.getZIndex()) {
                order.set(j + 1, order.get(j));
                j--;
            }
            order.set(j + 1, m);
        }
        return order;
    }

    private void showAll(List<Marker> shown) {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (Marker marker : shown) {
            LatLng p = marker.getPosition();
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        float zoom = camera.zoom;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            double spanX = worldX(maxLng, TILE_SIZE) - worldX(minLng, TILE_SIZE);
            double spanY = worldY(minLat, TILE_SIZE) - worldY(maxLat, TILE_SIZE);
            double fitX = spanX > 0 ? Math.log(view.getWidth() / spanX) / Math.log(2) : maxZoom;
            double fitY = spanY > 0 ? Math.log(view.getHeight() / spanY) / Math.log(2) : maxZoom;
            zoom = (float) Math.min(fitX, fitY);
        }
        changeCamera(new CameraPosition(center, zoom));
    }

    private void changeCamera(CameraPosition position) {
        camera = new CameraPosition(position.target, clampZoom(position.zoom));
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(moved);
                    onCameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    private static double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double scale) {
        return (longitude + 180) / 360 * scale;
    }

    private static double worldY(double latitude, double scale) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * scale;
    }

    private static double longitudeOf(double x, double scale) {
        double lng = x / scale * 360 - 180;
        lng = ((lng + 180) % 360 + 360) % 360 - 180;
        return lng;
    }

    private static double latitudeOf(double y, double scale) {
        double n = Math.PI * (1 - 2 * y / scale);
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat));
    }

    /** Camera kept across a view's saved state. */
    void restoreCamera(CameraPosition position) {
        camera = new CameraPosition(position.target, clampZoom(position.zoom));
    }
}
