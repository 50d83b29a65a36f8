/*
 * Holds one menu: a name, a label, an index field and an item list that the constructor always
 * creates.
 */
package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

// 菜单。
public class Menu
{
	public String name;
	public String label;
	public int current;
	public List<MenuItem> items;

	public Menu()
	{
		items = new ArrayList<MenuItem>();
	}

}
