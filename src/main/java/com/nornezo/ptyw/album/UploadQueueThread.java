/*
 * Runs the background upload loop over the shared UploadQueue: each pass walks the task list,
 * uploads tasks whose status is 0, 2 or 4, removes tasks whose status is 1, 3 or 5, and tells the
 * registered callback after each change. uploadItem first asks the server about the file by
 * checksum and length, then posts it from the start, resumes it from an offset, or just stores the
 * returned status. Other code steers the loop through UploadQueue's stopped, paused and
 * restartRequested flags, and the loop answers a pause by setting pauseAcknowledged. Only index
 * reads of the task list are locked on the list.
 */
package com.nornezo.ptyw.album;

import android.content.Context;
import android.util.Log;

import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.UploadTask;
import com.nornezo.ptyw.magic.MagicTypes;
import com.nornezo.ptyw.upload.FileChecksum;
import com.nornezo.ptyw.upload.UploadQueue;
import com.nornezo.ptyw.upload.UploadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Polls the shared UploadQueue task list every 2 seconds and uploads tasks one at a time. It
 * runs until UploadQueue.stopped is set.
 */
public class UploadQueueThread extends Thread {

    public static final String STATUS_ERROR = "ERROR";
    public static final String STATUS_EXIST = "EXIST";
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_UPLOADING = "UPLOADING";
    /**
     * Starts true and is set true whenever the loop visits a task; it lets the empty-queue
     * notification fire once per emptying instead of every two seconds.
     */
    public static boolean hasPending;
    /**
     * Passed to UploadUtil.postFile; the constructor leaves it null, so it stays null unless set
     * from outside.
     */
    public Context context;
    private List<UploadCallback> callbacks = new ArrayList<UploadCallback>();

    static {
        UploadQueueThread.hasPending = true;
    }

    public UploadQueueThread() {
        this.context = null;
    }

    /**
     * The list is cleared first, so at most one callback is registered at a time and a new one
     * replaces the old.
     */
    public void setListener(final UploadCallback callback) {
        this.callbacks.clear();
        this.callbacks.add(callback);
    }

    @Override
    public void run() {
        while (!UploadQueue.stopped) {
            try {
                // The sleep comes first in each pass, so even the first upload waits 2 seconds; an
                // interrupt is only printed and does not end the loop.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (UploadQueue.paused) {
                // The pause is acknowledged here and again inside the task walk, and no task
                // starts while paused is set.
                UploadQueue.pauseAcknowledged = true;
            } else {
                if (!UploadQueue.stopped) {
                    int i = 0;
                    while (i < UploadQueue.tasks.size()) {
                        if (UploadQueue.stopped) {
                            break;
                        }
                        if (UploadQueue.paused) {
                            UploadQueue.pauseAcknowledged = true;
                            break;
                        } else {
                            // A restart request rewinds the walk to the first task; clearing the
                            // flag makes the rewind happen once per request.
                            if (UploadQueue.restartRequested) {
                                UploadQueue.restartRequested = false;
                                i = 0;
                            }
                            UploadQueueThread.hasPending = true;
                            // The screens shrink the list at any time: its size is checked again
                            // under the list's lock.
                            final UploadTask ut;
                            synchronized (UploadQueue.tasks) {
                                if (i >= UploadQueue.tasks.size()) {
                                    break;
                                }
                                ut = UploadQueue.tasks.get(i);
                            }
                            // uploadItem writes the new status into the same task object while the
                            // list is unchanged, so the removal check below sees the upload's
                            // result in the same pass.
                            if (ut.status.equals("0") || ut.status.equals("2") || ut.status.equals("4")) {
                                this.uploadItem(i);
                                this.notifyListeners();
                            }
                            // statuses 1, 3 and 5 leave the queue
                            if (ut.status.equals("1") || ut.status.equals("3") || ut.status.equals("5")) {
                                // Removing at i shifts later tasks down. The --i below, together
                                // with the ++i, keeps i on the task that moved into this slot, and
                                // the thumbnail index steps back with it. The size check covers
                                // the list having shrunk in the meantime.
                                if (UploadQueue.tasks != null && UploadQueue.tasks.size() > i) {
                                    UploadQueue.tasks.remove(i);
                                    UploadQueue.count--;
                                    UploadQueue.index--;
                                }
                                this.notifyListeners();
                                --i;
                            }
                            ++i;
                        }
                    }
                    // When the list is empty the callback hears about it once; hasPending stays
                    // false until a task is visited again.
                    if ((UploadQueue.tasks == null || UploadQueue.tasks.size() < 1) && UploadQueueThread.hasPending) {
                        this.notifyListeners();
                        UploadQueueThread.hasPending = false;
                    }
                }
            }
        }
    }

