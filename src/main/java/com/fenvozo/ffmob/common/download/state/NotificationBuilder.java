/*
 * Defines a fluent notification builder and a NotificationCompat-backed implementation that copes
 * with support-library builds lacking some methods. The constructor resolves build, or failing
 * that getNotification, by reflection once, and build invokes whichever was found, returning null
 * if neither exists or the call throws. setProgress switches itself off after its first failure so
 * later calls become no-ops, while the other setters pass straight through.
 */
package com.fenvozo.ffmob.common.download.state;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.lang.reflect.Method;

@SuppressLint("NewApi")
public abstract class NotificationBuilder {

  public abstract NotificationBuilder setText(String text);

  public abstract NotificationBuilder setContentIntent(PendingIntent intent);

  public abstract NotificationBuilder setTitle(String title);

  public abstract NotificationBuilder setAutoCancel(boolean autoCancel);

  public abstract Notification build();

  public abstract NotificationBuilder setProgress(int total, int percent, boolean indeterminated);

  static final class CompatNotificationBuilder extends NotificationBuilder {

    /**
     * Resolved once in the constructor; null when neither method is available.
     */
    private Method buildMethod;
    private NotificationCompat.Builder builder;
    private boolean progressSupported = true;

    public CompatNotificationBuilder(Context context) {
      builder = new NotificationCompat.Builder(context);
      try {
        // getMethod throws NoSuchMethodException rather than returning null, so the catch is what
        // sends control to the fallback.
        if (builder.getClass().getMethod("build") != null) {
          buildMethod = builder.getClass().getMethod("build");
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
      if (buildMethod == null) {
        try {
          if (builder.getClass().getMethod("getNotification") != null) {
            buildMethod = builder.getClass().getMethod("getNotification");
          }
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
      // A notification needs a small icon to be shown, and none of the setters supplies one.
      builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
    }

    @Override
    public final Notification build() {
      Notification result = null;
      try {
        if (buildMethod != null) {
          result = (Notification) buildMethod.invoke(builder);
        }
      } catch (Throwable ignored) {
      }
      return result;
    }

    @Override
    public final NotificationBuilder setProgress(int total, int percent, boolean indeterminated) {
      if (progressSupported) {
        try {
          // Draws percent against a fixed maximum of 100, so callers pass a 0..100 percent rather
          // than a byte count.
          builder.setProgress(100, percent, indeterminated);
        } catch (Throwable t) {
          progressSupported = false;
        }
      }
      return this;
    }

    @Override
    public final NotificationBuilder setContentIntent(PendingIntent intent) {
      builder.setContentIntent(intent);
      return this;
    }

    @Override
    public final NotificationBuilder setTitle(String title) {
      builder.setContentTitle(title);
      return this;
    }

    @Override
    public final NotificationBuilder setAutoCancel(boolean autoCancel) {
      builder.setAutoCancel(autoCancel);
      return this;
    }

    @Override
    public final NotificationBuilder setText(String text) {
      builder.setContentText(text);
      return this;
    }
  }
}
