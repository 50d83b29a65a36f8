/*
 * Opens the system APK installer and, once the package-added broadcast arrives for a package it
 * launched, posts a tap-to-launch notification. install stores the AdConfig under its key, which
 * is the package name, and registers this receiver once on the application context before starting
 * the installer. onReceive consumes the matching entry, marks it INSTALLED in the shared
 * AppStateTracker, and sends a GET to placementId with act=4 appended.
 */
package com.fenvozo.ffmob.common.download.state;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fenvozo.ffmob.ad.AdUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 启动 apk 安装，并在收到安装广播后发出“点击启动”的通知
 */
public final class InstallReceiver extends BroadcastReceiver {
  private final AppStateTracker tracker;
  /**
   * Configs awaiting install, keyed by package name; each entry is consumed by the first matching
   * broadcast.
   */
  private final Map<String, AdConfig> pendingStates = new ConcurrentHashMap<String, AdConfig>();
  private boolean registered = false;

  InstallReceiver(final AppStateTracker tracker) {
    this.tracker = tracker;
  }

  public static Intent buildInstallIntent(File apkFile) {
    Intent intent = null;
    // Returns null when the file is missing, which install turns into false.
    if (apkFile.exists()) {
      intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    return intent;
  }

  /**
   * Synchronized so concurrent install calls register the receiver at most once.
   */
  private synchronized void registerOnce(Context context) {
    if (!registered) {
      final IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_PACKAGE_ADDED);
      filter.addDataScheme("package");
      context.registerReceiver(this, filter);
      registered = true;
    }
  }

  public final boolean install(Context context, File apkFile, AdConfig o) {
    Intent intent = buildInstallIntent(apkFile);
    if (intent != null) {
      pendingStates.put(o.key, o);
      registerOnce(context.getApplicationContext());
      context.startActivity(intent);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Data arrives as "package:<name>"; stripping the scheme leaves the bare name used as the
    // pendingStates key.
    String packageName = intent.getDataString();
    if (packageName != null && packageName.startsWith("package:")) {
      packageName = packageName.substring("package:".length());
    }
    if (pendingStates.containsKey(packageName)) {
      AdConfig o = pendingStates.remove(packageName);
      // Only a positive type triggers the notification; type doubles as the PendingIntent request
      // code and the notification id.
      if (o != null && o.type > 0) {
        NotificationManager notify = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        PackageManager pm = context.getPackageManager();
        Intent realIntent = pm.getLaunchIntentForPackage(o.key);

        NotificationBuilder builder = o.getNotificationBuilder(context);
        builder.setContentIntent(
            PendingIntent.getActivity(context, o.type, realIntent, 0))
            .setText("点击启动").setTitle("应用已安装")
            .setAutoCancel(false);

        tracker.markInstalled(o.key);
        notify.notify("FFT_APKDOWN_NOTIFY", o.type, builder.build());
        AdUtils.requestGet(
            AdUtils.appendParam(o.placementId, "act", 4));
      }
    }
  }
}
