// Stand-in for the Baidu Location SDK's LocationClient. There is no GPS here: the device's
// position is a setting, either LocationClient.setLocation(...) or the system property
// "baidu.location" = "lat,lng,province,city,district" (bd09ll), else a point in central Beijing.
// start() hands one fix to the registered listeners on the main thread (the callers all stop
// after their first fix, so no further fixes follow); stop() before that cancels it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PROPERTY = "baidu.location";
    private static final String DEFAULT = "39.915119,116.403963,北京市,北京市,东城区";

    private static volatile String location;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Runnable deliver = this::deliver;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Sets the device's position for every client; it wins over the system property. */
    public static void setLocation(double latitude, double longitude, String province, String city, String district) {
        location = latitude + "," + longitude + "," + province + "," + city + "," + district;
    }

    /** The current fix, from setLocation, else the system property, else the default point. */
    private static BDLocation currentLocation() {
        String value = location;
        if (value == null) {
            value = System.getProperty(PROPERTY, DEFAULT);
        }
        String[] parts = value.split(",", -1);
        return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                part(parts, 2), part(parts, 3), part(parts, 4));
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }

    /**
     * Ignored here, unlike the SDK, which applies the options given.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(deliver);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation fix = currentLocation();
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
