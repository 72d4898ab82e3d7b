// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeResult): the answer to
// a GeocodeQuery; the list is empty when no place matches.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> addresses;

    GeocodeResult(List<GeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
