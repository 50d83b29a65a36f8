/*
 * Lists image batches from UploadManager.getBatches(true) in a grid, one BucketAdapter cell per
 * batch, with item taps going to UploadItemClickListener. The manager must be initialized before
 * loadBuckets, and loadBuckets must run before initGrid so the adapter receives a filled list.
 */
package com.nornezo.ptyw.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageButton;

import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.upload.UploadBatch;
import com.nornezo.ptyw.upload.UploadManager;

import java.util.List;

public class ActivityAlbumUpload extends Activity {

	public static final String IMAGE_LIST_KEY = "imagelist";

	List<UploadBatch> buckets;
	GridView grid;

	BucketAdapter adapter;
	UploadManager uploadManager;

	String tvBoxName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		tvBoxName = getIntent().getStringExtra("TvBoxName");
		 uploadManager = UploadManager.getInstance();
		 uploadManager.init(getApplicationContext());
		((ImageButton) findViewById(R.id.bucketGoback))
				.setOnClickListener(new UploadBackListener(this));
		loadBuckets();

		initGrid();

	}

	/**
	 * Static, so it is shared by all instances; every loadBuckets call decodes ic_error again and
	 * replaces it.
	 */
	public static Bitmap placeholderBitmap;

	private void loadBuckets() {
		buckets = uploadManager.getBatches(true);
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_error);
	}

	private void initGrid() {
		grid = (GridView) findViewById(R.id.gridview);
		adapter = new BucketAdapter(this, buckets);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new UploadItemClickListener(this));
	}


}
