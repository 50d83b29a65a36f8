package com.nornezo.ptyw.album;

import android.content.Context;
import android.util.Log;

import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.UploadTask;
import com.nornezo.ptyw.magic.MagicTypes;
import com.nornezo.ptyw.upload.FileChecksum;
import com.nornezo.ptyw.upload.UploadManager2;
import com.nornezo.ptyw.upload.UploadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Polls the shared UploadManager2 task list every 2 seconds and uploads tasks one at a time. It
 * runs until UploadManager2.stopped is set.
 */
public class UploadQueueThread extends Thread {

    public static final String STATUS_ERROR = "ERROR";
    public static final String STATUS_EXIST = "EXIST";
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_UPLOADING = "UPLOADING";
    /**
     * True while the queue may still hold work. It starts true, so the first empty pass notifies
     * listeners once.
     */
    public static boolean hasPending;
    public Context context;
    private List<UploadCallback> callbacks = new ArrayList<UploadCallback>();

    static {
        UploadQueueThread.hasPending = true;
    }

    public UploadQueueThread() {
        this.context = null;
    }

    /**
     * Replaces any earlier listener, so only one callback is kept at a time.
     */
    public void setListener(final UploadCallback callback) {
        this.callbacks.clear();
        this.callbacks.add(callback);
    }

    @Override
    public void run() {
        while (!UploadManager2.stopped) {
            try {
                // An interrupt only cuts the sleep short. The loop ends only when stopped is set.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (UploadManager2.paused) {
                // Tells whoever paused the queue that the worker is idle. It is set again on every
                // poll while paused.
                UploadManager2.pauseAcknowledged = true;
            } else {
                if (!UploadManager2.stopped) {
                    int i = 0;
                    while (i < UploadManager2.tasks.size()) {
                        if (UploadManager2.stopped) {
                            break;
                        }
                        if (UploadManager2.paused) {
                            UploadManager2.pauseAcknowledged = true;
                            break;
                        } else {
                            // A restart request rewinds to the first task within the same pass.
                            if (UploadManager2.restartRequested) {
                                UploadManager2.restartRequested = false;
                                i = 0;
                            }
                            UploadQueueThread.hasPending = true;
                            // The screens shrink the list at any time: its size is checked again
                            // under the list's lock.
                            final UploadTask ut;
                            synchronized (UploadManager2.tasks) {
                                if (i >= UploadManager2.tasks.size()) {
                                    break;
                                }
                                ut = UploadManager2.tasks.get(i);
                            }
                            // Statuses "0", "2" and "4" are uploadable. uploadItem rewrites
                            // ut.status, so the check below sees the new value.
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
                                if (UploadManager2.tasks != null && UploadManager2.tasks.size() > i) {
                                    UploadManager2.tasks.remove(i);
                                    UploadManager2.count--;
                                    UploadManager2.index--;
                                }
                                this.notifyListeners();
                                --i;
                            }
                            ++i;
                        }
                    }
                    // Notifies once when the queue drains. hasPending stops the notice from
                    // repeating on every idle poll until a task is seen again.
                    if ((UploadManager2.tasks == null || UploadManager2.tasks.size() < 1) && UploadQueueThread.hasPending) {
                        this.notifyListeners();
                        UploadQueueThread.hasPending = false;
                    }
                }
            }
        }
    }

    private void notifyListeners() {
        for (final UploadCallback callback : this.callbacks) {
            callback.onQueueChanged();
        }
    }

    /**
     * Checks the file at tasks[i] with the server, then starts a fresh upload or resumes a partial
     * one. The list may change meanwhile, so every write re-checks size > i.
     */
    public void uploadItem(final int i) {
        final File file;
        synchronized (UploadManager2.tasks) {
            if (UploadManager2.tasks.size() <= i) {
                return;
            }
            file = new File(UploadManager2.tasks.get(i).path);
        }
        String checksum = FileChecksum.computeCrc32(file.getPath());
        // Stays "unknow" if the file cannot be opened or available() throws.
        String checklen = "unknow";
        final String tvboxId = AppData.getInstance().getAlbum().title;
        try {
            final FileInputStream fs = new FileInputStream(file);
            try {
                checklen = new StringBuilder(String.valueOf(fs.available())).toString();
                fs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        }
        // UPLOADING starts the post at offset 0. PARTDONE resumes from UploadUtil.currentSize.
        int status = MagicTypes.codeOf(UploadUtil.checkUpload(file, checksum, checklen,
                tvboxId, "0"));
        if (status == MagicTypes.TaskStatus.UPLOADING.code) {
            if (UploadManager2.tasks != null && UploadManager2.tasks.size() > i) {
                UploadManager2.tasks.get(i).status = new StringBuilder(String.valueOf(
                        status)).toString();
                int totalSize;
                try {
                    totalSize = UploadUtil.totalSize;
                    UploadManager2.tasks.get(i).speed = totalSize;
                    this.notifyListeners();
                    // Cleared before posting, so a pause during this transfer has to be
                    // acknowledged afresh.
                    UploadManager2.pauseAcknowledged = false;
                    UploadUtil.postFile(this.context, checksum,
                            UploadUtil.serverPath, file.getPath(), i, UploadUtil.uploadId,
                            0, UploadUtil.totalSize);
                    this.notifyListeners();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } else if (status == MagicTypes.TaskStatus.PARTDONE.code) {
            if (UploadManager2.tasks != null && UploadManager2.tasks.size() > i) {
                UploadManager2.tasks.get(i).status = "2";
                int startPos;
                int totalSize;
                try {
                    startPos = UploadUtil.currentSize;
                    totalSize = UploadUtil.totalSize;
                    UploadManager2.tasks.get(i).speed = totalSize;
                    // On this path, speed holds the total size and retries holds the resume
                    // offset.
                    UploadManager2.tasks.get(i).retries = startPos;
                    // Percent already sent, e.g. 300 of 1200 bytes gives 25.
                    UploadManager2.tasks.get(i).progress = (int) (startPos * 100 * 1.0 / totalSize);
                    this.notifyListeners();
                    UploadManager2.pauseAcknowledged = false;
                    try {
                        UploadUtil.postFile(this.context, checksum,
                                UploadUtil.serverPath, file.getPath(), i, UploadUtil.uploadId,
                                startPos, totalSize);
                    } catch (Exception e4) {
                        // A failed post is only logged, and the notify after it still runs.
                        DebugLog.logError("doUpload.UploadUtil.postFile", e4.toString());
                    }
                    this.notifyListeners();
                } catch (Exception e5) {
                    Log.e("doUpload.UploadUtil.postFile", e5.toString());
                }
            }
        } else if (UploadManager2.tasks != null && UploadManager2.tasks.size() > i) {
            // Any other code is stored as the status string unchanged. The run loop then drops the
            // task if that string is "1", "3" or "5".
            UploadManager2.tasks.get(i).status = new StringBuilder(String.valueOf(status)).toString();
        }
    }

    public interface UploadCallback {
        void onQueueChanged();
    }
}
