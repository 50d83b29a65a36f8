/*
 * Upload button handler. With a recorded video, it measures the file. If wifi is not connected and
 * the file exceeds 3294912 bytes, it asks first: confirm calls beginUpload and cancel does
 * nothing. Otherwise it uploads at once. Without a video path it shows a centred toast.
 */
package com.nornezo.ptyw.recorder;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.nornezo.ptyw.common.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/** 上传 */
class UploadClickListener implements View.OnClickListener {
    final ActivityUploadVideo activity;

    UploadClickListener(ActivityUploadVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int fileLength = 0;
        if (activity.videoPath != null && !activity.videoPath.equals("")) {
            try {
                File file = new File(activity.videoPath);
                FileInputStream fis;
                fis = new FileInputStream(file);
                // available() on a freshly opened file stream reports the bytes left to read,
                // which here is the whole file. If opening or reading fails, fileLength stays 0,
                // so the upload starts without the wifi prompt.
                fileLength = fis.available();
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!NetworkUtil.getInstance().isWifiConnectedCached(activity) && fileLength > 3294912L) {
                new AlertDialog.Builder(activity).setTitle("提示")
                        .setMessage("您未连接wifi，是否继续上传？")
                        .setPositiveButton("确定", new ConfirmUploadListener(UploadClickListener.this))
                        .setNegativeButton("取消", new CancelUploadListener(UploadClickListener.this)).show();
            } else {
                activity.beginUpload();
            }
        } else {
            Toast t = Toast.makeText(activity, "没有可用的视频", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
    }
}
