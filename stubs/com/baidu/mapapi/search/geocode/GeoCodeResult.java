// Stand-in for the Baidu Map SDK's GeoCodeResult (address to point). The stand-in never makes
// one: the app only does reverse geocoding.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {

    private GeoCodeResult() {
    }
}
