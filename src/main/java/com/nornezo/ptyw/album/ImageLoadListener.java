/*
 * Shows a progress bar while a pager image loads and hides it when loading ends either way. On
 * failure it maps the loader's failure type to a short user message and shows it as a toast.
 */
package com.nornezo.ptyw.album;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {

    final ImagePagerActivity.PagerImageAdapter adapter;
    private final ProgressBar progressBar;

    ImageLoadListener(ImagePagerActivity.PagerImageAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // message stays null for any failure type not listed in the switch.
        String message = null;
        // IO, out-of-memory and unknown failures share one general message; decoding and
        // network-denied failures each get their own.
        switch (failReason.getType()) {
            case IO_ERROR:
                message = "出错啦";
                break;
            case DECODING_ERROR:
                message = "处理图片出错啦";
                break;
            case NETWORK_DENIED:
                message = "网络不给力，过会儿试试吧";
                break;
            case OUT_OF_MEMORY:
                message = "出错啦";
                break;
            case UNKNOWN:
                message = "出错啦";
                break;
        }
        Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }
}
