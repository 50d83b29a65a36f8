package com.nornezo.ptyw.magic;

import android.view.View;
import android.widget.AdapterView;

import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.KeyValue;

/**
 * Province list clicks: saves a leaf province or shows its districts.
 */
class SetCityProvinceClickListener implements AdapterView.OnItemClickListener {

	final ActivitySetCity city;
	SetCityProvinceClickListener(ActivitySetCity city) {
		this.city = city;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Tapping the already selected province does nothing.
		if (city.selectedCityIndex != position) {
			// Restore the old row's colours before highlighting the new one, so only one row looks
			// selected. The old row has no holder when it is scrolled out of view.
			ActivitySetCity.CityHolder holder = city.cityAdapter.getHolder(city.selectedCityIndex);
			if (holder != null) {
				holder.layout.setBackgroundColor(city.cityBackground);
				holder.nameText.setTextColor(city.unselectedTextColor);
			}
			
			holder = city.cityAdapter.getHolder(position);
			holder.layout.setBackgroundColor(city.selectedCityBackground);
			holder.nameText.setTextColor(city.selectedTextColor);
			
			KeyValue kv = city.cities.get(position);
			// A province without districts is saved directly and the screen closes, so the index
			// need not be updated.
			if (kv.children.isEmpty()) {
				MagicSettings.setRegion(city, kv);
		    	MagicToast.showText(city, city.getResources().getString(R.string.set_city_success));
		    	MagicSettings.requestRefresh();
		    	city.finish();
			} else {
				city.districtAdapter.setDistricts(city.cities.get(position).children);
				city.districtAdapter.notifyDataSetInvalidated();
				// The district listener reads this index to find the province of a tapped
				// district.
				city.selectedCityIndex = position;
			}
		}
	}

}
