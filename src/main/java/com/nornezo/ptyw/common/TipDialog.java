/*
 * Builds a confirmation dialog with a title and one or two button areas, and each constructor
 * shows it at once. The one-button form uses the tip2 layout and wires only confirm. The
 * two-button forms use the tip layout and wire confirm and cancel; they differ in how the title is
 * given and in whether a touch outside closes the dialog. Clicks arrive at onConfirm and onCancel
 * through TipConfirmListener and TipCancelListener, and both only dismiss here, so subclasses
 * override them. The showing flag follows the calls made through the constructors, show and
 * dismiss.
 */
package com.nornezo.ptyw.common;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornezo.ptyw.album.ActivityAlbum;
import com.nornezo.ptyw.magic.ActivityStartup;
import com.nornezo.ptyw.magic.R;

public abstract class TipDialog 
{
	Context context;
	AlertDialog dialog;
	
	RelativeLayout layout;	
	public TextView titleView;
	TextView confirmView;
	TextView cancelView;
	LinearLayout tipShow; 
	LinearLayout confirmLayout;
	LinearLayout cancelLayout;
	/**
	 * Set true by each constructor and by show, and false by dismiss; it reflects only calls made
	 * through this class.
	 */
	public boolean showing = false;
	 	
	View.OnClickListener confirmListener = new TipConfirmListener(this);
	View.OnClickListener cancelListener = new TipCancelListener(this);

	/**
	 * One-button form: cancelView and cancelLayout stay null, and the outside-touch setting is
	 * left at the AlertDialog default.
	 */
	public TipDialog(Context context, int titleId, int confirmId)
	{
		this.context = context;
		
		dialog = new AlertDialog.Builder(context).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();		
		
		LayoutInflater lInflater = LayoutInflater.from(context);  
		View view = lInflater.inflate(R.layout.tip2, null);  
		titleView = (TextView)view.findViewById(R.id.title);
		confirmView = (TextView)view.findViewById(R.id.confirm);
		tipShow = (LinearLayout)view.findViewById(R.id.tipShow);	
		confirmLayout = (LinearLayout)view.findViewById(R.id.confirmLayout);
	
    	titleView.setText(titleId);    // 设置提示框的标题  
    	confirmView.setText(confirmId);
    	
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipShow.getLayoutParams();
		params.width = CommonUtils.dp2px(context, 270);
		params.height = CommonUtils.dp2px(context, 135);
		tipShow.setLayoutParams(params);
	 
    	confirmLayout.setOnClickListener(confirmListener);
    
        Window window = dialog.getWindow();
	    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setContentView(view);	
		
		showing = true;
	}
	
	/**
	 * Two-button form with resource ids for all three texts; whether a touch outside closes the
	 * dialog depends on the type of the context.
	 */
	public TipDialog(Context context, int titleId, int confirmId, int cancelId)
	{
		this.context = context;
		
		dialog = new AlertDialog.Builder(context).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// From ActivityStartup or ActivityAlbum the dialog closes only through its buttons; from
		// any other context a touch outside also closes it.
		if ((context instanceof ActivityStartup == true) 
		    || (context instanceof ActivityAlbum == true)) 
		{
			dialog.setCanceledOnTouchOutside(false);
		}
		else
		{
			dialog.setCanceledOnTouchOutside(true);
		}
		
		dialog.show();		
		
		LayoutInflater lInflater = LayoutInflater.from(context);  
		// Both two-button forms inflate the same tip layout and wire the same listeners; only the
		// title source and the outside-touch rule differ.
		View view = lInflater.inflate(R.layout.tip, null);  
		
		titleView = (TextView)view.findViewById(R.id.title);
		confirmView = (TextView)view.findViewById(R.id.confirm);
		cancelView = (TextView)view.findViewById(R.id.cancel);
		tipShow = (LinearLayout)view.findViewById(R.id.tipShow);	
		confirmLayout = (LinearLayout)view.findViewById(R.id.confirmLayout);
		cancelLayout = (LinearLayout)view.findViewById(R.id.cancelLayout);
		
    	titleView.setText(titleId);
    	confirmView.setText(confirmId);
    	cancelView.setText(cancelId);
    	
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipShow.getLayoutParams();
		params.width = CommonUtils.dp2px(context, 270);
		params.height = CommonUtils.dp2px(context, 135);		
		tipShow.setLayoutParams(params);
	 
    	confirmLayout.setOnClickListener(confirmListener);
        cancelLayout.setOnClickListener(cancelListener);  
    
        Window window = dialog.getWindow();
	    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setContentView(view);	
		
		showing = true;
	}

	/**
	 * Two-button form that takes a literal title string; only whether the last argument is null
	 * matters.
	 */
	public TipDialog(Context context, String titleStr, int confirmId, int cancelId, String cancelOnTouchOutside)
	{
		this.context = context;
		
		dialog = new AlertDialog.Builder(context).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Any non-null value, whatever its content, lets a touch outside close the dialog; null
		// keeps it open until a button is pressed.
		if (cancelOnTouchOutside != null) 
		{
			dialog.setCanceledOnTouchOutside(true);
		}
		else
		{
			dialog.setCanceledOnTouchOutside(false);				
		}
		
		
		dialog.show();		
		
		LayoutInflater lInflater = LayoutInflater.from(context);  
		View view = lInflater.inflate(R.layout.tip, null);  
		
		titleView = (TextView)view.findViewById(R.id.title);
		confirmView = (TextView)view.findViewById(R.id.confirm);
		cancelView = (TextView)view.findViewById(R.id.cancel);
		tipShow = (LinearLayout)view.findViewById(R.id.tipShow);	
		confirmLayout = (LinearLayout)view.findViewById(R.id.confirmLayout);
		cancelLayout = (LinearLayout)view.findViewById(R.id.cancelLayout);
		
    	titleView.setText(titleStr);
    	confirmView.setText(confirmId);
    	cancelView.setText(cancelId);
    	
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipShow.getLayoutParams();
		params.width = CommonUtils.dp2px(context, 270);
		params.height = CommonUtils.dp2px(context, 135);		
		tipShow.setLayoutParams(params);
	 
    	confirmLayout.setOnClickListener(confirmListener);
        cancelLayout.setOnClickListener(cancelListener);  
    
        Window window = dialog.getWindow();
	    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setContentView(view);	
		
		showing = true;
	}
	
	/**
	 * Reuses the same dialog and view, so the texts set at construction stay in place.
	 */
	public void show()
	{
		showing = true;
		dialog.show();
	}
	
	public void dismiss()
	{
		showing = false;
		dialog.dismiss();
	}
	
	/**
	 * The default confirm and cancel just call dismiss, which also clears showing; an override
	 * that skips dismiss leaves the dialog open and showing true.
	 */
	public void onConfirm()
	{
		dismiss();
	}
	
	public void onCancel()
	{
		dismiss();
	}
}
