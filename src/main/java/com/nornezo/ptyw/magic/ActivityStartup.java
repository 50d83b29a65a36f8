/*
 * Runs the launch screen. On a fresh start it checks connectivity, loads settings, sets up the
 * image cache and the timed cache, records a user id and the app version, and starts a DataLoader
 * and MagicService. onResume then either shows the location dialog or sends a device-info request
 * whose reply goes to configHandler. onVersionChecked compares a server version with the current
 * one and either starts the delayed hand-off or shows an update or retry dialog. startMainDelayed
 * queues mainMessage on handler for 2 seconds and sends the login request through loadHandler, and
 * openNextActivity picks the guide or the main screen. onDestroy stops the loader, clears both
 * handlers and cancels every request still held.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.ActivityTransitions;
import com.nornezo.ptyw.common.AppUtils;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.ConfigKeys;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.ImageLoaderHelper;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.magic.base.BaseActivity;
import com.nornezo.ptyw.request.BaseRequest;
import com.nornezo.ptyw.request.DeviceInfoRequest;
import com.nornezo.ptyw.request.ServerRequest;
import com.nornezo.ptyw.request.model.VersionInfo;
import com.nornezo.ptyw.service.MagicService;

/**
 * 起动页面，初始化缓存，读取配置，处理起动画面。
 */
public class ActivityStartup extends BaseActivity {

    /**
     * Request code given to both ServerRequest and StartupLoginCallback, so the login reply
     * reaches loadHandler. It has the same value 1 as retryType, but the two are compared in
     * unrelated places.
     */
    private final int loginType = 0x01;
    /**
     * Request code shared by DeviceInfoRequest and StartupConfigCallback in startVersionCheck.
     */
    private final int configType = 0x02;
    /**
     * Value of the retry argument in onVersionChecked that selects the forced update dialog; any
     * other value gets the optional retry dialog.
     */
    private final int retryType = 0x01;

