/*
 * Pages full-screen through the album held by AppData, loading each page's image with the shared
 * ImageLoader while a spinner shows. onCreate starts two DataLoader queues, one behind an
 * ActionRequest and one behind a PhotoToTvRequest; onDestroy stops both and cancels the
 * ActionRequest. The first page comes from the intent extras, or from saved state after
 * recreation, and the counter shows it one-based over the album size. When the IMAGE_SHOW extra is
 * false, a background thread sends message 1 to PagerMessageHandler after two seconds.
 */
package com.nornezo.ptyw.album;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornezo.ptyw.data.ChannelGroup;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.request.ActionRequest;
import com.nornezo.ptyw.request.IdsRequest;
import com.nornezo.ptyw.request.PhotoToTvRequest;
import com.nornezo.ptyw.request.model.ItemInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONArray;

public class ImagePagerActivity extends BaseActivity {

    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    RelativeLayout topBar;
    RelativeLayout deleteBar;
    RelativeLayout pagerParent;
    FrameLayout guideLayout;
    ViewPager viewPager;
    DisplayImageOptions displayOptions;
    boolean barsShown;
    PagerImageAdapter adapter;
    public  ChannelGroup imageList = null;
    private DataLoader primaryQueue = null;
    private DataLoader secondaryQueue = null;
    ActionRequest deleteCommand = null;
    PhotoToTvRequest toTvCommand = null;
    /**
     * Static, so onCreate resets both before use; otherwise a previous instance's values would
     * carry over.
     */
    static int currentPosition=0;
    static boolean showPicture = false;
    public ItemInfo item = null;
    
    /**
     * Task codes given to the request objects; TASK_REMOVE_REMOTE is used by removeFromServer.
     */
    private final int TASK_DELETE_LOCAL    = 8;
    private final int TASK_TO_TV           = 9;
    private final int TASK_REMOVE_REMOTE   = 34;

	Handler handler = new PagerMessageHandler(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_image_pager);
        
        imageList = AppData.getInstance().getAlbum();
        
        Bundle bundle = getIntent().getExtras();

        // Java assertions are off by default, so a missing bundle fails at bundle.getInt below,
        // not here.
        assert bundle != null;
        currentPosition = 0;
        showPicture = false;
        barsShown = true;
        
        topBar = (RelativeLayout)findViewById(R.id.mainLayoutTopBarPic);
        deleteBar = (RelativeLayout)findViewById(R.id.deleteField);
        pagerParent = (RelativeLayout)findViewById(R.id.pagerParent);
        guideLayout = (FrameLayout)findViewById(R.id.TVguide);
        
        primaryQueue = new DataLoader();
        primaryQueue.start();
        
        secondaryQueue = new DataLoader();
        secondaryQueue.start();
        deleteCommand = new ActionRequest(this,primaryQueue,TASK_DELETE_LOCAL);
        toTvCommand = new PhotoToTvRequest(this,secondaryQueue,TASK_TO_TV);

        adapter = new PagerImageAdapter();
        int pagerPosition = bundle.getInt("com.nornezo.ptyw.album.IMAGE_POSITION", 0);
        showPicture = bundle.getBoolean("com.nornezo.ptyw.album.IMAGE_SHOW", false);
        // Saved state wins over the intent extra when the activity is recreated.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION_KEY);
        }

        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_error)
                .showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter; without an adapter the pager ignores the call.
        viewPager.setCurrentItem(pagerPosition);
        currentPosition = pagerPosition;
        
        viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));
        
        ImageView toTV = (ImageView)findViewById(R.id.toTV);
        if(showPicture){
        	toTV.setImageResource(R.drawable.icon_picture_tv2);
        }
        toTV.setOnClickListener(new ToTvClickListener(this));
        ImageButton delete = (ImageButton)findViewById(R.id.delete);
        delete.setOnClickListener(new DeleteClickListener(this));
        
        TextView counter = (TextView)findViewById(R.id.countNum);
        // Set once here: page index 2 of 10 images shows "3/10".
        counter.setText(viewPager.getCurrentItem()+1+"/"+imageList.items.size());
        
        if(!showPicture){
        	new Thread(new DelayedRunnable()).start();
        }

        ImageButton imageButton=(ImageButton)findViewById(R.id.imagePagerGoback);
		imageButton.setOnClickListener(new PagerBackListener(this));
    }
    
    class PagerImageAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        final ImagePagerActivity activity = ImagePagerActivity.this;

        PagerImageAdapter() {
            inflater = getLayoutInflater();
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page layout that instantiateItem returned as its key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Read from imageList on every call, so the page count follows changes to
            // imageList.items.
            return imageList.items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position)
        {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

            // The loader is initialized with a default configuration before each page's display
            // call.
            imageLoader.init(ImageLoaderConfiguration.createDefault(ImagePagerActivity.this));
            // Pages with an empty URI or a failed load show ic_error, as set in displayOptions.
            imageLoader.displayImage(imageList.items.get(position).image, imageView, displayOptions, new ImageLoadListener(this, spinner));

            view.addView(imageLayout, 0);
            imageLayout.setOnClickListener(new ToggleBarsListener(this));
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by equals, and instantiateItem returns the layout itself as the
            // key.
            return view.equals(object);
        }

        /**
         * Pager state is neither saved nor restored; the position is kept separately by
         * onSaveInstanceState.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
    
    /**
     * id must parse as a long, or NumberFormatException is thrown; it is sent alone in a JSON
     * array through a new DataLoader started for this call.
     */
    public void removeFromServer(String id){
    	Long ptyId = Long.parseLong(id);
    	DataLoader loader = new DataLoader();
        loader.start();
        JSONArray array = new JSONArray();
        array.put(ptyId);
		new IdsRequest(ImagePagerActivity.this, loader, TASK_REMOVE_REMOTE).send(array);
    }

    @Override
    protected void onDestroy() {
        // Both queues started in onCreate are stopped here; the null checks skip fields already
        // cleared.
        if(primaryQueue != null){
        	primaryQueue.stop();
        	primaryQueue = null;
		}
        if(secondaryQueue != null){
        	secondaryQueue.stop();
        	secondaryQueue = null;
        }
    	if(deleteCommand != null){
    		deleteCommand.cancel();
    		deleteCommand = null;
    	}
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate as the starting page.
        outState.putInt(STATE_POSITION_KEY, viewPager.getCurrentItem());
    }

	public class DelayedRunnable implements Runnable{
		
		@Override
		public void run() {
			// The message is sent from the background thread about two seconds later; an interrupt
			// skips it silently.
			try{
				Thread.sleep(2000);
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}catch(Exception e){
			}
		}
	}
}
