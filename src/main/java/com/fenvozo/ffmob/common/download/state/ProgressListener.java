/*
 * Callback receiving an ad config's download progress as it advances.
 */
package com.fenvozo.ffmob.common.download.state;

interface ProgressListener {
  void onProgress(AdConfig config, DownloadProgress progress);
}
