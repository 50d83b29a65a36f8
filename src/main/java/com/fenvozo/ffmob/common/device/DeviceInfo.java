/*
 * Gathers device facts. Screen size and density are read once in the constructor, which also
 * starts a location lookup. That lookup fills latitude and longitude either from the last known
 * fix or later through LocationUpdateListener. Carrier and network class are queried from system
 * services on every call, while device id and language are cached once obtained. Failing system
 * calls are swallowed, so getters return null or an UNKNOWN value instead of throwing.
 */
package com.fenvozo.ffmob.common.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.fenvozo.ffmob.ad.AdUtils;

import java.util.Locale;

/**
 * 设备信息
 */
public final class DeviceInfo {
    public final String model = Build.MODEL;
    public final String manufacturer = Build.MANUFACTURER;
    /**
     * Volatile because LocationUpdateListener writes these from its callback while other threads
     * may read them; they stay null until a location is found.
     */
    volatile String latitude;
    volatile String longitude;
    private Context context;
    /**
     * Screen size in pixels and density in dpi are captured once in the constructor and not
     * refreshed afterwards.
     */
    private int width;
    private int height;
    private int density;
    private String deviceId;
    private String networkName;
    private String networkType;

    private String language;

    public DeviceInfo(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Above API level 3 the real densityDpi is used; older platforms get DENSITY_LOW (120).
        this.density = getSdkVersion() > Build.VERSION_CODES.CUPCAKE ? dm.densityDpi
                : DisplayMetrics.DENSITY_LOW;
        this.width = dm.widthPixels;
        this.height = dm.heightPixels;

        // Runs after the screen fields are set; a failed lookup leaves latitude and longitude null
        // without breaking construction.
        requestLocation();
    }

    @SuppressLint("MissingPermission")
    private void requestLocation() {
        // 获得位置，这需要ACCESS_COARSE_LOCATION或ACCESS_FINE_LOCATION权限
        try {
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            if (locationManager != null) {
                Criteria criteria = new Criteria();
                // Coarse, low-power criteria with cost allowed; passing true to getBestProvider
                // considers only enabled providers.
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setCostAllowed(true);
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                String provider = null;
                try {
                    // An exception from either call is swallowed and leaves location null, which
                    // sends control to the update request below.
                    provider = locationManager.getBestProvider(criteria, true);
                    location = locationManager.getLastKnownLocation(provider);
                } catch (Throwable e1) {
                }
                if (location != null) {
                    // 使用低功耗的位置器获得最近一次位置
                    this.latitude = location.getLatitude() + "";
                    this.longitude = location.getLongitude() + "";
                } else {
                    try {
                        LocationUpdateListener listener = new LocationUpdateListener(this,
                                locationManager);
                        // Without a cached fix, this registers a listener for updates at most
                        // every 2000 ms and 7000 m of movement; the listener unregisters itself
                        // after its first fix.
                        locationManager.requestLocationUpdates(provider, 1000l * 2, 7000.0f, listener);
                    } catch (Throwable e) {
                    }

                }

            }
        } catch (Throwable t) {

        }
    }

    private static int getSdkVersion() {
        // Falls back to API level 3 if reading SDK_INT throws.
        int sdkInt = Build.VERSION_CODES.CUPCAKE;
        try { // 兼容1.5以前版本
            sdkInt = Build.VERSION.SDK_INT;
        } catch (Exception e) {
        }
        return sdkInt;
    }

    private String getNetworkOperator() {
        String carrierCode = null;
        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The operator code is the MCC followed by the MNC, such as "46001"; it stays null if
            // the service or the call fails.
            carrierCode = manager.getNetworkOperator();
        } catch (Exception e) {
        }

