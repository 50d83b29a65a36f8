/*
 * Scans MediaStore for the phone's images and groups them into UploadBatch folders for upload
 * picking. getInstance gives one shared object. init must store a Context before the first
 * getBatches call, which queries the external images newest first by modification date. The
 * resulting list is kept until a refresh is asked for.
 */
package com.nornezo.ptyw.upload;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传管理: the phone's pictures, grouped by folder (MediaStore bucket), for choosing what to
 * upload.
 */
public class UploadManager {

	private static UploadManager instance;
	private Context context;
	private List<UploadBatch> batches;

	public static synchronized UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/**
	 * Folders in the order MediaStore lists their newest pictures. The lists are ArrayLists, so
	 * they can travel in an Intent as Serializable. With refresh false the last scan is reused.
	 */
	public List<UploadBatch> getBatches(boolean refresh) {
		if (batches != null && !refresh) {
			return batches;
		}
		// The map is keyed by BUCKET_ID, so two folders that share a display name stay apart.
		Map<String, UploadBatch> buckets = new LinkedHashMap<String, UploadBatch>();
		String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves an empty list, and that empty list is still cached.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column indexes follow the columns array: 0 is DATA, 1 is BUCKET_ID and 2 is
				// BUCKET_DISPLAY_NAME.
				UploadBatch batch = buckets.get(cursor.getString(1));
				if (batch == null) {
					batch = new UploadBatch();
					batch.batchName = cursor.getString(2);
					batch.files = new ArrayList<UploadFile>();
					buckets.put(cursor.getString(1), batch);
				}
				UploadFile file = new UploadFile();
				file.filePath = cursor.getString(0);
				batch.files.add(file);
			}
			cursor.close();
		}
		batches = new ArrayList<UploadBatch>(buckets.values());
		return batches;
	}
}
