/*
 * Shows a selectable grid of UploadFile images taken from the launching intent, with the target
 * box name from the "TvBoxName" extra shown in the header. The shared UploadManager is initialized
 * with the application context before the grid is built. The adapter reports selection changes
 * through SelectionCountListener, and the confirm and back buttons each get their own listener
 * class.
 */
package com.nornezo.ptyw.album;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.upload.UploadFile;
import com.nornezo.ptyw.upload.UploadManager;

import java.util.List;

public class ActivityAlbumImageGrid extends Activity {

	public static final String IMAGE_LIST_KEY = "imagelist";

	List<UploadFile> images;
	GridView grid;

	ImageGridAdapter adapter;
	UploadManager uploadManager;

	String tvBoxName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		tvBoxName = getIntent().getStringExtra("TvBoxName");
		uploadManager = UploadManager.getInstance();
		uploadManager.init(getApplicationContext());
		 // Unchecked cast of the serialized extra; if the extra is absent the list is null and is
		 // passed to the adapter unchanged.
		 images = (List<UploadFile>) getIntent().getSerializableExtra(
		 ActivityAlbumImageGrid.IMAGE_LIST_KEY);

		initGrid();

		uploadButton = (Button) findViewById(R.id.bt);
		uploadButton.setOnClickListener(new ImageGridConfirmListener(this));

		((TextView) findViewById(R.id.terminal)).setText(tvBoxName);
		((ImageButton) findViewById(R.id.albumListGoback))
				.setOnClickListener(new ImageGridUploadListener(this));

	}

	private void initGrid() {
		grid = (GridView) findViewById(R.id.gridview);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(this, images);
		grid.setAdapter(adapter);

		// The count listener is attached after setAdapter, so it only hears about changes made
		// from then on.
		adapter.setCountListener(new SelectionCountListener(this));

		grid.setOnItemClickListener(new GridItemClickListener(this));
	}

	Button uploadButton;

}
