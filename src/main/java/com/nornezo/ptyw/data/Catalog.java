/*
 * Holds a catalog as a list of named groups plus a separate default group. Each group keeps its
 * own items and a selected index, which starts at 0.
 */
package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录
 */
public class Catalog
{
	public List<CatalogGroup> groups = new ArrayList<Catalog.CatalogGroup>();
	public CatalogGroup defaultGroup = new CatalogGroup();

	public Catalog()
	{
	}

	public boolean hasGroups()
	{
		// True only when at least one group exists in groups; items in defaultGroup do not count
		// here.
		return this.groups.size() > 0;
	}

	public boolean hasItems()
	{
		// Checks only defaultGroup, so a catalog whose items sit only in groups still returns
		// false.
		return this.defaultGroup.items.size() > 0;
	}

	public static class CatalogItem
	{
		public String id;
		public String name;
	}

	public static class CatalogGroup
	{
		public String name;
		public List<CatalogItem> items = new ArrayList<Catalog.CatalogItem>();
		public int selectedIndex = 0;
	}

}
