package com.nornezo.ptyw.data;

// 菜单项。
public class MenuItem
{
	/**
	 * Plain holder; every field keeps its Java default until it is assigned.
	 */
	public String name;
	public String code;
	public int size;

	public MenuItem()
	{
	}

}
