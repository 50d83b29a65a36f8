/*
 * Holds the app's shared data in one lazily created instance. The save methods parse server JSON
 * through ProgramDb into the objects created here, so references handed out earlier see the new
 * contents. The list setters copy into the existing lists for the same reason, while config and
 * menuData are swapped by reference and the two static flags live outside the instance.
 */
package com.nornezo.ptyw.data;

import com.nornezo.ptyw.common.CommonUtils;

import java.util.ArrayList;

public class AppData
{
	public static boolean tvBoxesLoaded = false;
	public static int remoteControlFlag = 0;

	private static AppData instance = null;

	private ChannelData catalog = new ChannelData();
	private ChannelGroup album = new ChannelGroup();
	private PlaylistStore history = new PlaylistStore();
	private ArrayList<CheckableItem> tvBoxes = new ArrayList<CheckableItem>();
	private ArrayList<KeyValue> cities = new ArrayList<KeyValue>();
	private GroupList config = new GroupList();
	private CategoryList menuData = new CategoryList();

	private AppData()
	{
	}

	public static AppData getInstance()
	{
		if (instance == null)
		{
			instance = new AppData();
		}
		return instance;
	}

	/**
	 * Parses into the existing catalog rather than replacing it, so HomeListFragment's homeData,
	 * taken from getCatalog, stays the same object.
	 */
	public void saveCatalog(String json)
	{
		ProgramDb.parseChannelData(json, this.catalog);
	}

	public ChannelData getCatalog()
	{
		return catalog;
	}

	public void saveAlbum(String json)
	{
		ProgramDb.parseFamilyAlbum(json, album);
	}

	public ChannelGroup getAlbum()
	{
		return album;
	}

	public void saveHistory(String json)
	{
		ProgramDb.parseHistory(json, history);
	}

	public PlaylistStore getHistory()
	{
		return history;
	}

	public void setTvBoxes(ArrayList<CheckableItem> tvBoxes)
	{
		// tvBoxesLoaded is set even when the given list is empty.
		AppData.tvBoxesLoaded = true;
		// Contents are copied into the existing list, so a list obtained from getTvBoxes
		// stays current.
		this.tvBoxes.clear();
		this.tvBoxes.addAll(tvBoxes);
	}

	public ArrayList<CheckableItem> getTvBoxes()
	{
		return this.tvBoxes;
	}

	/**
	 * Checks the entry whose key matches and copies in its value, unchecking every other entry; an
	 * unknown key is inserted at the front. Returns whether the key already existed.
	 */
	public boolean addOrUpdateTvBox(CheckableItem tvBox)
	{
		// Every entry is visited, so all non-matching entries end unchecked; with keys A, B and a
		// new C, A and B are unchecked, C goes to index 0 as passed in, and the result is false.
		boolean result = false;
		for (CheckableItem s : tvBoxes)
		{
			if (CommonUtils.isEqual(s.key, tvBox.key))
			{
				result = true;
				s.value = tvBox.value;
				s.check();
			}
			else
			{
				s.uncheck();
			}
		}
		if (result == false)
		{
			// The new entry's check state is left as the caller set it.
			this.tvBoxes.add(0, tvBox);
		}
		return result;
	}

	public void setCities(ArrayList<KeyValue> cities)
	{
		// Copied into the existing list, as in setTvBoxes.
		this.cities.clear();
		this.cities.addAll(cities);
	}

	public ArrayList<KeyValue> getCities()
	{
		return this.cities;
	}

	public void setConfig(GroupList config)
	{
		// Unlike the lists, config and menuData are replaced by reference, so earlier getters'
		// results go stale.
		this.config = config;
	}

	public GroupList getConfig()
	{
		return config;
	}

	public void setMenuData(CategoryList menuData)
	{
		this.menuData = menuData;
	}

	public CategoryList getMenuData()
	{
		return menuData;
	}

}
