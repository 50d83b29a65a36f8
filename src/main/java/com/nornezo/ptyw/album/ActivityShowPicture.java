/*
 * Shows the upload queue as a grid of 100x100 thumbnails with a status overlay per task, and
 * drives one process-wide UploadQueueThread. onCreate builds the grid and a bottom dialog of queue
 * actions and decodes thumbnails for tasks from UploadQueue.index onward. It then points the
 * worker's listener at this screen and starts the worker only when UploadQueue.running is false.
 * Task status is a numeric string: getView draws 0 as waiting at zero progress, 1 duplicate, 2
 * uploading with progress, 3 done, 4 failed and 5 cancelled. notifyDataSetChanged drops "5" tasks
 * from the shared list, resetFailedItems turns "1" and "4" back into "0", and finishIfAllDone
 * returns to ActivityAlbum once no task is "0" or "2".
 */
package com.nornezo.ptyw.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.data.UploadTask;
import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.upload.ThumbnailSaver;
import com.nornezo.ptyw.upload.UploadQueue;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityShowPicture extends Activity{
	
	public static final String STATUS_EXIST = "EXIST";
	public static final String STATUS_ERROR = "ERROR";
	public static final String STATUS_UPLOADING = "UPLOADING";
	public static final String STATUS_SUCCESS = "SUCCESS";
	public static final String LOG_TAG = "MYTAG";
	public static final String PLACEHOLDER = "YYYYYY";
	/**
	 * Static so that the static resetFailedItems can redraw the grid; each initViews replaces it,
	 * so resetFailedItems needs initViews to have run at least once.
	 */
	public static GridAdapter gridAdapter;
	public static int counter = 0;
	public static boolean firstRun = true;
	public static boolean uploadPaused = false;
	public static boolean uploadFinished = false;
	public static Handler uiHandler = new ShowPictureHandler();
	private GridView gridView;
	/**
	 * One worker for the process, so a later screen's listener reaches the thread that runs.
	 */
	static UploadQueueThread uploader = new UploadQueueThread();
	UploadQueueThread.UploadCallback uploadListener;
	public List<UploadTask> displayItems = null;

	Handler handler = new ShowPictureMessageHandler(this);
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectimg);
        initViews();
        startUpload();
    }
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	ThumbnailSaver.clear();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
     
        // A first Back press finishes with the slide-out animation; the event is still passed to
        // super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)
        {
        	finish();
        	overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
        }
        return super.onKeyDown(keyCode, event);
    }
	
	public void startUpload()
	{
		uploadListener = new ShowPictureUploadListener(this);
		// The listener is replaced on every call, so a screen created while the worker already
		// runs still receives its callbacks.
		uploader.setListener(uploadListener);
		// The flags are set before start, so a later screen sees running as true and only swaps
		// the listener.
		if (!UploadQueue.running)
		{
			UploadQueue.finished = false;
			UploadQueue.running = true;
			uploader.context = getApplication().getApplicationContext();
			uploader.start();
		}
	}
	public void initViews()
	{

		gridView = (GridView) findViewById(R.id.noScrollgridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridAdapter = new GridAdapter(this);
		// Must run before setAdapter: generateThumbnails ends by setting displayItems, which
		// getCount reads.
		gridAdapter.reloadThumbnails();
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new GridItemSelectListener(this));
		ImageButton imageButton=(ImageButton)findViewById(R.id.uploadGoback);
		imageButton.setOnClickListener(new ShowPictureBackListener(this));
		final Dialog dialog = new Dialog(this, R.style.dialog_translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.upload_dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The dialog sits at the bottom of the window, stretched to the full screen width.
		window.setGravity(Gravity.BOTTOM);
		layoutParams.width = CommonUtils.getScreenWidth();
		window.setAttributes(layoutParams);
		Button uploadManage=(Button)findViewById(R.id.uploadManage);
		uploadManage.setOnClickListener(new UploadManageListener(this,dialog));
		((Button)dialog.findViewById(R.id.button1)).setOnClickListener(new DialogButtonOneListener(this,dialog));
		((Button)dialog.findViewById(R.id.button2)).setOnClickListener(new DialogButtonTwoListener(this,dialog));
		Button button3 = (Button) dialog.findViewById(R.id.button3);
		TextView listTitle = (TextView) findViewById(R.id.listTitle);
		// If the queue is already paused, the title and button3 start in their paused texts;
		// PauseToggleListener gets both views so it can switch them.
		if (UploadQueue.paused)
		{
			listTitle.setText(R.string.upload_title_pause);
			button3.setText(R.string.upload_recover);
		}
		button3.setOnClickListener(new PauseToggleListener(this,listTitle,button3,dialog));
		Button button4 = (Button) dialog.findViewById(R.id.button4);
		button4.setOnClickListener(new DialogDismissListener(this,dialog));
	}
	@Override
	protected void onRestart()
	{
		// Decodes thumbnails for tasks added since UploadQueue.index last caught up, before the
		// screen shows again.
		gridAdapter.reloadThumbnails();
		super.onRestart();
	}
	/**
	 * Turns duplicate ("1") and failed ("4") tasks back to "0" in the shared list, then redraws;
	 * other statuses stay as they are.
	 */
	public static void resetFailedItems()
	{
		for (int k = 0; k < UploadQueue.tasks.size(); k++)
		{
			if (UploadQueue.tasks.get(k).status.equals("1") || UploadQueue.tasks.get(k).status.equals("4"))
			{
				UploadQueue.tasks.get(k).status = "0";
			}
		}
		gridAdapter.notifyDataSetChanged();
	}
	public class GridAdapter extends BaseAdapter
	{

		/**
		 * -1 means no cell is selected.
		 */
		private int selectedPosition = -1;
		private LayoutInflater inflater;
		Handler handler = new GridMessageHandler(this);
		private boolean editMode;

		public boolean isEditMode()
		{
			return editMode;
		}

		public void setEditMode(boolean editMode)
		{
			this.editMode = editMode;
		}

		public void reloadThumbnails()
		{
			generateThumbnails();
		}

		public GridAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
		}
		@Override
		public void notifyDataSetChanged()
		{
			// displayItems aliases UploadQueue.tasks, so status "5" entries are removed from
			// the shared list itself, each taking the thumbnail index back one. The k -= 1
			// rechecks the element shifted into slot k. Example: statuses [5,5,0] become [0].
			displayItems = UploadQueue.tasks;
			for (int k = 0; k < displayItems.size(); k++)
			{
				if (displayItems.get(k).status.equals("5"))
				{
					displayItems.remove(k);
					UploadQueue.index--;
					k -= 1;
				}
			}
			super.notifyDataSetChanged();
		}
		@Override
		public int getCount()
		{
			// Reads displayItems, so generateThumbnails or notifyDataSetChanged must have set it
			// first.
			return displayItems.size();
		}

		@Override
		public Object getItem(int position)
		{
			// No item objects or ids are offered; callers read displayItems by position.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		public void setSelectedPosition(int position)
		{
			selectedPosition = position;
		}

		public int getSelectedPosition()
		{
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Child views are looked up once per inflated cell and kept in its tag, so a recycled
			// cell reuses its holder.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.progressBar);
				holder.cancelText = (TextView) convertView.findViewById(R.id.cancel);
				holder.failedText = (TextView)convertView.findViewById(R.id.failed);
				holder.darkCover  = (ImageView)convertView.findViewById(R.id.dark_cover);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// A position past the list leaves a recycled cell showing its previous content.
			if (position < displayItems.size())
			{
				holder.thumbnail.setImageBitmap(displayItems.get(position).thumbnail);
				// The status is parsed as an int, so a non-numeric status throws
				// NumberFormatException. Each case sets the overlays it needs explicitly, because
				// a recycled cell may still show another status.
				switch (Integer.parseInt(displayItems.get(position).status))
				{
					case 0:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failedText.setVisibility(View.GONE);
						holder.cancelText.setVisibility(View.VISIBLE);
						holder.darkCover.setVisibility(View.VISIBLE);
						holder.progressBar.setProgress(0);
						break;
					case 1:
						holder.progressBar.setVisibility(View.GONE);
						holder.failedText.setVisibility(View.VISIBLE);
						holder.failedText.setBackgroundColor(Color.rgb(255, 51, 51));
						holder.failedText.setText("文件重复");
						holder.cancelText.setVisibility(View.VISIBLE);
						holder.darkCover.setVisibility(View.GONE);
						break;
					case 2:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failedText.setVisibility(View.GONE);
						holder.cancelText.setVisibility(View.GONE);
						holder.darkCover.setVisibility(View.VISIBLE);
						holder.progressBar.setProgress(displayItems.get(position).progress);
						break;
					case 3:
						holder.failedText.setVisibility(View.VISIBLE);
						holder.failedText.setText("上传成功");
						holder.failedText.setBackgroundColor(Color.rgb(0, 204, 51));
						holder.cancelText.setVisibility(View.GONE);
						holder.darkCover.setVisibility(View.GONE);
						holder.progressBar.setVisibility(View.GONE);
						break;
					case 4:
						holder.failedText.setVisibility(View.VISIBLE);
						holder.failedText.setText("上传失败");
						holder.failedText.setBackgroundColor(Color.rgb(255, 51, 51));
						holder.cancelText.setVisibility(View.GONE);
						holder.darkCover.setVisibility(View.GONE);
						holder.progressBar.setVisibility(View.GONE);
						break;
					case 5:
						holder.failedText.setVisibility(View.VISIBLE);
						holder.failedText.setBackgroundColor(Color.rgb(255, 51, 51));
						holder.failedText.setText("已取消");
						holder.cancelText.setVisibility(View.GONE);
						holder.darkCover.setVisibility(View.GONE);
						holder.progressBar.setVisibility(View.GONE);
						break;
					default:
						break;
				}
				// While paused, waiting and uploading cells (0 and 2) show the paused label
				// instead; every other cell hides failedText, which also hides its duplicate,
				// done, failed or cancelled label.
				if (UploadQueue.paused)
				{
					if (Integer.parseInt(displayItems.get(position).status) == 0 || Integer.parseInt(displayItems.get(position).status) == 2)
					{
						holder.failedText.setBackgroundColor(Color.rgb(255, 51, 51));
						holder.failedText.setText("上传已暂停");
						holder.failedText.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.failedText.setVisibility(View.GONE);
					}
				}
			}
			return convertView;
		}
		/**
		 * Per-cell views, cached in the convertView tag.
		 */
		public class ViewHolder
		{
			public ImageView thumbnail;
			public RoundProgressBar progressBar;
			public TextView  cancelText;
			public TextView failedText;
			public ImageView darkCover;
		}
		/**
		 * Advances UploadQueue.index up to tasks.size(), decoding and saving a thumbnail per
		 * task. It is saved under the file name without directory or extension: "/a/b.jpg" gives
		 * "b". The path needs a dot after its last slash, or substring throws.
		 */
		public void generateThumbnails()
		{
			// Loops until the index reaches the task count; each pass either clamps the index,
			// finishes, or handles one task.
			boolean shouldCallHandler = true;
			while (shouldCallHandler)
			{
				// An index above the count, as after tasks are removed, is pulled back to the
				// count and the loop checks again.
				if (UploadQueue.index > UploadQueue.tasks.size())
				{
					UploadQueue.index = UploadQueue.tasks.size();
					continue;
				}

				// Reached only once per call: displayItems is pointed at the shared list and
				// message 1 goes to GridMessageHandler.
				if (UploadQueue.index == UploadQueue.tasks.size())
				{
					displayItems = UploadQueue.tasks;
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					shouldCallHandler = false;
				}
				else
				{
					// A negative index is stepped up without decoding; starting from -2 with three
					// tasks, two passes reach 0, and tasks 0 to 2 are then decoded.
					if (UploadQueue.index >= 0)
					{
						String path = UploadQueue.tasks.get(UploadQueue.index).path;

						Bitmap bitmap = loadThumbnail(path);
						// A null bitmap is still stored, so the cell shows no image and nothing is
						// saved for it.
						UploadQueue.tasks.get(UploadQueue.index).thumbnail = bitmap;
						if (bitmap != null)
						{
							ThumbnailSaver.save(bitmap, path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
						}
					}
					UploadQueue.index++;
				}
			}
		}
	}
	
	/**
	 * Decodes the file subsampled by the ratio of its larger side to 100, then scales the result
	 * to 100x100.
	 */
	public Bitmap loadThumbnail(String path)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(path, options);
		float scale_w = 0, scale_h = 0;
		int w = options.outWidth;
		int h = options.outHeight;
		int widthRatio = 100;
		int heightRatio = 100;
		// Only the bounds have been read so far. Example: a 4000x3000 image gives ratios 40 and
		// 30, so inSampleSize is 40, which BitmapFactory rounds down to 32. An image within
		// 100x100 on both sides keeps scale 0, which the decoder treats as 1.
		if (w > widthRatio || h > heightRatio)
		{
			scale_w = (float) w / widthRatio;
			scale_h = (float) h / heightRatio;
		}
		options.inJustDecodeBounds = false;

		// The cast truncates: ratios 2.9 and 1.5 give a sample size of 2.
		options.inSampleSize = (int) Math.max(scale_w, scale_h);
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		WeakReference<Bitmap> weak = new WeakReference<Bitmap>(bitmap);
		bitmap = weak.get();
		// Always 100x100, whatever the aspect ratio; null when the file is gone or no image.
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, 100, 100, true);
	}
	/**
	 * finished stays true when tasks is null or empty, so an empty queue also returns to the
	 * album.
	 */
	public void finishIfAllDone()
	{
		Boolean finished = true;
		if (UploadQueue.tasks != null)
		{
			List<UploadTask> items = UploadQueue.tasks;
			for (int k = 0; k < items.size(); k++)
			{
				// Any waiting ("0") or uploading ("2") task keeps the screen open; the loop still
				// scans every task.
				if (items.get(k).status.equals("0") || items.get(k).status.equals("2"))
				{
					finished = false;
				}
			}
		}
		if(finished)
		{
			// Starts the album screen before finishing this one, with the same slide animation as
			// Back.
			Intent backAlbum = new Intent(this,ActivityAlbum.class);
			startActivity(backAlbum);
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
		}
		
	}
}
