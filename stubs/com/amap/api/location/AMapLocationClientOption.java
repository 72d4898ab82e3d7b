// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption): whether a
// client reports one fix or keeps reporting (then every 2 seconds at most, the SDK's default).
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;
    private static final long INTERVAL_MS = 2000;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public long getInterval() {
        return INTERVAL_MS;
    }
}
