// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult: the places around a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {

    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    /** The places within the radius, nearest first, or null when there are none. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
