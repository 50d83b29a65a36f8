/*
 * Keeps JPEG thumbnails in one folder under external storage. save writes a bitmap there at
 * quality 90 as name plus ".JPEG". deleteThumbnail removes one file by its full file name, and
 * clearAll or clear empty and remove the folder. folder builds a new File on every call.
 */
package com.nornezo.ptyw.upload;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传缩略图: saves the queued pictures' thumbnails as "<name>.JPEG" in one folder on external
 * storage.
 */
public class ThumbnailSaver {

	static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "ptyw/thumbnails");
	}

	public static void save(Bitmap bitmap, String name) {
		File dir = folder();
		// mkdirs runs before every write, since clearAll removes the folder itself.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * fileName must carry the .JPEG suffix that save appends.
	 */
	public static void deleteThumbnail(String fileName) {
		new File(folder(), fileName).delete();
	}

	/**
	 * Deletes every saved thumbnail and the folder.
	 */
	public static void clearAll() {
		File[] files = folder().listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		folder().delete();
	}

	/**
	 * The thumbnails live only on disk here, so clearing them is clearAll.
	 */
	public static void clear() {
		clearAll();
	}
}
