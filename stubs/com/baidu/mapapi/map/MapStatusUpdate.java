// Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of the map's status, made by
// MapStatusUpdateFactory and applied with BaiduMap.setMapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
