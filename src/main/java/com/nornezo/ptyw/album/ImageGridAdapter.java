package com.nornezo.ptyw.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.upload.BitmapCache;
import com.nornezo.ptyw.upload.UploadFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of one folder. A tap on a picture selects it or drops it; selection maps each
 * chosen path to itself, and the listener hears the new count.
 */
public class ImageGridAdapter extends BaseAdapter {

	public interface SelectionListener {
		void onCountChanged(int count);
	}

	public Map<String, String> selection = new HashMap<String, String>();
	private final Activity activity;
	private final List<UploadFile> images;
	private final BitmapCache cache = new BitmapCache();
	private SelectionListener countListener;

	public ImageGridAdapter(Activity activity, List<UploadFile> images) {
		this.activity = activity;
		this.images = images;
	}

	public void setCountListener(SelectionListener listener) {
		countListener = listener;
	}

	@Override
	public int getCount() {
		// The list is null when the grid is opened without a folder.
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
		}
		String path = images.get(position).filePath;
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		ImageView mark = (ImageView) convertView.findViewById(R.id.isselected);
		// The tag tells a late load for a recycled cell from the one it shows now.
		image.setTag(path);
		cache.loadImage(image, null, path, new ThumbnailListener());
		mark.setImageResource(selection.containsKey(path) ? R.drawable.icon_piature_choose : 0);
		image.setOnClickListener(new ToggleListener(path, mark));
		return convertView;
	}

	static class ThumbnailListener implements BitmapCache.OnBitmapLoadedListener {

		@Override
		public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
			if (params[0].equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	class ToggleListener implements View.OnClickListener {

		private final String path;
		private final ImageView mark;

		ToggleListener(String path, ImageView mark) {
			this.path = path;
			this.mark = mark;
		}

		@Override
		public void onClick(View v) {
			if (selection.remove(path) == null) {
				selection.put(path, path);
			}
			mark.setImageResource(selection.containsKey(path) ? R.drawable.icon_piature_choose : 0);
			if (countListener != null) {
				countListener.onCountChanged(selection.size());
			}
		}
	}
}
