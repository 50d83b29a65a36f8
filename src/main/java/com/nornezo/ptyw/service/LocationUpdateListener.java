/*
 * Location listener that takes a single fix per request. On a location, it stores latitude and
 * longitude as strings through MagicSettings and unregisters itself. It also unregisters when the
 * provider is disabled. Status changes are ignored, and provider enabling is only logged.
 */
package com.nornezo.ptyw.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.MagicSettings;

/**
 * 监听当前我的地理位置的变化
 */
class LocationUpdateListener implements LocationListener {
    final MagicService service;

    LocationUpdateListener(MagicService service) {
        this.service = service;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        DebugLog.logError("MagicService", "onProviderEnabled");
    }

    @Override
    public void onProviderDisabled(String provider) {
        DebugLog.logError("MagicService", "onProviderDisabled");
        service.locationManager.removeUpdates(service.locationListener);
    }

    @Override
    public void onLocationChanged(Location location) {
        // 定位
        MagicSettings.setLocation(service, location.getLatitude() + "", location
                .getLongitude() + "");
        DebugLog.logError("MagicService", "onLocationChanged--" + location
                .getLatitude());
        // Removing updates here means each timer tick stores at most one fix until LocationHandler
        // registers the listener again.
        service.locationManager.removeUpdates(service.locationListener);
    }
}
