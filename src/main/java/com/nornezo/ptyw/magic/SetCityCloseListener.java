/*
 * Close button of the city picker; it only finishes ActivitySetCity.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

class SetCityCloseListener implements View.OnClickListener {

	final ActivitySetCity city;
	SetCityCloseListener(ActivitySetCity city) {
		this.city = city;
	}
	
    @Override
	public void onClick(View v) {
		city.finish();
	}
}
