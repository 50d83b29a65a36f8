/*
 * Saves the tapped district as the region and closes the picker.
 */
package com.nornezo.ptyw.magic;

import android.view.View;
import android.widget.AdapterView;

import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.KeyValue;

class SetCityDistrictClickListener implements AdapterView.OnItemClickListener {
	
	final ActivitySetCity city;
	SetCityDistrictClickListener(ActivitySetCity city) {
		this.city = city;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position indexes the children of the currently selected province.
		KeyValue province = city.cities.get(city.selectedCityIndex);
		KeyValue district = province.children.get(position);
		
		// The region keeps the district key, and its name joins province and district with a
		// space; e.g. "A" and "B" give "A B".
		KeyValue region = new KeyValue(district.key, province.value + " " + district.value);
		MagicSettings.setRegion(city, region);
    	MagicToast.showText(city, city.getResources().getString(R.string.set_city_success));
    	// The toast and refresh request follow the save, and finish closes the picker last.
    	MagicSettings.requestRefresh();
    	city.finish();
	}

}
