/*
 * Shows the upload queue's task thumbnails as full-screen pages in a ViewPager, one black-backed
 * ImageView per task, opening on the page given by the intent's "ID" extra (0 by default).
 * onCreate shares UploadQueue.tasks as items and records the task count in UploadQueue.index and
 * totalCount. It then wires the back, delete and confirm buttons and a page listener, and builds
 * every page view before it creates the adapter. PictureAdapter serves that fixed view list and
 * maps each position to a view by position modulo the count it captured.
 */
package com.nornezo.ptyw.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornezo.ptyw.data.UploadTask;
import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.upload.UploadQueue;

import java.util.ArrayList;
import java.util.List;

public class ActivityPicture extends Activity{
	ViewPager viewPager;
	RelativeLayout rootLayout;
	PictureAdapter pagerAdapter;
	int position;
	/**
	 * Stays null until addImageView first runs; with no tasks the adapter receives null and
	 * reports zero pages.
	 */
	ArrayList<View> views = null;
	List<UploadTask> items = new ArrayList<UploadTask>();
	public List<String> removedNames = new ArrayList<String>();
	public int totalCount;
	private ViewPager.OnPageChangeListener pageChangeListener = new PictureViewPageListener(this);
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        rootLayout=(RelativeLayout)findViewById(R.id.photo_relativeLayout);
        rootLayout.setBackgroundColor(0x70000000);
        // Assignment shares the list, so items is UploadQueue.tasks itself, not a copy.
        items = UploadQueue.tasks;
        // An index equal to the task count means no task is waiting for a thumbnail, so a later
        // generateThumbnails call decodes nothing until tasks are added.
        UploadQueue.index = UploadQueue.tasks.size();
        totalCount = UploadQueue.index;
        Button back=(Button)findViewById(R.id.photo_bt_exit);
        back.setOnClickListener(new PictureBackListener(this));
        Button del=(Button)findViewById(R.id.photo_bt_del);
        del.setOnClickListener(new PictureDeleteListener(this));
        Button enter=(Button)findViewById(R.id.photo_bt_enter);
        enter.setOnClickListener(new PictureConfirmListener(this));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);
      //创建imageview列表
        for (int i = 0; i < items.size(); i++) {
        	addImageView(items.get(i).thumbnail);
        }

      //创建适配器
        pagerAdapter=new PictureAdapter(views);
       //设置适配器
        viewPager.setAdapter(pagerAdapter);
        int currentPosition = getIntent().getIntExtra("ID",0);
        viewPager.setCurrentItem(currentPosition);
    }
	
	private void addImageView(Bitmap bm){
		if(views == null)
			views = new ArrayList<View>();
		ImageView imageview = new ImageView(this);
		imageview.setBackgroundColor(Color.BLACK);
		imageview.setImageBitmap(bm);
		imageview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		views.add(imageview);
	}
	class PictureAdapter extends PagerAdapter{
		private ArrayList<View> views; 
		/**
		 * Cached page count; growing or shrinking the view list changes nothing until setViews is
		 * called again.
		 */
		private int count;
		public PictureAdapter(ArrayList<View> views) {  
	            this.views=views;  
	            count = (views == null)?0:views.size();  
	        }
		
		public void setViews(ArrayList<View> views) {  
	         this.views=views;  
	         count = (views == null)?0:views.size();  
	     }

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container,
            int position, Object object) {
			((ViewPager) container).removeView(views.get(position%count));
		}

		@Override
		public Object instantiateItem(View container, int position){
            // Any exception from addView is swallowed, and the view is returned either way.
            try{
                ((ViewPager) container).addView(views.get(position%count), 0);
            }catch(Exception e){
            }
            return views.get(position%count);
        }

		@Override
		public void finishUpdate(View arg0) {
			
		}
		/**
		 *当数据集改变后，PagerAdapter.notifyDataSetChanged会首先调用这个函数。
		 *返回POSITION_NONE，使所有页面重新创建。
		 */
		 @Override
		 public int getItemPosition(Object object) {
		      return POSITION_NONE;
		 }
	}
}
