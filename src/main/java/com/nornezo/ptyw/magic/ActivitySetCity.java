/*
 * Fills two side-by-side lists from the AppData city data and colors the city rows by
 * selectedCityIndex. Both adapters reuse one row layout and one holder class. Item clicks are
 * delegated to separate listener objects that hold this activity. Colors are loaded after the
 * adapters are set, but inside onCreate, before the lists' first layout pass calls getView, so
 * rows never see the zero defaults.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.KeyValue;
import com.nornezo.ptyw.magic.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker with one list of cities and one list of the children of the selected city, both
 * taken from the AppData keywords.
 */
public class ActivitySetCity extends BaseActivity {

    private ImageButton gobackButton = null;

    private ListView cityList = null;
    private ListView districtList = null;

    CityAdapter cityAdapter;
    DistrictAdapter districtAdapter;

    List<KeyValue> cities = new ArrayList<KeyValue>();
    /**
     * Starts at 0, and onCreate reads the children of city 0, so an empty city list throws
     * IndexOutOfBoundsException at start-up.
     */
    int selectedCityIndex = 0;
    /**
     * These color fields stay 0 until loadColors runs at the end of onCreate.
     */
    int selectedTextColor = 0;
    int unselectedTextColor = 0;
    private int districtTextColor = 0;
    int selectedCityBackground = 0;
    int cityBackground = 0;

    final View.OnClickListener backClickListener;

    public ActivitySetCity() {
        super();
        // Built in the constructor because the listener needs this activity instance.
        backClickListener = new SetCityCloseListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_mine_set_city);
        gobackButton = (ImageButton) this.findViewById(R.id.mineGoback);
        gobackButton.setOnClickListener(backClickListener);

        // Replaces the empty starting list with the list from AppData; that list's size and order
        // drive both adapters.
        this.cities = AppData.getInstance().getCities();

        this.cityList = (ListView) this.findViewById(R.id.cityList);
        this.districtList = (ListView) this.findViewById(R.id.districtList);
        this.cityList.setDividerHeight(0);
        this.districtList.setDividerHeight(0);

        this.cityAdapter = new CityAdapter(this);
        this.cityList.setAdapter(cityAdapter);

        // The district list starts with the children of the initially selected city; the adapter
        // copies them into its own list.
        this.districtAdapter = new DistrictAdapter(this, cities.get(selectedCityIndex).children);
        this.districtList.setAdapter(districtAdapter);

        this.bindListeners();
        this.loadColors();
    }

    private void loadColors() {
        this.selectedTextColor = this.getResources().getColor(R.color.city_front_1);
        this.unselectedTextColor = this.getResources().getColor(R.color.city_front_2);
        this.districtTextColor = this.getResources().getColor(R.color.city_front_3);
        this.selectedCityBackground = this.getResources().getColor(R.color.city_bg_1);
        this.cityBackground = this.getResources().getColor(R.color.city_bg_2);
    }

    private void bindListeners() {
        this.cityList.setOnItemClickListener(new SetCityProvinceClickListener(this));
        this.districtList.setOnItemClickListener(new SetCityDistrictClickListener(this));
    }

    @Override
    protected void onDestroy() {
        cityAdapter = null;
        super.onDestroy();
    }

    /**
     * Looks up the three views that both adapters read or style in a city_item row.
     */
    private CityHolder createHolder(View view) {
        CityHolder holder = new CityHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.cityLayout);
        holder.nameText = (TextView) view.findViewById(R.id.cityName);
        holder.divider = view.findViewById(R.id.cityLine);
        return holder;
    }

    public class CityHolder {
        public LinearLayout layout;
        public TextView nameText;
        public View divider;
        /**
         * -1 until the holder is first bound; getView sets it to the current row on every bind.
         */
        public int position = -1;
    }

    /**
     * holders grows by one entry per inflated row, in inflation order, and recycled rows add none.
     * getItem and getHolder find the holder now bound to a row position, or null when that row is
     * not shown.
     */
    public class CityAdapter extends BaseAdapter {
        private List<CityHolder> holders = new ArrayList<CityHolder>();

        /**
         * 获得某一位置的数据
         */
        @Override
        public Object getItem(int position) {
            return this.getHolder(position);
        }

        private LayoutInflater inflater;

        public CityAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return ActivitySetCity.this.cities.size();
        }

        /**
         * Linear scan over every holder inflated so far, returning the first whose position field
         * matches.
         */
        public CityHolder getHolder(int pos) {
            for (CityHolder holder : holders) {
                if (holder.position == pos) {
                    return holder;
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityHolder holder;
            // A null convertView means the list has no row to recycle, so a row is inflated and
            // its holder kept for later lookup.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.city_item, null);
                holder = ActivitySetCity.this.createHolder(convertView);
                convertView.setTag(holder);
                holders.add(holder);

                // A new row is highlighted only when it is the selected one, and a recycled row has
                // its background set again for its new position. The text color below is reapplied
                // on every bind.
                if (position == selectedCityIndex) {
                    holder.layout.setBackgroundColor(selectedCityBackground);
                }
            } else {
                holder = (CityHolder) convertView.getTag();
                holder.layout.setBackgroundColor(position == selectedCityIndex ? selectedCityBackground : cityBackground);
            }

            KeyValue city = cities.get(position);
            // Updating position on each bind keeps getHolder pointing at the holder now showing
            // that row.
            holder.position = position;
            holder.nameText.setText(city.value);
            // Reapplied on every bind, so a recycled row that was the selected one loses its
            // highlight color.
            holder.nameText.setTextColor(ActivitySetCity.this.selectedCityIndex == position ? ActivitySetCity.this.selectedTextColor : ActivitySetCity.this.unselectedTextColor);

            return convertView;
        }
    }

    public class DistrictAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<KeyValue> districts = new ArrayList<KeyValue>();

        private List<CityHolder> holders = new ArrayList<CityHolder>();

        /**
         * 获得某一位置的数据
         */
        @Override
        public Object getItem(int position) {
            return this.getHolder(position);
        }

        /**
         * Copies the given list, so later changes to the caller's list do not reach the adapter
         * until setDistricts is called.
         */
        public DistrictAdapter(Context context, List<KeyValue> districts) {
            this.inflater = LayoutInflater.from(context);
            this.districts.clear();
            this.districts.addAll(districts);
        }

        @Override
        public int getCount() {
            return this.districts.size();
        }

        /**
         * Looks up by inflation order, not by the position field; pos must be below the number of
         * rows inflated so far, or get throws IndexOutOfBoundsException.
         */
        public CityHolder getHolder(int pos) {
            return holders.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Replaces the contents in place without notifying the list, so the caller must call
         * notifyDataSetChanged for the new rows to show.
         */
        public void setDistricts(List<KeyValue> districts) {
            this.districts.clear();
            this.districts.addAll(districts);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.city_item, null);
                holder = ActivitySetCity.this.createHolder(convertView);
                // District styling is set once at inflation; this ListView only recycles its own
                // rows, so reused rows keep the centered text, district color and hidden divider.
                holder.nameText.setGravity(Gravity.CENTER);
                holder.nameText.setTextColor(districtTextColor);
                holder.divider.setVisibility(View.INVISIBLE);
                convertView.setTag(holder);
                holders.add(holder);
            } else {
                holder = (CityHolder) convertView.getTag();
            }
            KeyValue district = districts.get(position);
            holder.position = position;
            holder.nameText.setText(district.value);

            return convertView;
        }
    }

}
