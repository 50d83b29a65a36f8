/*
 * List adapter for past search terms. Terms are read from a comma-separated preference string, and
 * filter narrows them into a visible list of matches. The count and the rows come from the visible
 * list, not the full one. reload re-reads the preferences and shows every term again.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	private Context context;
	
	private ArrayList<SearchHistoryItem> items;
	
	/**
	 * Either the full list itself or a new list built by filter.
	 */
	private List<SearchHistoryItem> visibleItems;
	
    private final Object lock = new Object();
	
	/**
	 * Caps the number of filter results; 0 or less means no cap. The constructor overwrites this
	 * default.
	 */
	private int limit = 10;
	
	private View.OnClickListener clickListener;

	public SearchHistoryAdapter(Context context, int limit, View.OnClickListener clickListener) {
		super();
		this.context = context;
		this.limit = limit;
		this.clickListener = clickListener;
		loadHistory();
		visibleItems = items;
	}
	
	@Override
	public int getCount() {
		Log.i("cyl", "getCount");
		return visibleItems == null ? 0 : visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems == null ? 0 : visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
            		R.layout.item_keywords, parent, false);
            holder = new ViewHolder();
            holder.contentView = (TextView) convertView.findViewById(R.id.auto_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the text before the first "|" is shown. A first part exactly 15 characters long
        // gets "..." appended, e.g. "abcdefghijklmno" displays as "abcdefghijklmno...".
        String[] titles = visibleItems.get(position).getText().split("\\|");
        if (titles[0].length() == 15) {
        	holder.contentView.setText(titles[0] + "...");
        } else {
        	holder.contentView.setText(titles[0]);
        }
        return convertView;
	}
	
	public void loadHistory() {
		// Each comma-separated field becomes one item, in stored order, with duplicates kept.
		String[] fields = context.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("search_history", "").split(","); 
		items = new ArrayList<SearchHistoryItem>();
        for(String field:fields) {
        	items.add(new SearchHistoryItem().setText(field));
        }
	}
	
	public void reload() {
		// The visible list is reset to the full list, dropping any active filter.
		loadHistory();
		visibleItems = items;
		notifyDataSetChanged();
	}
	
	private class ViewHolder {
		TextView contentView;
    }
	
	/**
	 * Matching ignores case: a term matches if it starts with the prefix or any space-separated
	 * word does, e.g. prefix "ca" matches "Hot Cats".
	 */
	public void filter(CharSequence prefix) {
		List<SearchHistoryItem> values = items;
		if (prefix == null || prefix.length() == 0) {
			synchronized (lock) {
				visibleItems = values;
			}
		} else {
			String prefixStr = prefix.toString().toLowerCase();
			
			final int count = values.size();
			// Results go into a new list, so the full list stays unchanged.
			final ArrayList<SearchHistoryItem> newValues = new ArrayList<SearchHistoryItem>(count);
			for (int i = 0; i < count; i++) {
				final String value = values.get(i).getText();
				final String valueText = value.toLowerCase();
				valueText.contains(prefixStr);
				
				if (!valueText.startsWith(prefixStr)) {
					final String[] words = valueText.split(" ");
					for (String word : words) {
						if (word.startsWith(prefixStr)) {
							newValues.add(new SearchHistoryItem().setText(value));
							break;
						}
					}
				} else {
					// A whole-text match keeps the original case, as a word match does.
					newValues.add(new SearchHistoryItem().setText(value));
				}
				// Stops once the result count reaches the limit, e.g. limit 10 stops after the
				// tenth match.
				if (limit > 0 && newValues.size() > limit - 1) {
                    break;
                }
			}
			visibleItems = newValues;
		}
		notifyDataSetChanged();
	}
}
