/*
 * Handler that, on message what 1, registers the service's listener with LocationManager. It
 * prefers the network provider and falls back to GPS, asking for at least 10 minutes and 2000
 * metres between updates.
 */
package com.nornezo.ptyw.service;

import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import com.nornezo.ptyw.common.DebugLog;

/**
 * 定位我的地理位置
 */
class LocationHandler extends Handler {
    final MagicService service;

    LocationHandler(MagicService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {
            // With neither provider enabled nothing is requested; a thrown exception, such as a
            // missing location permission, is logged, not rethrown.
            try {
                if (service.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    service.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10 * 60 * 1000, 2000, service.locationListener);
                } else if (service.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    service.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10 * 60 * 1000, 2000, service.locationListener);
                }
            } catch (Exception e) {
                DebugLog.logError("requestLocationUpdates", e.toString());
            }
        }
    }
}
