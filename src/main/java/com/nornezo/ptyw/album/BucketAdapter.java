package com.nornezo.ptyw.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.upload.BitmapCache;
import com.nornezo.ptyw.upload.UploadBatch;

import java.util.List;

/**
 * The phone's picture folders: a cover (the folder's first picture), the name and the count.
 */
public class BucketAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<UploadBatch> buckets;
	private final BitmapCache cache = new BitmapCache();

	public BucketAdapter(Context context, List<UploadBatch> buckets) {
		inflater = LayoutInflater.from(context);
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		return buckets == null ? 0 : buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image_bucket, parent, false);
		}
		UploadBatch batch = buckets.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(batch.batchName);
		((TextView) convertView.findViewById(R.id.count)).setText(String.valueOf(batch.files.size()));
		ImageView cover = (ImageView) convertView.findViewById(R.id.image);
		// Every folder holds at least one picture. The tag tells a late load for a recycled cell
		// from the one it shows now.
		cover.setTag(batch.files.get(0).filePath);
		cache.loadImage(cover, null, batch.files.get(0).filePath, new ImageGridAdapter.ThumbnailListener());
		return convertView;
	}
}
