// Stand-in for the Baidu Map SDK's PoiSearch. The app only creates one and never searches with it.
package com.baidu.mapapi.search.poi;

public class PoiSearch {

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    /**
     * Empty here, unlike the SDK, whose destroy releases the search instance.
     */
    public void destroy() {
    }
}
