/*
 * Builds an untitled input dialog with a title, a text field and confirm and cancel areas, and
 * shows it as soon as it is constructed. Clicks reach onConfirm, which receives the typed text,
 * and onCancel through the two listener classes. Both only dismiss here, so subclasses override
 * them to act. clearAndShow reopens the same dialog with an empty field, and focusInput uses a
 * delayed message so the soft keyboard opens for the field.
 */
package com.nornezo.ptyw.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornezo.ptyw.magic.R;

public abstract class InputDialog 
{
	Context context;
	AlertDialog dialog;
	
	TextView titleView;
	EditText inputText;
	TextView confirmView;
	TextView cancelView;
	LinearLayout tipShow; 
	LinearLayout confirmLayout;
	LinearLayout cancelLayout;
	 	
	/**
	 * Field initializers run before the constructor body, so both listeners exist when the
	 * constructor attaches them.
	 */
	View.OnClickListener confirmListener = new InputConfirmListener(this);
	View.OnClickListener cancelListener = new InputCancelListener(this);

	public InputDialog(Context context, int title, int confirm, int cancel)
	{
		this.context = context;
		
		dialog = new AlertDialog.Builder(context).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is shown before its custom view is set, so the inflated layout replaces the
		// window content afterwards; touches outside do not close it.
		dialog.show();		
		
		LayoutInflater lInflater = LayoutInflater.from(context);  
		View view = lInflater.inflate(R.layout.tip_input, null);  
		
		titleView = (TextView)view.findViewById(R.id.title);
		confirmView = (TextView)view.findViewById(R.id.confirm);
		cancelView = (TextView)view.findViewById(R.id.cancel);
		tipShow = (LinearLayout)view.findViewById(R.id.tipShow);	
		confirmLayout = (LinearLayout)view.findViewById(R.id.confirmLayout);
		cancelLayout = (LinearLayout)view.findViewById(R.id.cancelLayout);
		inputText = (EditText)view.findViewById(R.id.inputText);  
		
    	titleView.setText(title);    // 设置提示框的标题  
    	confirmView.setText(confirm);
    	cancelView.setText(cancel);
    	
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipShow.getLayoutParams();
		params.width = CommonUtils.dp2px(context, 270);
		params.height = CommonUtils.dp2px(context, 165);
		tipShow.setLayoutParams(params);
	 
    	confirmLayout.setOnClickListener(confirmListener);
        cancelLayout.setOnClickListener(cancelListener);
    
        Window window = dialog.getWindow();
	    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // AlertDialog can set FLAG_ALT_FOCUSABLE_IM on its window, which keeps the soft keyboard
	    // away from the EditText; clearing it lets the field take typed input.
	    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(view);	
	}
	
	/**
	 * The same dialog and view are reused, so only the text is reset before showing again.
	 */
	public void clearAndShow()
	{
		inputText.setText("");
		dialog.show();
	}
	
	public void onConfirm(String input)
	{
		dialog.dismiss();
	}
	
	public void onCancel()
	{
		dialog.dismiss();
	}
	
	public void focusInput()
	{
		inputText.setFocusable(true);
		inputText.requestFocus();  
		// After 100 ms InputFocusHandler receives code 1 and asks for the soft keyboard on
		// inputText.
		focusHandler.sendEmptyMessageDelayed(1, 100); 
	}
	
	/**
	 * Created without a Looper argument, so its messages run on the looper of the thread that
	 * constructs the dialog.
	 */
	Handler focusHandler = new InputFocusHandler(this);
}
