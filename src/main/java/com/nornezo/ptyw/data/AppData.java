package com.nornezo.ptyw.data;

import com.nornezo.ptyw.common.CommonUtils;

import java.util.ArrayList;

public class AppData
{
	public static boolean dataLoaded = false;
	public static int version = 0;

	private static AppData instance = null;

	private ChannelData catalog = new ChannelData();
	private ChannelGroup programDb = new ChannelGroup();
	private PlaylistStore favoriteDb = new PlaylistStore();
	private ArrayList<CheckableItem> subscriptions = new ArrayList<CheckableItem>();
	private ArrayList<KeyValue> keywords = new ArrayList<KeyValue>();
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

	public void saveCatalog(String filename)
	{
		ProgramDb.parseChannelData(filename, this.catalog);
	}

	public ChannelData getCatalog()
	{
		return catalog;
	}

	public void saveProgramData(String filename)
	{
		ProgramDb.parseFamilyAlbum(filename, programDb);
	}

	public ChannelGroup getProgramDb()
	{
		return programDb;
	}

	public void saveFavorites(String filename)
	{
		ProgramDb.parseHistory(filename, favoriteDb);
	}

	public PlaylistStore getFavoriteDb()
	{
		return favoriteDb;
	}

	public void setSubscriptions(ArrayList<CheckableItem> subscriptions)
	{
		// dataLoaded is set even when the given list is empty.
		AppData.dataLoaded = true;
		// Contents are copied into the existing list, so a list obtained from getSubscriptions
		// stays current.
		this.subscriptions.clear();
		this.subscriptions.addAll(subscriptions);
	}

	public ArrayList<CheckableItem> getSubscriptions()
	{
		return this.subscriptions;
	}

	/**
	 * Checks the entry whose key matches and copies in its value, unchecking every other entry; an
	 * unknown key is inserted at the front. Returns whether the key already existed.
	 */
	public boolean addOrUpdateSubscription(CheckableItem subscription)
	{
		boolean result = false;
		for (CheckableItem s : subscriptions)
		{
			if (CommonUtils.isEqual(s.key, subscription.key))
			{
				result = true;
				s.value = subscription.value;
				s.check();
			}
			else
			{
				s.uncheck();
			}
		}
		if (result == false)
		{
			this.subscriptions.add(0, subscription);
		}
		return result;
	}

	public void setKeywords(ArrayList<KeyValue> keywords)
	{
		// Copied into the existing list, as in setSubscriptions.
		this.keywords.clear();
		this.keywords.addAll(keywords);
	}

	public ArrayList<KeyValue> getKeywords()
	{
		return this.keywords;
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
