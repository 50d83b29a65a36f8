/*
 * Shows a progress dialog with a bar and a cancel area as soon as it is constructed; a touch
 * outside does not close it. Callers push values with setProgress and hide it with dismiss. The
 * same instance is reused through reset, which zeroes the bar and shows it again. The cancel area
 * reaches cancel through ProgressCancelListener.
 */
package com.nornezo.ptyw.common;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nornezo.ptyw.magic.R;

public class ProgressDialog 
{
	Context context;
	AlertDialog dialog;
	
	private ProgressBar progressBar;	
	RelativeLayout tipLayout;
	LinearLayout tipShow; 
	LinearLayout cancelLayout;

	View.OnClickListener cancelListener = new ProgressCancelListener(this);

	
	public ProgressDialog(Context context)
	{	
		this.context = context;
		
		dialog = new AlertDialog.Builder(context).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();		
		
		LayoutInflater lInflater = LayoutInflater.from(context);  
		View view = lInflater.inflate(R.layout.softupdate_progress, null); 
		
		tipLayout = (RelativeLayout)view.findViewById(R.id.tipLayout);
		tipShow = (LinearLayout)view.findViewById(R.id.tipShow);	
		cancelLayout = (LinearLayout)view.findViewById(R.id.cancelLayout);
		// The view is looked up as a MagicProgressBar but kept as a plain ProgressBar, so only the
		// standard progress calls are used.
		progressBar = (MagicProgressBar)view.findViewById(R.id.progressBar);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipShow.getLayoutParams();
		params.width = CommonUtils.dp2px(context, 270);
		params.height = CommonUtils.dp2px(context, 100);
		tipShow.setLayoutParams(params);
	
        // Unlike the input dialog, no input-method flag is cleared here, because this layout has
        // no text field.
        cancelLayout.setOnClickListener(cancelListener);  
    
        Window window = dialog.getWindow();
	    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setContentView(view);		
	}
	
	public void reset()
	{
		progressBar.setProgress(0);
		dialog.show();
	}
	
	public void dismiss()
	{
		dialog.dismiss();
	}
	
	/**
	 * The value goes to the bar unchanged; how much of the bar it fills depends on the bar's
	 * maximum.
	 */
	public void setProgress(int percent)
	{
		progressBar.setProgress(percent);
	}
	
	public void cancel()
	{
		dismiss();
	}
}
