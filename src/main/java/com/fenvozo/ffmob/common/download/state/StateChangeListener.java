/*
 * Callback told of each package status change, with its old and new status.
 */
package com.fenvozo.ffmob.common.download.state;

import com.fenvozo.ffmob.common.download.state.ApkState.Status;

interface StateChangeListener {
  void onStateChanged(String packageName, Status oldStatus, Status newStatus);
}
