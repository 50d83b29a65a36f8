/*
 * Caches each package's APK lifecycle status and reports every transition to a
 * StateChangeListener. getState fills the cache lazily by probing the system the first time a
 * package is asked about. The mark methods then overwrite entries as downloads and installs
 * proceed, each passing the previous status, or NONE when none was cached.
 */
package com.fenvozo.ffmob.common.download.state;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenvozo.ffmob.common.download.state.ApkState.Status;
import com.fenvozo.ffmob.ad.AdUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppStateTracker {
  private final StateChangeListener listener;
  /**
   * Keyed by package name; a ConcurrentHashMap rejects null keys, so a null name throws instead of
   * being cached.
   */
  private Map<String, ApkState.Status> states = new ConcurrentHashMap<String, Status>();

  public AppStateTracker(StateChangeListener listener) {
    this.listener = listener;
  }

  /**
   * Any failure, including the not-found exception for an absent package, counts as not installed.
   */
  private static boolean isInstalled(Context context, String packageName) {
    PackageManager pm = context.getPackageManager();
    try {
      return pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null;
    } catch (Throwable ignore) {
      return false;
    }
  }

  /**
   * 获取状态，如果之前未缓存状态
   * 则检查文件系统是否已安装
   * 或者已下载但未安装
   */
  public final Status getState(Context context, String packageName) {
    Status state = states.get(packageName);
    if (state == null) {
      if (isInstalled(context, packageName)) {
        state = Status.INSTALLED;
      } else {
        File apkFile = AdUtils.getApkFile(context, packageName);
        // The file must both exist and parse as a package archive, so a partial or corrupt
        // download yields NONE.
        boolean isDownloaded = apkFile != null && apkFile.exists() && context.getPackageManager()
            .getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES) != null;
        state = isDownloaded ? Status.DOWNLOADED : Status.NONE;
      }
      states.put(packageName, state);
      // The first probe is reported as a change from NONE, even when its result is NONE too.
      listener.onStateChanged(packageName, Status.NONE, state);
    }
    return state == null ? Status.NONE : state;
  }

  public final void markDownloading(String packageName) {
    // Shared by all mark methods: the change is reported even when the new status equals the old
    // one.
    Status state = states.get(packageName);
    state = state == null ? Status.NONE : state;
    states.put(packageName, Status.DOWNLOADING);
    listener.onStateChanged(packageName, state, Status.DOWNLOADING);
  }

  public final void markDownloadFailed(String packageName) {
    Status state = states.get(packageName);
    state = state == null ? Status.NONE : state;
    states.put(packageName, Status.DOWNFAILED);
    listener.onStateChanged(packageName, state, Status.DOWNFAILED);
  }

  public final void markDownloaded(String packageName) {
    Status state = states.get(packageName);
    state = state == null ? Status.NONE : state;
    states.put(packageName, Status.DOWNLOADED);
    listener.onStateChanged(packageName, state, Status.DOWNLOADED);
  }

  public final void markInstalled(String packageName) {
    Status state = states.get(packageName);
    state = state == null ? Status.NONE : state;
    states.put(packageName, Status.INSTALLED);
    listener.onStateChanged(packageName, state, Status.INSTALLED);
  }

  /**
   * No listener call here; the next getState probes the system again.
   */
  public final void remove(String packageName) {
    states.remove(packageName);
  }

}
