/*
 * City row in settings: opens the city picker when city data is loaded, otherwise sends the city
 * request; taps inside the "city" throttle are ignored.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.view.View;

import com.nornezo.ptyw.common.Throttle;
import com.nornezo.ptyw.data.AppData;

class SetCityClickListener implements View.OnClickListener {
	
	final ActivitySet activity;
	SetCityClickListener(ActivitySet activity) {
		this.activity = activity;
	}
	
    @Override
	public void onClick(View v) {
		if (!Throttle.isThrottled("city")) {
			if (!AppData.getInstance().getCities().isEmpty()) {
				Intent intent = new Intent(activity, ActivitySetCity.class);
				activity.startActivity(intent);
			} else {
				activity.cityRequest.send();
			}
		}
		
	}
}
