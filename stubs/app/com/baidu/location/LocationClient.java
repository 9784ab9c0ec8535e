// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient (the Baidu SDK is not
// served). The position is a device reading: while started, this client reports the location
// given by the system properties stub.location.lat / stub.location.lng (defaults 39.915 /
// 116.404), stub.location.city (default 北京市) and stub.location.addr (default 北京市东城区),
// with an accuracy radius of stub.location.radius metres (default 30), posted to the main thread
// through a Handler on the main Looper: once after start(), and again for each requestLocation()
// made while no report is waiting. A client stopped before its report is delivered reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private boolean reportWaiting;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks a started client for a new fix; 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    private void report() {
        if (reportWaiting) {
            return;
        }
        reportWaiting = true;
        final BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("stub.location.lat", "39.915")),
                Double.parseDouble(System.getProperty("stub.location.lng", "116.404")),
                System.getProperty("stub.location.city", "北京市"),
                System.getProperty("stub.location.addr", "北京市东城区"),
                Float.parseFloat(System.getProperty("stub.location.radius", "30")));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                reportWaiting = false;
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
