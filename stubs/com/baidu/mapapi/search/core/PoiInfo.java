// Stand-in for the Baidu Map SDK's search PoiInfo: a named place found by a search, with its
// distance in metres from the searched point.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    private final String name;
    private final LatLng location;
    public final String address;
    public final int distance;

    PoiInfo(String name, String address, LatLng location, int distance) {
        this.name = name;
        this.address = address;
        this.location = location;
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public LatLng getLocation() {
        return location;
    }
}
