/*
 * Shows text in a custom toast layout through one shared static Toast. Each call inflates a fresh
 * layout, sets the text and swaps it into the shared toast. Only the first call sets the short
 * duration and bottom-centre gravity 150 pixels up, which later calls keep.
 */
package com.nornezo.ptyw.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornezo.ptyw.magic.R;

/**
 * 自定义布局的吐司
 *
 */
public class MagicToast extends Toast{
	
    private static MagicToast instance;
	
    private MagicToast(Context ctx){
    	super(ctx);
    }
    
   public static MagicToast showText(Context ctx, String textArg){
		LayoutInflater inflater = LayoutInflater.from(ctx);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_magic, null);
		TextView tv = (TextView) layout.findViewById(R.id.no_file_id);
		
		if(instance == null){
			instance = new MagicToast(ctx);
			tv.setText(textArg);
			instance.setDuration(Toast.LENGTH_SHORT);
			instance.setGravity(Gravity.BOTTOM | Gravity.CENTER , 0, 150);
			instance.setView(layout);
			instance.show();
		}else{
			tv.setText(textArg);
			instance.setView(layout);
			instance.show();
		}
		
		return instance;
	}
	   
	   public static MagicToast showText(Context ctx, int textArgResId){
			// Resolves the string resource, then shows it as above.
			return showText(ctx, ctx.getResources().getString(textArgResId));
		}
}
