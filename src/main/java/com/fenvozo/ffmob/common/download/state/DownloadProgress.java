/*
 * Holds a download's byte counts and a whole-number percent derived from them, so callers can
 * refresh only when that percent changes.
 */
package com.fenvozo.ffmob.common.download.state;

public final class DownloadProgress {
  private final long totalBytes;
  private long downloadedBytes;
  private int percent;

  public DownloadProgress(long total) {
    this.totalBytes = total;
  }

  public final long getDownloaded() {
    return downloadedBytes;
  }

  final boolean update(long downloaded) {
    this.downloadedBytes = downloaded;
    // E.g. 2,500,000 of 10,000,000 bytes gives 2500000 / 100000.0 = 25; any fraction is truncated
    // by the int cast.
    int percent = (int) (downloaded / (totalBytes / 100.0));
    if (this.percent != percent) {
      this.percent = percent;
      return true;
    }
    return false;
  }

  public final int getPercent() {
    return percent;
  }

  public final String getPercentText() {
    return percent + "%";
  }

  public final long getTotal() {
    return totalBytes;
  }
}
