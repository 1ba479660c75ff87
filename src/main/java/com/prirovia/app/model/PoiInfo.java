/*
 * Bundles a place's title, address, distance text and Baidu map LatLng in public, mutable fields.
 */
package com.prirovia.app.model;

import com.baidu.mapapi.model.LatLng;

/**
 * 定位的POI信息
 */

public class PoiInfo {
    public String title;
    public String address;
    /**
     * Distance is a String, so it cannot be compared as a number without parsing it first.
     */
    public String distance;
    public LatLng latLng;

    public PoiInfo(String title, String address, String distance, LatLng latLng) {
        this.title = title;
        this.address = address;
        this.distance = distance;
        this.latLng=latLng;
    }
}
