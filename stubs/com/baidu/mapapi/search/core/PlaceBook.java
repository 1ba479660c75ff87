// Part of the stand-in for the Baidu Map SDK's search service (not a class of the real SDK):
// the small fixed list of places that the stand-in's suggestion and reverse-geocode searches
// answer from (a city among them, which only suggestions name), with the distance between two points.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceBook {

    public static final class Place {
        public final String name;
        public final String city;
        public final String address;
        public final LatLng location;

        Place(String name, String city, String address, double latitude, double longitude) {
            this.name = name;
            this.city = city;
            this.address = address;
            this.location = new LatLng(latitude, longitude);
        }

        /** A whole city: the SDK suggests it with no address and no coordinates. */
        Place(String city) {
            this.name = city;
            this.city = city;
            this.address = "";
            this.location = null;
        }
    }

    private static final List<Place> PLACES = Arrays.asList(
            new Place("天安门", "北京市", "北京市东城区东长安街", 39.915119, 116.403963),
            new Place("故宫博物院", "北京市", "北京市东城区景山前街4号", 39.923021, 116.403414),
            new Place("中国国家博物馆", "北京市", "北京市东城区东长安街16号", 39.911225, 116.407587),
            new Place("人民大会堂", "北京市", "北京市西城区西长安街", 39.911209, 116.398955),
            new Place("王府井百货大楼", "北京市", "北京市东城区王府井大街255号", 39.920044, 116.417053),
            new Place("北京站", "北京市", "北京市东城区毛家湾胡同甲13号", 39.909346, 116.433893),
            new Place("东方明珠广播电视塔", "上海市", "上海市浦东新区世纪大道1号", 31.245374, 121.506377),
            new Place("外滩", "上海市", "上海市黄浦区中山东一路", 31.240018, 121.497709),
            new Place("广州塔", "广州市", "广州市海珠区阅江西路222号", 23.112382, 113.331184),
            new Place("上海市"));

    private PlaceBook() {
    }

    /**
     * Places whose name or address contains the keyword, those in the preferred city first; none
     * for an empty keyword.
     */
    public static List<Place> matching(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim();
        if (key.isEmpty()) {
            return found;
        }
        int inCity = 0;
        for (Place place : PLACES) {
            if (place.name.contains(key) || place.address.contains(key)) {
                if (place.city.equals(city)) {
                    found.add(inCity++, place);
                } else {
                    found.add(place);
                }
            }
        }
        return found;
    }

    /** Places within radius metres of the point, nearest first. */
    public static List<PoiInfo> near(LatLng point, int radius) {
        List<PoiInfo> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (place.location == null) {
                continue;
            }
            int distance = (int) Math.round(distance(point, place.location));
            if (distance <= radius) {
                found.add(new PoiInfo(place.name, place.address, place.location, distance));
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Integer.compare(a.distance, b.distance);
            }
        });
        return found;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
