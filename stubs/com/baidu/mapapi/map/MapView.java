// Stand-in for the Baidu Map SDK's MapView: a plain view (no map tiles are drawn, only a flat
// map-coloured area) that owns one BaiduMap. Layouts name it com.baidu.mapapi.map.MapView.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFE6EFD8);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    /**
     * Empty here; the SDK pauses its map rendering.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }
}
