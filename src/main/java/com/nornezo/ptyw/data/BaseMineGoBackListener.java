/*
 * Click handler that closes its activity by calling finish, whichever view was clicked.
 */
package com.nornezo.ptyw.data;

import android.view.View;

class BaseMineGoBackListener implements View.OnClickListener 
{
    final BaseMineActivity activity;
    
    BaseMineGoBackListener(BaseMineActivity activity) 
    {
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) 
	{
		activity.finish();
	}	
}
