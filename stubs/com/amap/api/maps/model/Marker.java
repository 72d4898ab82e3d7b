// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.Marker): a marker kept by the
// stand-in AMap. A marker placed by screen pixels stays at that spot of the view while the map
// moves under it, and its position is the point under that spot.
package com.amap.api.maps.model;

public final class Marker {
    /** What the map does for its markers: remove, raise, and turn pixels into positions. */
    public interface Host {
        void removeMarker(Marker marker);

        void raiseMarker(Marker marker);

        LatLng fromScreen(int x, int y);
    }

    private final Host host;
    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final int period;
    private final float zIndex;
    private boolean visible;
    private boolean clickable = true;
    private boolean fixedToScreen;
    private int screenX;
    private int screenY;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.period = options.getPeriod();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
    }

    public LatLng getPosition() {
        if (fixedToScreen) {
            return host.fromScreen(screenX, screenY);
        }
        return position;
    }

    public void setPositionByPixels(int x, int y) {
        fixedToScreen = true;
        screenX = x;
        screenY = y;
    }

    public boolean isFixedToScreen() {
        return fixedToScreen;
    }

    public int getScreenX() {
        return screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public int getPeriod() {
        return period;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setToTop() {
        host.raiseMarker(this);
    }

    public void remove() {
        host.removeMarker(this);
    }
}
