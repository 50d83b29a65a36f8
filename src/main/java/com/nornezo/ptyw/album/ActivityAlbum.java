/*
 * Shows the bound box's album as a four-column grid of thumbnails, or a help guide when no box is
 * bound or the album is empty. onCreate starts a DataLoader and sends a PhotoListRequest whose
 * reply goes to responseHandler. It also copies stored upload tasks into the static UploadQueue
 * while UploadQueue.initialized is false, and sets up the shared image loader. onResume and
 * onRefresh each stop the current loader and send the request again on a new one. The static
 * albumData is re-read from AppData in onCreate and onResume, and both showContent and the adapter
 * read it directly. onDestroy stops the last loader and cancels the last request.
 */
package com.nornezo.ptyw.album;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.WaitingDialog;
import com.nornezo.ptyw.data.ChannelGroup;
import com.nornezo.ptyw.data.DbManager;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.UploadTask;
import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.request.BaseRequest;
import com.nornezo.ptyw.request.PhotoListRequest;
import com.nornezo.ptyw.upload.UploadQueue;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAlbum extends AbsListViewBaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Static, so these flags outlive any one instance; onCreate sets both back to their defaults.
	 */
	static boolean isSelecting = false;
	/**
	 * When false, getView binds a cell without starting a thumbnail load.
	 */
	static boolean showThumbnails = true;
	SwipeRefreshLayout swipeRefresh;

	static class ViewHolder {
		ImageView thumbnail;
		ProgressBar progress;
		ImageView selectedMark;
	}

	/**
	 * Reads straight from the static albumData.items, so albumData must be non-null whenever the
	 * grid asks for its count or views.
	 */
	public class GridAdapter extends BaseAdapter {

		final ActivityAlbum activity = ActivityAlbum.this;

		public Map<String, String> selection = new HashMap<String, String>();

		@Override
		public int getCount() {
			return albumData.items.size();
		}

		@Override
		public Object getItem(int position) {
			// No item object is returned; code that needs an item must index albumData.items by
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			// Inflates and caches child views only for new cells; a recycled convertView reuses
			// the ViewHolder stored in its tag.
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.item_grid_image,
						parent, false);
				holder = new ViewHolder();
				assert view != null;
				holder.thumbnail = (ImageView) view.findViewById(R.id.image);
				holder.progress = (ProgressBar) view
						.findViewById(R.id.progress);
				holder.selectedMark = (ImageView) view
						.findViewById(R.id.selected);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// Both branches write the mark, so a recycled cell never keeps the mark of the item it
			// showed before.
			if(albumData.items.get(position).selected){
				holder.selectedMark.setImageResource(R.drawable.icon_piature_choose);
			}
			else{
				holder.selectedMark.setImageResource(-1);
			}
			if(showThumbnails){
				imageLoader.init(imageLoaderConfig);
				imageLoader.displayImage(albumData.items.get(position).thumb,
						holder.thumbnail, displayOptions,
						new GridImageLoadListener(this, holder),
						new LoadProgressListener(this, holder));
			}
			// Sizes each cell as a square, a quarter of the screen width minus 25 dp. For example,
			// at density 2.0 on a 1080 px wide screen the padding is 50 px, and (int)(1080 - 50) /
			// 4 gives 257 px per side; integer division drops the remainder.
			float scale = ActivityAlbum.this.getResources().getDisplayMetrics().density;
			float dpPadding = 25;
			float pixPadding = dpPadding * scale;
			int imagePerRow = 4;
			int width = (int) (ActivityAlbum.this.getResources()
					.getDisplayMetrics().widthPixels - pixPadding)
					/ imagePerRow;
			view.setLayoutParams(new AbsListView.LayoutParams(width, width));

			return view;
		}

	}

	/**
	 * Request code used for both the manage and the upload screens.
	 */
	private final int requestCode = 33;

	private ImageLoaderConfiguration imageLoaderConfig;

	DisplayImageOptions displayOptions;

	/**
	 * Static and shared, replaced from AppData in onCreate and onResume; showContent and the
	 * adapter dereference it without a null check.
	 */
	static ChannelGroup albumData = null;

	boolean isLoggedIn = false;
	boolean paused = false;

	/**
	 * {@link Adapter} for images' grid.
	 */
	GridAdapter adapter = new GridAdapter();

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// networkTask and listRequest are replaced on every send; the loader replaced is stopped
		// first, with any reply it still owed. onDestroy stops and cancels the last ones assigned.
		networkTask = new DataLoader();
		networkTask.start();

		listRequest = new PhotoListRequest(this, networkTask,
				FlagAlbumListReceived, responseHandler);
		listRequest.send();

		setContentView(R.layout.activity_album);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// The flags are static, so a previous instance may have left them changed.
		isSelecting = false;
		showThumbnails = true;
		// Runs only while UploadQueue.initialized is false: stored tasks are appended to the
		// queue, rows with status "0" are then deleted from the database, and the flag is set.
		if (!UploadQueue.initialized) {
			List<UploadTask> list = DbManager.queryUploadList(this);
			for (UploadTask t : list) {
				UploadQueue.tasks.add(t);
			}
			DbManager.deleteUploadByStatus("0", this);
			UploadQueue.initialized = true;
		}
		manageButton = (Button) findViewById(R.id.manage);
		manageButton.setOnClickListener(clickListener);

		uploadButton = (Button) findViewById(R.id.upload);
		uploadButton.setOnClickListener(clickListener);

		backButton = (ImageButton) findViewById(R.id.albumGoback);
		backButton.setOnClickListener(clickListener);

		uploadListButton = (Button) findViewById(R.id.uploadList);
		// Counts queued tasks whose status is not "3". onResume also skips status "5", so the two
		// counts can differ: tasks with statuses "1", "5" and "3" give 2 here and 1 after resume.
		int num = 0;
		if (UploadQueue.tasks != null
				&& UploadQueue.tasks.size() > 0) {
			for (int i = 0; i < UploadQueue.tasks.size(); i++) {
				if (!UploadQueue.tasks.get(i).status.equals("3")) {
					num++;
				}
			}
		}
		if (num > 0) {
			String title = "上传列表(" + num + ")";
			uploadListButton.setText(title);
			uploadListButton.setVisibility(View.VISIBLE);
		} else {
			uploadListButton.setVisibility(View.GONE);
		}
		uploadListButton.setOnClickListener(clickListener);

		String stbid = MagicSettings.getStbId();
		// Treats the box as bound only when the id is non-null, non-empty and not "0"; onResume
		// instead asks MagicSettings.hasStb().
		if (stbid != null && stbid.length() > 0 && !stbid.equals("0")) {
			isLoggedIn = true;
		}
		// Up to 10 MB of decoded images are kept in memory, with at most 3 download threads. LIFO
		// order loads the most recently requested thumbnails first, so cells scrolled into view
		// are served before older requests.
		imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(3)
				.diskCacheFileCount(100)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(
						10 * 1024 * 1024)).memoryCacheSize(10 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000)) // connectTimeout
																// (5 s),
																// readTimeout
																// (30 s)
				.writeDebugLogs()
				.build();
		imageLoader.init(imageLoaderConfig);
		// Must be assigned before showContent, which dereferences albumData when the user is
		// logged in.
		albumData = AppData.getInstance().getAlbum();

		showContent(isLoggedIn);
	}

	/**
	 * With loggedIn true, shows the grid when albumData has items and the help guide otherwise.
	 * With loggedIn false, it always shows the guide. Requires albumData to be non-null.
	 */
	public void showContent(boolean loggedIn) {
		if (loggedIn) {
			// A null or empty item list falls through to the guide, even when the user is logged
			// in.
			if (albumData.items != null && albumData.items.size() > 0) {
				((ImageView) findViewById(R.id.guidepic))
						.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.guideHelp))
						.setVisibility(View.GONE);
				manageButton.setVisibility(View.VISIBLE);
				// displayOptions is built only on this branch, so it stays unset until some album
				// has items to show.
				displayOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.ic_stub)
						.showImageForEmptyUri(R.drawable.ic_error)
						.showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
				gridView = (GridView) findViewById(R.id.albumGridview);
				// A fully transparent selector hides the default press highlight.
				gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				((GridView) gridView).setAdapter(adapter);
				gridView.setOnItemClickListener(new AlbumItemClickListener(this));
			} else {
				((ImageView) findViewById(R.id.guidepic))
						.setVisibility(View.VISIBLE);
				manageButton.setVisibility(View.GONE);
				ImageView helpIcon = (ImageView) findViewById(R.id.guideHelp);
				helpIcon.setVisibility(View.VISIBLE);
				helpIcon.setOnClickListener(new HelpClickListener(this));
			}
		} else {
			((ImageView) findViewById(R.id.guidepic))
					.setVisibility(View.VISIBLE);
			manageButton.setVisibility(View.GONE);
			ImageView guide = (ImageView) findViewById(R.id.guideHelp);
			guide.setVisibility(View.VISIBLE);
			// The not-logged-in guide gets a HelpButtonListener, while the empty-album guide gets
			// a HelpClickListener.
			guide.setOnClickListener(new HelpButtonListener(this));
		}
	}

	/**
	 * Created lazily in onResume; until then startTask and stopTask do nothing.
	 */
	private WaitingDialog taskHelper = null;

	private void startTask() {
		if (taskHelper != null)
			taskHelper.show();
	}

	final void stopTask() {
		if (taskHelper != null)
			taskHelper.dismiss();
	}

	private final int FlagAlbumListReceived = 2;
	private BaseRequest listRequest = null;
	private DataLoader networkTask = null;
	private AsyncMessageHandler responseHandler = new AlbumResponseHandler(this,
			this, FlagAlbumListReceived);

	/**
	 * Passes the tapped position and a false show flag to the pager, then drops cached thumbnails
	 * from memory.
	 */
	void openImagePager(int position) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("com.nornezo.ptyw.album.IMAGE_POSITION", position);
		intent.putExtra("com.nornezo.ptyw.album.IMAGE_SHOW", false);
		startActivity(intent);
		imageLoader.clearMemoryCache();
	}

	Button manageButton = null;
	Button uploadButton = null;
	ImageButton backButton = null;
	Button uploadListButton = null;

	@Override
	public void onResume() {
		// Recomputed on every resume, so binding or unbinding a box in another screen takes effect
		// here.
		isLoggedIn = MagicSettings.hasStb();
		if (isLoggedIn) {
			swipeRefresh.setRefreshing(true);
			networkTask.stop();
			networkTask = new DataLoader();
			networkTask.start();

			listRequest = new PhotoListRequest(this, networkTask,
					FlagAlbumListReceived, responseHandler);
			listRequest.send();
			// Only one dialog is created per instance and reused on later resumes.
			if (taskHelper == null)
				taskHelper = new WaitingDialog(this);
			this.startTask();
		} else {
			this.showContent(false);
		}

		// A local variable that shadows the field of the same name; both refer to the same view.
		Button uploadListButton = (Button) findViewById(R.id.uploadList);
		albumData = AppData.getInstance().getAlbum();
		int num = 0;
		if (UploadQueue.tasks != null) {
			for (int i = 0; i < UploadQueue.tasks.size(); i++) {
				if (!UploadQueue.tasks.get(i).status.equals("3")
						&& !UploadQueue.tasks.get(i).status
								.equals("5")) {
					num = num + 1;
				}
			}
		}
		// This label comes from a string resource, while onCreate builds its label from a literal.
		if (num > 0) {
			uploadListButton.setVisibility(View.VISIBLE);
			uploadListButton.setText(getResources().getString(
					R.string.album_uploadList)
					+ "(" + num + ")");
		} else {
			uploadListButton.setVisibility(View.GONE);
		}
		// Redraws the grid from the albumData just re-read above.
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases cached thumbnails before the network objects are torn down.
		imageLoader.clearMemoryCache();
		if (networkTask != null) {
			this.networkTask.stop();
			this.networkTask = null;
		}
		if (listRequest != null) {
			this.listRequest.cancel();
			this.listRequest = null;
		}
		super.onDestroy();
	}

	/**
	 * Routes a click by the view's id; ids it does not know are ignored.
	 */
	public class ActionListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.albumGoback:
				ActivityAlbum.this.finish();
				break;
			case R.id.manage:
				Intent intentList1 = new Intent(ActivityAlbum.this,
						ActivityAlbumImageGrid.class);
				intentList1.putExtra("TvBoxName",
						MagicSettings.getStbName());
				// The manage and upload screens both receive the box name and are started with the
				// same request code.
				startActivityForResult(intentList1, requestCode);
				break;
			case R.id.upload:
				Intent intentList = new Intent(ActivityAlbum.this,
						ActivityAlbumUpload.class);
				intentList.putExtra("TvBoxName",
						MagicSettings.getStbName());
				startActivityForResult(intentList, requestCode);
				break;
			case R.id.uploadList:
				startActivity(new Intent(ActivityAlbum.this, ActivityShowPicture.class));
				break;
			default:
				break;
			}
		}
	}

	View.OnClickListener clickListener = new AlbumActionListener(this);

	@Override
	public void onRefresh() {
		// Replaces the loader the same way onResume does, so only the newest request's loader is
		// running.
		networkTask.stop();
		networkTask = new DataLoader();
		networkTask.start();

		listRequest = new PhotoListRequest(this, networkTask,
				FlagAlbumListReceived, responseHandler);
		listRequest.send();
	}

	Handler handler = new AlbumHandler(this);

}
