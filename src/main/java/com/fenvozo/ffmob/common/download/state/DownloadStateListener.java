/*
 * Callback for a download's state and progress, keyed by its URL.
 */
package com.fenvozo.ffmob.common.download.state;

public interface DownloadStateListener {
  void onDownloadState(String url, ApkState.Status status, DownloadProgress progress);
}
