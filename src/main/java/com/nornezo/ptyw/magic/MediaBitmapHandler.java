/*
 * Stores each poster bitmap posted by MediaFragment.onImageLoaded into the entry at index arg1,
 * recycling that entry's old bitmap first. A bitmap whose index is out of range is recycled
 * instead. Once every entry holds a bitmap, the fragment's request, data loader and bitmap handler
 * are released.
 */
package com.nornezo.ptyw.magic;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 处理片库资源图片加载事件的消息处理器类
 */
class MediaBitmapHandler extends Handler {

	final MediaFragment owner;

	MediaBitmapHandler(MediaFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 片库资源图片加载成功
		case 256:
			int imageIndex = msg.arg1;
			Bitmap imageBitmap = (Bitmap) msg.obj;
			if (imageBitmap != null) {
				if (imageIndex >= 0 && imageIndex < owner.entries.size()) {
					MediaFragment.MediaEntry entry = owner.entries.get(imageIndex);
					if (entry.bitmap != null) {
						entry.bitmap.recycle();
						entry.bitmap = null;
					}
					entry.bitmap = imageBitmap;
					entry.button.setImageBitmap(imageBitmap);
				} else {
					imageBitmap.recycle();
				}
				// Checked after each stored bitmap, so the release happens at most once all ten
				// entries are filled.
				if (owner.allBitmapsLoaded()) {
					owner.releaseResources();
				}
			}
			break;
		default:
			break;
		}
	}
}