        return carrierCode;
    }

    private String getNetworkTypeCode() {
        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The result is also stored in networkType, so a later failing call returns the last
            // value read, or null if none.
            this.networkType = manager.getNetworkType() + "";
        } catch (Exception e) {
        }

        return this.networkType;
    }

    private String getConnectionType() {

        ConnectivityManager manager = null;
        NetworkInfo networkInfo = null;
        try {
            manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = manager.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        if (networkInfo == null) { // 若存在断网异常，networkInfo有可能为null
            return null;
        }
        // Only "wi" is checked by getNetworkClass; the label is also kept in networkName.
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                this.networkName = "ed";
                break;
            case ConnectivityManager.TYPE_WIFI:
                this.networkName = "wi";
                break;
            default:
                this.networkName = "unknow";
        }
        return this.networkName;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final String getDeviceId() {
        // Cached after the first successful read. A blank id is stored as "_unknown_did". An
        // exception leaves the field null, so the next call tries again.
        if (this.deviceId == null) {
            try {
                TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (AdUtils.isBlank(manager.getDeviceId()))
                    this.deviceId = "_unknown_did";
                else
                    this.deviceId = manager.getDeviceId();
            } catch (Exception e) {
            }
        }
        return this.deviceId;
    }

    public final String getLanguage() {
        if (this.language == null) {
            // 获得用户默认语言
            this.language = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
            if (this.language.length() == 0) {
                this.language = "en";
            }

        }
        return this.language;
    }

    // 设备的分辨率
    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getDensity() {
        return this.density;
    }

    /**
     * 获取运营商信息
     */
    public final CarrierType getCarrier() {
        // Recomputed on every call; a null or unlisted code gives UNKNOWN. For example, "46003"
        // matches the third branch and gives TELECOM.
        String carrierCode = getNetworkOperator();
        if (carrierCode != null) {
            if (carrierCode.equals("46000") || carrierCode.equals("46002")
                    || carrierCode.equals("46007") || carrierCode.equals("46020")) {
                return CarrierType.CMCC; // 中国移动
            } else if (carrierCode.equals("46001")
                    || carrierCode.equals("46006")) {
                return CarrierType.UNICOM;// 中国联通
            } else if (carrierCode.equals("46003")
                    || carrierCode.equals("46005")) {
                return CarrierType.TELECOM; // 中国电信
            }
        }
        return CarrierType.UNKNOWN; // 未知

    }

    public final NetworkClass getNetworkClass() {
        // Both values are read fresh on each call.
        String connectionType = getConnectionType();
        String netName = getNetworkTypeCode();
        int actNetType = 0;
        try {
            // A null or non-numeric type code makes parseInt throw and leaves 0, which matches
            // none of the checked types and yields UNKNOWN.
            actNetType = Integer.parseInt(netName);
        } catch (NumberFormatException e) {
        }
        NetworkClass ret;
        // Wi-Fi takes priority over any cellular type, so a device on Wi-Fi with an LTE radio
        // still reports WIFI.
        if (connectionType != null && connectionType.equals("wi")) {
            ret = NetworkClass.WIFI; // Wifi
        } else if (actNetType == TelephonyManager.NETWORK_TYPE_LTE
                || actNetType == TelephonyManager.NETWORK_TYPE_HSPAP) {
            ret = NetworkClass.NET_4G;
        } else if (actNetType == TelephonyManager.NETWORK_TYPE_UMTS
                || actNetType == TelephonyManager.NETWORK_TYPE_EVDO_0
                || actNetType == TelephonyManager.NETWORK_TYPE_EVDO_A
                || actNetType == TelephonyManager.NETWORK_TYPE_HSDPA
                || actNetType == TelephonyManager.NETWORK_TYPE_HSUPA
                || actNetType == TelephonyManager.NETWORK_TYPE_HSPA
                || actNetType == TelephonyManager.NETWORK_TYPE_EVDO_B
                || actNetType == TelephonyManager.NETWORK_TYPE_EHRPD) {
            ret = NetworkClass.NET_3G; // 3G
        } else if (actNetType == TelephonyManager.NETWORK_TYPE_EDGE
                || actNetType == TelephonyManager.NETWORK_TYPE_GPRS
                || actNetType == TelephonyManager.NETWORK_TYPE_CDMA
                || actNetType == TelephonyManager.NETWORK_TYPE_1xRTT
                || actNetType == TelephonyManager.NETWORK_TYPE_IDEN) {
            ret = NetworkClass.NET_2G; // 2G
        } else {
            ret = NetworkClass.UNKNOWN; // unknow
        }
        return ret;
    }

}