    /**
     * Callbacks run on this upload thread, not the main thread, so a callback that touches views
     * has to post to the main thread.
     */
    private void notifyListeners() {
        for (final UploadCallback callback : this.callbacks) {
            callback.onQueueChanged();
        }
    }

    /**
     * Uploads the task at index i. The path is read under the list lock, and each later write
     * first re-checks that i is still in range, skipping the write if not.
     */
    public void uploadItem(final int i) {
        final File file;
        synchronized (UploadQueue.tasks) {
            if (UploadQueue.tasks.size() <= i) {
                return;
            }
            file = new File(UploadQueue.tasks.get(i).path);
        }
        // The CRC32 checksum and the length from available() describe the file to the server; if
        // the file cannot be opened, checklen stays "unknow".
        String checksum = FileChecksum.computeCrc32(file.getPath());
        String checklen = "unknow";
        // The TV box id is the stbNo of the album held by the AppData singleton.
        final String tvboxId = AppData.getInstance().getAlbum().stbNo;
        try {
            final FileInputStream fs = new FileInputStream(file);
            try {
                checklen = String.valueOf(fs.available());
                fs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        }
        // The branches below read UploadUtil's static fields (totalSize, currentSize, serverPath,
        // uploadId) right after this check.
        int status = MagicTypes.codeOf(UploadUtil.checkUpload(file, checksum, checklen,
                tvboxId, "0"));
        // UPLOADING: a fresh upload from byte 0 up to totalSize; the task's speed field receives
        // the total size.
        if (status == MagicTypes.TaskStatus.UPLOADING.code) {
            if (UploadQueue.tasks != null && UploadQueue.tasks.size() > i) {
                UploadQueue.tasks.get(i).status = String.valueOf(status);
                int totalSize;
                try {
                    totalSize = UploadUtil.totalSize;
                    UploadQueue.tasks.get(i).speed = totalSize;
                    this.notifyListeners();
                    // Cleared just before posting, as a transfer is about to run.
                    UploadQueue.pauseAcknowledged = false;
                    UploadUtil.postFile(this.context, checksum,
                            UploadUtil.serverPath, file.getPath(), i, UploadUtil.uploadId,
                            0, UploadUtil.totalSize);
                    this.notifyListeners();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } else if (status == MagicTypes.TaskStatus.PARTDONE.code) {
            // PARTDONE: the upload resumes from UploadUtil.currentSize.
            if (UploadQueue.tasks != null && UploadQueue.tasks.size() > i) {
                // Status "2" keeps the task among those the loop uploads.
                UploadQueue.tasks.get(i).status = "2";
                int startPos;
                int totalSize;
                try {
                    startPos = UploadUtil.currentSize;
                    totalSize = UploadUtil.totalSize;
                    UploadQueue.tasks.get(i).speed = totalSize;
                    // retries receives the starting byte offset.
                    UploadQueue.tasks.get(i).retries = startPos;
                    // Progress is the already uploaded share in percent, e.g. 300 of 1200 bytes
                    // gives 25.
                    UploadQueue.tasks.get(i).progress = (int) (startPos * 100 * 1.0 / totalSize);
                    this.notifyListeners();
                    UploadQueue.pauseAcknowledged = false;
                    try {
                        // A postFile failure here is only logged, and the callback is still
                        // notified after it.
                        UploadUtil.postFile(this.context, checksum,
                                UploadUtil.serverPath, file.getPath(), i, UploadUtil.uploadId,
                                startPos, totalSize);
                    } catch (Exception e4) {
                        DebugLog.logError("doUpload.UploadUtil.postFile", e4.toString());
                    }
                    this.notifyListeners();
                } catch (Exception e5) {
                    Log.e("doUpload.UploadUtil.postFile", e5.toString());
                }
            }
        } else if (UploadQueue.tasks != null && UploadQueue.tasks.size() > i) {
            // Any other code is stored as is, so the loop later uploads the task if it is 0, 2 or
            // 4, removes it if 1, 3 or 5, and otherwise leaves it.
            UploadQueue.tasks.get(i).status = String.valueOf(status);
        }
    }

    /**
     * Called on the upload thread after each task change and once when the queue becomes empty.
     */
    public interface UploadCallback {
        void onQueueChanged();
    }
}
