/*
 * Timer task that runs on the Timer's thread and only posts message what 1 to the service's
 * handler, so the location request itself is made on that handler's thread.
 */
package com.nornezo.ptyw.service;

import android.os.Message;

import com.nornezo.ptyw.common.DebugLog;

import java.util.TimerTask;

/**
 * 10分钟定位自己
 */
class LocationTimerTask extends TimerTask {
    final MagicService service;

    LocationTimerTask(MagicService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            Message m = new Message();
            m.what = 1;
            service.handler.sendMessage(m);
        } catch (Exception e) {
            DebugLog.logError("MagicService", e.toString());
        }
    }
}
