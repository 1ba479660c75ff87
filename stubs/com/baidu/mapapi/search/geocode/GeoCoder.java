// Stand-in for the Baidu Map SDK's GeoCoder. A reverse geocode answers with the stand-in's
// places (PlaceBook) within the option's radius of the point, nearest first. Like the SDK's,
// the answer arrives later, on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Returns false, and answers nothing, when the option has no point. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        List<PoiInfo> found = PlaceBook.near(option.location, option.radius);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(found.isEmpty() ? null : found);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Releases the geocoder: its listener is dropped and gets no further answers. */
    public void destroy() {
        listener = null;
    }
}
