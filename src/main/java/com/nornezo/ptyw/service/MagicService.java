/*
 * Background service that refreshes the stored location every 10 minutes. onCreate builds the
 * location manager, listener, daemon Timer, task and handler, and onStart schedules the task once.
 * The task posts to the handler, and the handler registers the listener, which stores one fix and
 * unregisters. onDestroy cancels the timer.
 */
package com.nornezo.ptyw.service;

import android.app.Service;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;

import com.nornezo.ptyw.common.DebugLog;

import java.util.Timer;
import java.util.TimerTask;

public class MagicService extends Service {
    // 定位相关
    LocationManager locationManager;
    LocationListener locationListener;

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.logError(LOG_TAG, "ServiceDemo onBind");
        return null;
    }

    @Override
    public void onCreate() {
        DebugLog.logError(LOG_TAG, "ServiceDemo onCreate");
        super.onCreate();

        locationManager = (LocationManager) MagicService.this.getSystemService(MagicService.LOCATION_SERVICE);
        locationListener = new LocationUpdateListener(this);

        // 10分钟timer
        timer = new Timer(true);
        timerTask = new LocationTimerTask(this);
        // Created in onCreate, which runs on the main thread, so the handler delivers on the main
        // Looper, which requestLocationUpdates needs when no Looper is passed.
        handler = new LocationHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        DebugLog.logError(LOG_TAG, "service Destory!");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        DebugLog.logError(LOG_TAG, "ServiceDemo onStart");
        super.onStart(intent, startId);

        // A TimerTask can be scheduled only once, so the flag keeps repeated start requests from
        // scheduling it again, which would throw.
        if (!started) {
            timer.schedule(timerTask, 0, 10 * 60 * 1000);
            started = true;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.logError(LOG_TAG, "ServiceDemo onStartCommand");
        // The base onStartCommand calls onStart, which is where the scheduling happens.
        return super.onStartCommand(intent, flags, startId);
    }

    // 定时刷新服务
    private Timer timer;
    private TimerTask timerTask;
    private boolean started = false;
    public static final String SERVICE_CLASS_NAME = "com.nornezo.ptyw.service.MagicService";
    Handler handler;
    private static final String LOG_TAG = "MagicService";

}
