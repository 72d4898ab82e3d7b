// Stand-in for the AMap search SDK (com.amap.api.services.help.InputtipsQuery): the typed text, the
// city to look in (empty for the whole country) and the POI type code to limit the tips to. The
// stand-in's place table carries no POI types, so the type limits nothing.
package com.amap.api.services.help;

public class InputtipsQuery {
    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }

    public void setType(String type) {
    }
}
