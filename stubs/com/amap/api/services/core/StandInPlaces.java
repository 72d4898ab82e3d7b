// Part of the stand-in for the AMap location and search SDKs: their answers come from AMap's web
// service, which can't be had, so the stand-ins answer from this small table of real places
// instead (coordinates in AMap's coordinate system, administrative codes of the national scheme;
// township name and code are left empty where they are not known; the ids are the table's own). Regeocoding and location take the nearest place,
// geocoding, tips and keyword POI search match names.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StandInPlaces {

    public static final class Place {
        public final String id;
        public final String name;
        public final double latitude;
        public final double longitude;
        public final String province;
        public final String city;
        public final String district;
        public final String adCode;
        public final String cityCode;
        public final String township;
        public final String townCode;
        public final String street;
        public final String number;

        Place(String id, String name, double latitude, double longitude, String province, String city,
              String district, String adCode, String cityCode, String township, String townCode,
              String street, String number) {
            this.id = id;
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
            this.province = province;
            this.city = city;
            this.district = district;
            this.adCode = adCode;
            this.cityCode = cityCode;
            this.township = township;
            this.townCode = townCode;
            this.street = street;
            this.number = number;
        }

        /** Street and number, as the search answers show under a place's name. */
        public String getAddress() {
            return street + number;
        }

        /** Province, city, district, township, street and number in one line. */
        public String getFormatAddress() {
            String head = province.equals(city) ? province : province + city;
            return head + district + township + street + number;
        }
    }

    private static final List<Place> PLACES = new ArrayList<>();

    static {
        PLACES.add(new Place("standin-01", "天安门", 39.908692, 116.397477, "北京市", "北京市", "东城区", "110101", "010",
                "东华门街道", "110101001000", "东长安街", ""));
        PLACES.add(new Place("standin-02", "故宫博物院", 39.916345, 116.397155, "北京市", "北京市", "东城区", "110101", "010",
                "东华门街道", "110101001000", "景山前街", "4号"));
        PLACES.add(new Place("standin-03", "王府井", 39.914001, 116.410976, "北京市", "北京市", "东城区", "110101", "010",
                "东华门街道", "110101001000", "王府井大街", ""));
        PLACES.add(new Place("standin-04", "景山公园", 39.925201, 116.396717, "北京市", "北京市", "东城区", "110101", "010",
                "景山街道", "110101002000", "景山西街", "44号"));
        PLACES.add(new Place("standin-05", "南锣鼓巷", 39.937183, 116.403199, "北京市", "北京市", "东城区", "110101", "010",
                "交道口街道", "110101003000", "南锣鼓巷", ""));
        PLACES.add(new Place("standin-06", "雍和宫", 39.947590, 116.417540, "北京市", "北京市", "东城区", "110101", "010",
                "北新桥街道", "110101005000", "雍和宫大街", "12号"));
        PLACES.add(new Place("standin-07", "北京站", 39.902842, 116.427048, "北京市", "北京市", "东城区", "110101", "010",
                "建国门街道", "110101008000", "毛家湾胡同", "甲13号"));
        PLACES.add(new Place("standin-08", "前门大街", 39.896510, 116.397940, "北京市", "北京市", "东城区", "110101", "010",
                "前门街道", "110101011000", "前门大街", ""));
        PLACES.add(new Place("standin-09", "人民广场", 31.231706, 121.472644, "上海市", "上海市", "黄浦区", "310101", "021",
                "南京东路街道", "", "人民大道", ""));
        PLACES.add(new Place("standin-10", "东方明珠广播电视塔", 31.239703, 121.499718, "上海市", "上海市", "浦东新区", "310115", "021",
                "陆家嘴街道", "", "世纪大道", "1号"));
        PLACES.add(new Place("standin-11", "广州塔", 23.106494, 113.324520, "广东省", "广州市", "海珠区", "440105", "020",
                "", "", "阅江西路", "222号"));
        PLACES.add(new Place("standin-12", "深圳市民中心", 22.543099, 114.057868, "广东省", "深圳市", "福田区", "440304", "0755",
                "", "", "福中三路", ""));
        PLACES.add(new Place("standin-13", "天府广场", 30.657420, 104.065840, "四川省", "成都市", "青羊区", "510105", "028",
                "", "", "人民南路一段", ""));
    }

    private StandInPlaces() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** All places, nearest first. */
    public static List<Place> byDistance(final double latitude, final double longitude) {
        List<Place> list = new ArrayList<>(PLACES);
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(latitude, longitude, a.latitude, a.longitude),
                        distance(latitude, longitude, b.latitude, b.longitude));
            }
        });
        return list;
    }

    public static Place nearest(double latitude, double longitude) {
        return byDistance(latitude, longitude).get(0);
    }

    /**
     * Places whose name, street, district or city contains the text (or whose city or district is
     * named by it, e.g. "北京" or "北京市"), limited to the given city when one is given.
     */
    public static List<Place> matching(String text, String city) {
        List<Place> list = new ArrayList<>();
        String key = strip(text);
        String cityKey = strip(city);
        for (Place place : PLACES) {
            if (!cityKey.isEmpty() && !strip(place.city).equals(cityKey) && !place.cityCode.equals(cityKey)
                    && !place.adCode.equals(cityKey)) {
                continue;
            }
            if (key.isEmpty()
                    || place.name.contains(key) || place.street.contains(key)
                    || key.equals(strip(place.district)) || key.equals(strip(place.city))
                    || key.equals(strip(place.province))) {
                list.add(place);
            }
        }
        return list;
    }

    private static String strip(String s) {
        if (s == null) {
            return "";
        }
        s = s.trim();
        if (s.length() > 1 && (s.endsWith("市") || s.endsWith("区") || s.endsWith("省"))) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
