/*
 * One-shot location listener. The first update writes the coordinates as text into the owning
 * DeviceInfo's volatile latitude and longitude, then unregisters from the LocationManager.
 * Provider and status callbacks do nothing.
 */
package com.fenvozo.ffmob.common.device;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 描述：位置监听器
 */
final class LocationUpdateListener implements LocationListener {
    private LocationManager locationManager;
    private DeviceInfo deviceInfo;

    LocationUpdateListener(DeviceInfo deviceInfo, LocationManager locationManager) {
        this.deviceInfo = deviceInfo;
        this.locationManager = locationManager;
    }

    @Override
    public final void onLocationChanged(Location location) {
        this.deviceInfo.latitude = location.getLatitude() + "";
        this.deviceInfo.longitude = location.getLongitude() + "";
        // Removing itself here stops further updates, so the stored position is the first fix
        // received, not the latest.
        this.locationManager.removeUpdates(this);
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status,
                                      Bundle extras) {
    }
}