    private LocationListener locationListener;
    private ImageView splashImage;
    private com.fenvozo.ffmob.splash.SplashAd adView;
    private LocationManager locationManager;
    /**
     * Chooses in openNextActivity between the guide (true) and the main screen (false).
     * startMainDelayed overwrites it from MagicSettings, and the ActivityMain-active path sets it
     * false.
     */
    private boolean firstRun = true;
    /**
     * Seeded in onCreate with whether any location provider is on, and set true after onResume has
     * handled location once.
     */
    private boolean locationChecked = false;
    boolean dialogShown;
    boolean splashDone;
    boolean adLoaded;
    boolean loginDone;
    boolean configDone;
    DataLoader dataLoader = null;
    private VersionInfo versionInfo;
    private DeviceInfoRequest deviceInfoRequest = null;
    private ServerRequest serverRequest = null;
    BaseRequest updateRequest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        // When the main screen is already running, all setup is skipped and
        // openNextActivity(false) goes straight to it. Because finish() is called inside onCreate,
        // onResume never runs for this instance.
        if (ActivityMain.isActive()) {
        	firstRun = false;
        	openNextActivity(false);
		} else {
	        // Without a connection the activity hands over to the network error screen and stops
	        // here. showNetworkError finishes inside onCreate, so onResume is skipped and
	        // dataLoader stays null, which the null checks in onDestroy allow for.
	        if (!isNetworkAvailable(this)) {
	            showNetworkError();
	            return;
	        }
	        splashImage = (ImageView) findViewById(R.id.splashImg);
	        MagicSettings.load(this);
	        // 初始化缓存
	        ImageLoaderHelper.init(this);
	        DisplayMetrics metrics = getResources().getDisplayMetrics();
	        CommonUtils.setScreenSize(metrics.widthPixels, metrics.heightPixels);
	        // A user id is fetched only when settings hold none. Any exception from the telephony
	        // lookup is printed, and startup goes on without an id.
	        if (!CommonUtils.isNotEmpty(MagicSettings.getUserId())) {
	        	try {
	        		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	        		MagicSettings.setUserId(this, tm.getDeviceId());
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	        Context context = getApplicationContext();
	        String appDir = context.getFilesDir().getAbsolutePath();
	        CommonUtils.setCacheDir(appDir+"/cache");
	        // The L suffix keeps the product in long: 30 * 1024 * 1024 = 31,457,280.
	        CommonUtils.initTimedCache(30L * 1024 * 1024);
	        // Every request in this activity runs on this loader, so it must be started before
	        // onResume sends the first one; onDestroy stops it.
	        dataLoader = new DataLoader();
	        dataLoader.start();
	        versionInfo = VersionInfo.getInstance();
	        // currentVersion receives the app's version name here. onVersionChecked
	        // compares the server's version against it.
	        versionInfo.currentVersion = AppUtils.getVersionName(this);
	        this.locationChecked = isLocationEnabled(this);
	        // onResume starts the service again; repeated startService calls on a running service
	        // do not create a second instance.
	        startService(new Intent(this, MagicService.class));
		}
    }

    /**
     * Resets the stored LBS region to "0" before sending the device-info request, whose reply goes
     * to configHandler under configType.
     */
    public void startVersionCheck() {
    	MagicSettings.setLbsRegion(this, "0");
    	deviceInfoRequest = new DeviceInfoRequest(this, dataLoader, configType, configHandler);
    	deviceInfoRequest.send();
    }

    /**
     * If location was off at creation, the first resume shows the location dialog instead of the
     * version check. locationChecked is then set true, so every later resume sends the device-info
     * request directly.
     */
    @Override
    protected void onResume() {
    	if (!this.locationChecked) {
    		new StartupLocationDialog(this, this,
    				R.string.set_lbs_on, R.string.set_lbs_confirm, R.string.set_lbs_cancel);
		} else {
	        startVersionCheck();
		}
    	this.locationChecked = true;
		DebugLog.logError("MagicService", "onResume1");
    	startService(new Intent(this, MagicService.class));
		DebugLog.logError("MagicService", "onResume2");
        super.onResume();
    }

    /**
     * True when either the GPS or the network provider is enabled; false only when both are off.
     */
    public static final boolean isLocationEnabled(Context context) {
    	LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    	boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    	boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    	return gpsEnabled || networkEnabled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (dataLoader != null) {
            dataLoader.stop();
            dataLoader = null;
        }
        // Passing null removes every pending callback and message from the login handler, and
        // the delayed main-screen message from the gate handler.
        if (loadHandler != null) {
        	loadHandler.removeCallbacksAndMessages(null);
        }
        handler.removeCallbacksAndMessages(null);
        if (serverRequest != null) {
            serverRequest.cancel();
            serverRequest = null;
        }
        if (deviceInfoRequest != null) {
            deviceInfoRequest.cancel();
            deviceInfoRequest = null;
        }
        if (updateRequest != null) {
            updateRequest.cancel();
            updateRequest = null;
        }
        if (splashImage != null) {
			splashImage.setImageBitmap(null);
		}
        if (adView != null) {
        	adView = null;
		}
        super.onDestroy();
    }

    /**
     * These handlers are created with the instance, before onCreate runs, so the requests built in
     * startVersionCheck and startSplashLoader can capture them.
     */
    private AsyncMessageHandler loadHandler = new StartupLoginCallback(this, this, loginType);
    private AsyncMessageHandler configHandler = new StartupConfigCallback(this, this, configType);
	Handler handler = new StartupMessageHandler(this);
	ServiceConnection serviceConnection = new StartupServiceConnection(this);
    private final int adMessage = 0x100;
    private final int mainMessage = 0x101;

    public void startMainDelayed() {
    	// firstRun is read from settings before the message is queued, so it is in place when
    	// mainMessage is handled 2000 ms later. The login request is sent during that wait.
    	this.firstRun = MagicSettings.isFirstRun();
		handler.sendEmptyMessageDelayed(mainMessage, 2000);
		startSplashLoader();
    }

    private void startSplashLoader() {
    	// The request is built once and reused on later calls; each reply goes to loadHandler
    	// under loginType.
    	if (serverRequest == null) {
    		serverRequest = new ServerRequest(this, dataLoader, loginType, loadHandler);
		}
    	serverRequest.send();
    }

    void openNextActivity(boolean isSplash) {
        // The guide path clears the stored first-run flag before leaving, so the next launch goes
        // to the main screen. The push-left transition is applied only on the main-screen path,
        // and only when isSplash is true.
        if (firstRun) {
            Intent guideIntent = new Intent(this, ActivityStartupGuide.class);
            MagicSettings.setFirstRun(ActivityStartup.this, false);
            startActivity(guideIntent);
            finish();
        } else {
            Intent mainIntent = new Intent();
            mainIntent.setClass(this, ActivityMain.class);
            startActivity(mainIntent);
            finish();
            if (isSplash) {
				ActivityTransitions.pushLeft(this);
			}
        }
    }

    final void onVersionChecked(String version, int retry, String url) {
    	// Example: when CommonUtils.isNotNewer(version, currentVersion) returns true, the hand-off
    	// starts. Otherwise retry 1 shows the forced update dialog, and retry 0 or 2 shows the
    	// optional retry dialog.
    	if (CommonUtils.isNotNewer(version, versionInfo.currentVersion)) {
    		startMainDelayed();
    	} else if (retry == retryType) {
    		new StartupUpdateDialog(this, this,
    				R.string.ver_download_tip_force,
    				R.string.ver_download_confirm,
    				R.string.ver_download_cancel_exit);
		} else {
    		new StartupRetryDialog(this, this,
    				R.string.ver_download_tip,
    				R.string.ver_download_confirm,
    				R.string.ver_download_cancel);
		}
    }

    public void showNetworkError() {
        Intent intent = new Intent(this, ActivityNetworkError.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Any exception, a null ConnectivityManager, or no connected active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    return true;
                }
            }
        } catch (Exception ex) {

        }
        return false;
    }

    final void loadSplashAd() {
    	// The splash image view and a StartupSplashListener are handed to the ad. It is kept in
    	// adView so that onDestroy can drop the reference.
    	adView = new com.fenvozo.ffmob.splash.SplashAd(this, ConfigKeys.firstKey, ConfigKeys.fifthKey, splashImage, new StartupSplashListener(this));
    	adView.load();
    }

}
