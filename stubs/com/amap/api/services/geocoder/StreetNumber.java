// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.StreetNumber): the house number
// of a regeocoded point.
package com.amap.api.services.geocoder;

public class StreetNumber {
    private final String number;

    StreetNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
